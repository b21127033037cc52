/*
 * Base activity that runs the IBasePage setup hooks in a fixed order during onCreate and supplies
 * shared helpers to subclasses. The helpers cover a custom title bar, toasts, a progress dialog, a
 * double-click guard and activity launches. The title-bar helpers look up views by id in the
 * subclass layout. Launches share one lazily created Bundle of extras. It also builds a runtime
 * permission request for API 23 and above.
 */
package com.teltavo.ymjr.page;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.teltavo.page.IBasePage;
import com.teltavo.util.ActivityUtil;
import com.teltavo.util.LANetworkUtil;
import com.teltavo.util.LAToastUtil;
import com.teltavo.widget.ProgressLoading;

import java.util.ArrayList;

public abstract class YmjrBaseActivity extends FragmentActivity implements IBasePage {

    /**
     * Time of the last click accepted by isFastDoubleClick, in milliseconds; 0 until the first
     * accepted click.
     */
    public long mLastClickTime = 0;
    protected String permissionInfo;
    /**
     * Request code passed to requestPermissions, so a result for this request can be told apart in
     * onRequestPermissionsResult.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    protected Activity mActivity;
    /**
     * Created only by getExtras; while null, launches carry no extras. Once created, the same
     * bundle goes with every later launch until a caller clears it.
     */
    private Bundle extras;
    private ProgressLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityUtil.getInstance().add(mActivity);
        // The no-title feature must be requested before setContentView adds content, or Android
        // throws; setContentView comes from the subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView();
        loading = new ProgressLoading(this);
        // Receives null because an activity finds its views through its own findViewById rather
        // than a root view.
        initViews(null);
        initListeners();
        initData();
    }

    protected void initTitle(int titleNameResId) {
        initTitle(getString(titleNameResId));
    }
    protected ImageView imageCollect;
    protected ImageView imageShare;
    protected View titleBack;
    protected TextView titleNameView;
    protected TextView titleRight;
    protected TextView titleBackView;

    /**
     * The layout must contain backLayout and titleName; otherwise the click-listener or setTitle
     * call below throws a NullPointerException.
     */
    protected void initTitle(String titleName) {
        imageCollect = (ImageView) findViewById(R.id.img_collect);
        imageShare = (ImageView) findViewById(R.id.img_share);
        titleNameView = (TextView) findViewById(R.id.titleName);
        titleBack = findViewById(R.id.backLayout);
        titleBackView = (TextView) findViewById(R.id.titleBack);
        titleRight = (TextView) findViewById(R.id.titleRight);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(titleName);
    }

    /**
     * A String argument picks this overload over Activity.setTitle(CharSequence). It writes to the
     * custom title view, so initTitle must run first. A null or empty name shows the app name.
     */
    public void setTitle(String titleName) {
        titleNameView.setText(TextUtils.isEmpty(titleName) ? getString(R.string.app_name) : titleName);
    }

    private TextView check;


    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Example: if the last accepted click was at 10,000 ms, a click at 10,600 gives 600 and
        // counts as a double click. mLastClickTime stays 10,000, so a click at 11,000 gives 1000
        // and is accepted. A difference of zero or below is also accepted.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    public String getStringEd(EditText et) {
        return et.getText().toString();
    }

    public String getStringTv(TextView tv) {
        return tv.getText().toString();
    }

    public String getRes(int textId) {
        return getResources().getString(textId);
    }

    public void showToast(int stringId) {
        LAToastUtil.showToast(this, stringId, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg) {
        LAToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    public void startActivity(Class<?> toCls) {
        Intent intent = new Intent(this, toCls);
        // Adds whatever the shared extras bundle holds at this moment; the bundle is not cleared
        // afterwards.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> toCls, int requestCode) {
        Intent intent = new Intent(this, toCls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public void showLoading() {
        // With no network only a toast appears and no dialog is shown, so a later dismissLoading
        // finds nothing showing and does nothing.
        if (!LANetworkUtil.isNetworkAvailable(mActivity)) {
            showToast("请检查网络设置");
        } else {
            if (loading == null) {
                loading = new ProgressLoading(this);
            }
            loading.setMessage("请稍后");
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }


    /**
     * android 6.0 以上需要动态申请权限
     */
    @TargetApi(23)
    private void getPersimmions() {
        // Location permissions are queued directly without a rationale check; storage and
        // phone-state go through addPermission. A request is sent only if at least one permission
        // is queued.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * 未授权且无需说明理由时加入待申请列表并返回 false，否则返回 true
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Passes results straight to the superclass; this class adds no handling of its own for
        // them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
