/*
 * Feedback form hosted in SettingActivity. The title's submit button sends the trimmed text with
 * the login info and the app version code. On success it clears the field and switches the host
 * back to the settings list. Back, by button or key, returns to that list without sending
 * anything.
 */
package com.teltavo.ymjr.page.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.embeauty.R;

import com.teltavo.util.PhoneInfoUtils;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.net.SubmitSuggestion;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.SettingActivity;

/**
 * 意见反馈，显示在SettingActivity中；提交或返回后回到设置列表
 */
public class SuggestionFragment extends YmjrBaseFragment implements View.OnClickListener {

    private SettingActivity settingActivity;
    private EditText content;
    private SubmitSuggestion submitSuggestion;

    @Override
    public int getContentView() {
        return R.layout.frag_suggestion;
    }

    @Override
    public void initViews(View view) {
        initTitle("意见反馈");
        titleRight.setText("提交");
        titleRight.setVisibility(View.VISIBLE);
        // The cast requires SettingActivity as host; under any other activity it throws
        // ClassCastException.
        settingActivity = (SettingActivity) getActivity();
        content = (EditText) findViewById(R.id.suggestion_content);
    }

    @Override
    public void initListeners() {
        titleBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        submitSuggestion = new SubmitSuggestion() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null && entity.getCode() == 0) {
                    showToast("提交成功");
                    // Clearing the field before leaving means the sent text does not remain in the
                    // form.
                    content.setText("");
                    // On failure codes the form stays open with the text kept, so the user can
                    // retry.
                    settingActivity.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
    }

    @Override
    public void onKeyBack() {
        settingActivity.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                settingActivity.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);
                break;
            case R.id.titleRight:
                String text = content.getText().toString().trim();
                // Whitespace-only input is empty after trim, so it is rejected here before the
                // loading dialog appears.
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入反馈内容");
                    return;
                }
                showLoading();
                // Sends the login info, the text, and the installed version code from
                // PhoneInfoUtils.
                submitSuggestion.execute(YmjrCache.getUserLoginInfo(mActivity), text,
                        PhoneInfoUtils.getVersionCode(mActivity));
                break;
        }
    }
}
