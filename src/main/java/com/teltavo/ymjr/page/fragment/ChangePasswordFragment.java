/*
 * Lets a user change their password from the settings screen: tapping the title's right-hand view
 * checks three entry fields and, if they pass, sends the stored login info, the old password and
 * the new password through a ChangePassword request whose callbacks are built in initData. The
 * host must be a SettingActivity, which is cast in initViews and told to go back to the settings
 * fragment on the back button, on the system back key and when the request returns. The click
 * handler relies on the views and activity reference set in initViews and on the request object
 * made in initData.
 */
package com.teltavo.ymjr.page.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.net.ChangePassword;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.SettingActivity;

public class ChangePasswordFragment extends YmjrBaseFragment implements View.OnClickListener {
    private SettingActivity settingActivity;
    private ChangePassword changePassword;
    private EditText oldPassword;
    private EditText newPassword;
    private EditText reNewPassword;



    @Override
    public int getContentView() {
        return R.layout.frag_change_password;
    }

    @Override
    public void initViews(View mView) {
        initTitle(getResources().getString(R.string.change_password));
        titleRight.setVisibility(View.VISIBLE);
        // The right-hand title view becomes the confirm button; clearing its background leaves
        // only the text.
        titleRight.setText("确认");
        titleRight.setBackground(null);
        titleRight.setOnClickListener(this);
        // The cast throws a ClassCastException if this fragment is hosted by any other activity.
        settingActivity = (SettingActivity) getActivity();
        oldPassword = (EditText) findViewById(R.id.old_password);
        newPassword = (EditText) findViewById(R.id.new_password);
        reNewPassword = (EditText) findViewById(R.id.re_new_password);
    }

    @Override
    public void initListeners() {
        titleBack.setOnClickListener(this);
    }

    @Override
    public void initData() {

        changePassword = new ChangePassword() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                // The settings fragment is chosen whatever the reply, so the user leaves this
                // screen on both success and a failed code; only code 0 adds the success toast.
                settingActivity.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);

                if (entity != null && entity.getCode() == 0) {
                    LALogger.e("verifyState" + result);
                    dismissLoading();
                    LAToastUtil.showToast(settingActivity.getApplicationContext(), "修改成功", 0);
                }

            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                settingActivity.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);
                break;
            case R.id.titleRight:
                // checkPassword only shows toasts and returns nothing, so the same checks below
                // still decide whether the request is sent.
                checkPassword();
                // The spinner is shown before checking; each failing branch dismisses it again,
                // and after a send the request callbacks dismiss it.
                showLoading();

               // Checks run in order and stop at the first failure: empty old password, then
               // either new field empty, then a mismatch. All values are trimmed first, so "abc "
               // and "abc" count as equal.
               if (TextUtils.isEmpty(oldPassword.getText().toString().trim())){

                    LAToastUtil.showToast(settingActivity, "旧密码不能为空，请重新输入", 1);
                    dismissLoading();
                }else if (TextUtils.isEmpty(newPassword.getText().toString().trim())
                        || TextUtils.isEmpty(reNewPassword.getText().toString().trim())){

                    LAToastUtil.showToast(settingActivity, "新密码不能为空，请重新输入", 1);
                    dismissLoading();
                }else if (!newPassword.getText().toString().trim().equals(reNewPassword.getText().toString().trim())){

                    LAToastUtil.showToast(settingActivity, "两次输入的新密码不一致，请重新输入", 1);
                    dismissLoading();
                }else{

                    // Only the old password and the repeated new password are sent; the branch
                    // above has checked that the repeat matches the first new-password field.
                    changePassword.execute(YmjrCache.getUserLoginInfo(settingActivity), oldPassword.getText().toString().trim(),
                            reNewPassword.getText().toString().trim());
                }

                break;
        }
    }

    @Override
    public void onKeyBack() {
        settingActivity.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);
    }

    /**
     * Reads and trims the three fields and shows a short toast for the first empty old or new
     * password. It does not check that the two new passwords match.
     */
    private void checkPassword(){
        String old = oldPassword.getText().toString().trim();
        String news = newPassword.getText().toString().trim();
        String reNews = reNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(old)){

            LAToastUtil.showToast(settingActivity.getApplicationContext(), "旧密码不能为空", 0);
        }else if (TextUtils.isEmpty(news) || TextUtils.isEmpty(reNews)){
            LAToastUtil.showToast(settingActivity.getApplicationContext(), "新密码不能为空", 0);
        }
    }
}
