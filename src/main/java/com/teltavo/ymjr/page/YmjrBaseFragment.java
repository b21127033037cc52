/*
 * Base fragment that inflates the layout from getContentView and then runs the IBasePage hooks. It
 * provides the same helpers as the base activity: a title bar, toasts, a progress dialog and
 * launches with shared extras. All view lookups go through the inflated root view. For that
 * reason, the title and lookup helpers work only after onCreateView has returned the root.
 */
package com.teltavo.ymjr.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.teltavo.page.IBasePage;
import com.teltavo.util.LANetworkUtil;
import com.teltavo.util.LAToastUtil;
import com.teltavo.widget.ProgressLoading;

public abstract class YmjrBaseFragment extends Fragment implements IBasePage {

    protected Activity mActivity;
    protected int layoutId;
    /**
     * Root of the inflated layout, set in onCreateView; findViewById and initTitle need it.
     */
    protected View view;
    private Bundle extras;
    private ProgressLoading loading;

    public abstract int getContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation comes before the hooks so initViews gets the root view and lookups inside the
        // hooks find their views.
        view = inflater.inflate(getContentView(), null);
        mActivity = getActivity();
        loading = new ProgressLoading(getActivity());
        initViews(view);
        initListeners();
        initData();
        return view;
    }


    protected void initTitle(int titleNameResId) {
        initTitle(getString(titleNameResId));
    }

    protected View titleBack;
    protected TextView titleNameView;
    protected TextView titleRight;
    protected TextView titleBackView;
    private ImageView imageShare;
    /**
     * Unlike the activity version, no click listener is attached to the back view here.
     */
    protected void initTitle(String titleName) {
        titleBack = findViewById(R.id.backLayout);
        titleNameView = (TextView) findViewById(R.id.titleName);
        titleBackView = (TextView) findViewById(R.id.titleBack);
        titleRight = (TextView) findViewById(R.id.titleRight);
        imageShare= (ImageView)findViewById(R.id.img_share);
        setTitle(titleName);
    }

    public void setTitle(String titleName) {
        titleNameView.setText(TextUtils.isEmpty(titleName) ? getString(R.string.app_name) : titleName);
        titleNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void setContentView() {

    }

    /**
     * Searches only this fragment's own layout, not the host activity's.
     */
    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    public void startActivity(Class<?> toCls) {
        // Uses the host activity as the Intent's context; the shared extras bundle is attached
        // only if getExtras has created it.
        Intent intent = new Intent(getActivity(), toCls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    protected TextView check;

    public void showLoading() {
        if (!LANetworkUtil.isNetworkAvailable(getActivity())) {
            showToast("请检查网络设置");
        } else {
            if (loading == null) {
                loading = new ProgressLoading(getActivity());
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

    public void showToast(int stringId) {
        LAToastUtil.showToast(getActivity(), stringId, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg) {
        LAToastUtil.showToast(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Hides or shows the whole root view to match the menu-visibility flag; this is skipped
        // while the fragment has no view.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE: View.GONE);
        }
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onKeyBack(){

    }

}
