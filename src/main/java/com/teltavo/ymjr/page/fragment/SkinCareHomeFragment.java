/*
 * Entry screen of the care-card flow inside SkinCareActivity: the back button and the back key
 * close that activity, and the two cards ask it to switch to the skin-care or body-care fragment.
 */
package com.teltavo.ymjr.page.fragment;

import android.view.View;

import cn.com.embeauty.R;

import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.SkinCareActivity;

/**
 * 护肤记录首页：进入皮肤护理卡或身体护理卡
 */
public class SkinCareHomeFragment extends YmjrBaseFragment implements View.OnClickListener {

    private SkinCareActivity skinCareActivity;

    @Override
    public int getContentView() {
        return R.layout.frag_skin_care_home;
    }

    @Override
    public void initViews(View view) {
        initTitle("护理卡");
        // The cast requires SkinCareActivity as host; under any other activity it throws
        // ClassCastException.
        skinCareActivity = (SkinCareActivity) getActivity();
    }

    @Override
    public void initListeners() {
        titleBack.setOnClickListener(this);
        findViewById(R.id.skin_care_card).setOnClickListener(this);
        findViewById(R.id.body_care_card).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onKeyBack() {
        // Back closes the whole activity rather than going to an earlier fragment.
        skinCareActivity.finish();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three listed are ignored.
        switch (v.getId()) {
            case R.id.backLayout:
                skinCareActivity.finish();
                break;
            case R.id.skin_care_card:
                skinCareActivity.selectFragment(SkinCareActivity.SKIN_CARE_FRAGMENT);
                break;
            case R.id.body_care_card:
                skinCareActivity.selectFragment(SkinCareActivity.BODY_CARE_FRAGMENT);
                break;
        }
    }
}
