/*
 * Entry page shown before each skin test. It reads the current class id from YmjrCache and titles
 * the page by that id; ids 1 to 4 have titles, and any other id leaves the layout's title. It also
 * shows a fixed intro and an "enter test" button. Tapping the button opens SkinTestActivity and
 * closes this page.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.page.YmjrBaseActivity;

/**
 * 肤质测试入口页面
 */
public class SkinTestEntryActivity extends YmjrBaseActivity implements
        View.OnClickListener {
    private Button button;
    private int classId;
    private TextView content;
    private TextView tittle;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_testing_result);
    }

    @Override
    public void initViews(View view) {
        initTitle("进入测试");
        tittle = (TextView) findViewById(R.id.text_tittle);
        content = (TextView) findViewById(R.id.text_coutent);
        button = (Button) findViewById(R.id.button);
        // Read once here, so later changes to the cached id do not update this page.
        classId = YmjrCache.getCurrentQuestonId();
        LALogger.e("classId  SkinTestEntryActivity:"
                + YmjrCache.getCurrentQuestonId());

        setLayout();

    }

    @Override
    public void initListeners() {
        titleBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        button.setOnClickListener(this);

    }

    @Override
    public void initData() {
    }

    private void setLayout() {
        switch (classId) {
            case 1:
                tittle.setText("干性/油性测试");
                break;
            case 2:
                tittle.setText("敏感/耐受性测试");
                break;
            case 3:
                tittle.setText("色素/非色素测试");
                break;
            case 4:
                tittle.setText("褶皱/紧致测试");
                break;
            default:
                break;
        }
        content.setText("水由平衡受季节影响较大，夏季更趋向油性皮肤，故应多注意保湿，快去生成课程吧！");
        button.setText("进入测试");
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.backLayout:
                // Back closes the page only for class 1; for any other class the tap does nothing
                // here.
                switch (classId) {
                    case 1:
                        finish();
                        break;
                }
                break;
            case R.id.button:
                intent = new Intent(this, SkinTestActivity.class);
                startActivity(intent);
                // Finishing here removes this page from the back stack, so leaving the test does
                // not return to it.
                finish();
                break;
        }

    }

}
