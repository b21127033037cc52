/*
 * Shows the outcome of the test just submitted. It reads the current class id, fetches that
 * class's result with GetTestResult, and shows its name and intro with a "next" button. A
 * successful fetch moves the cached class id forward by one, so the next SkinTestEntryActivity
 * opens the following test. The button goes to SkinTestAllResultActivity after class 4 and to
 * SkinTestEntryActivity otherwise; back steps the cached id down by one and closes the page.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.QuestionResult;
import com.teltavo.ymjr.net.GetSkinSummary;
import com.teltavo.ymjr.net.GetTestResult;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

/**
 * 肤质测试结果页面
 */
public class SkinTestResultActivity extends YmjrBaseActivity implements View.OnClickListener {
    private Button button;
    /**
     * Class id as read in initData, before the increment on success, so it names the test whose
     * result is shown.
     */
    private int classId;
    private TextView content;
    private TextView tittle;
    private GetSkinSummary getSkinSummary;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_testing_result);
    }

    @Override
    public void initViews(View view) {
        initTitle("测试结果");
        tittle = (TextView) findViewById(R.id.text_tittle);
        content = (TextView) findViewById(R.id.text_coutent);
        button = (Button) findViewById(R.id.button);
    }

    @Override
    public void initListeners() {
        titleBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        button.setOnClickListener(this);

    }

    @Override
    public void initData() {
        classId = YmjrCache.getCurrentQuestonId();
        getSkinSummary = new GetSkinSummary() {
            @Override
            protected void onHandleComplete(String result) {
                LALogger.e("GetSkinSummary:" + result);
            }

            @Override
            protected void onNetError() {
            }
        };
        LALogger.e("classId  SkinTestResultActivity:" + YmjrCache.getCurrentQuestonId());
        // With a class id of 0, nothing is fetched and the page keeps its layout text.
        if (classId != 0) {
            GetTestResult getTestResult = new GetTestResult() {
                @Override
                protected void onHandleComplete(String result) {
                    LALogger.e("获取测试答案参数111111111:" + result);
                    dismissLoading();
                    YmjrNetEntity entity = verifyState(result, mActivity);
                    if (entity != null) {
                        if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                            Intent intent = new Intent(SkinTestResultActivity.this, LoginActivity.class);
                            intent.putExtra("is_activity_login", true);
                            startActivity(intent);

                        }
                        if (entity.getCode() == 0) {
                            LALogger.e("ResultCode====" + entity.getResult());
                            if (entity.getResult() != null) {
                                QuestionResult res = JSON.parseObject(entity.getResult(), QuestionResult.class);
                                // Advances the shared id: after class 2's result the cache holds
                                // 3, which the entry page then reads, while classId itself stays
                                // 2.
                                YmjrCache.setCurrentQuestonId(YmjrCache.getCurrentQuestonId() + 1);
                                setLayout(res);
                            }
                        }
                    }
                }

                @Override
                protected void onNetError() {
                    dismissLoading();
                }
            };
            showLoading();
            getTestResult.execute(YmjrCache.getUserLoginInfo(this), classId);
        }

    }

    private void setLayout(QuestionResult questionResult) {
        tittle.setText(questionResult.getName());
        content.setText(questionResult.getIntro());
        button.setText("下一步");
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.backLayout:
                LAToastUtil.showToast(getApplicationContext(), "111111", Toast.LENGTH_LONG);
                returnPreActivity();
                break;
            case R.id.button:
                // Uses the local classId, not the cache: for class 4 the button opens the
                // all-results page, and for 1 to 3 it opens the next entry page.
                if (classId == 4) {
                    intent = new Intent(this, SkinTestAllResultActivity.class);
                    startActivity(intent);

                } else {
                    intent = new Intent(this, SkinTestEntryActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    public void returnPreActivity() {
        // Undoes one step of the increment in onHandleComplete: after class 2's result the cache
        // holds 3, and back returns it to 2.
        YmjrCache.setCurrentQuestonId(YmjrCache.getCurrentQuestonId() - 1);
        this.finish();
    }


}
