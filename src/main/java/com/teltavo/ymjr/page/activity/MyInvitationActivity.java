/*
 * Shows the user's invitations under two tabs in a pull-to-refresh list that loads 50 per page.
 * The tab bar sets currentIndex and calls onRefresh, so switching tabs restarts at page 1 and the
 * reply replaces the list. getData maps the tab index through tabTypes to the type sent to
 * GetMyInvitationList. Load-more advances currentPage and appends; one request callback handles
 * parsing, sign-in errors and network failures for both paths.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Invitation;
import com.teltavo.ymjr.net.GetMyInvitationList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.InvitationAdapter;
import com.teltavo.ymjr.widget.TabColumnView;

import java.util.ArrayList;
import java.util.List;

public class MyInvitationActivity extends YmjrBaseActivity implements
        RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener {

    private TabColumnView menuTab;

    private int currentIndex = 0;

    /**
     * Tab labels; their count sets each tab's width in initViews. tabTypes must have the same
     * length, since currentIndex indexes both arrays.
     */
    private String[] tabTexts = {"新邀请", "最挺我"};

    /**
     * Request type for each tab, looked up by currentIndex in getData.
     */
    private int[] tabTypes = {0, 1};

    private RefreshListView invitationListView;

    private InvitationAdapter invitationAdapter;

    private int currentPage = 1;

    private int pageSize = 50;

    private List<Invitation> invitations = new ArrayList<Invitation>();

    private GetMyInvitationList getInvitationList;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_my_invitation);

    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_invitation);
        invitationListView = (RefreshListView) findViewById(R.id.invitationListView);
        invitationAdapter = new InvitationAdapter(mActivity, invitations);
        invitationListView.setAdapter(invitationAdapter);
        menuTab = (TabColumnView) findViewById(R.id.menuTab);
        menuTab.setListener(new TabColumnView.SelectListener() {

            @Override
            public void selectTab(int position) {
                currentIndex = position;
                onRefresh();
            }
        });
        // Each tab gets an equal share of the device width, e.g. 1080 px across two tabs gives 540
        // px each.
        menuTab.viewWidth = LADeviceUtil.getDeviceWidth(mActivity) / tabTexts.length;
        menuTab.initGuideColumn(tabTexts);
    }

    @Override
    public void initListeners() {
        invitationListView.setOnRefreshListener(this);
        invitationListView.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        getInvitationList = new GetMyInvitationList() {
            @Override
            protected void onNetError() {
                dismissLoading();
                // A failed load-more gives back its page; both indicators are completed.
                if (currentPage > 1) {
                    currentPage--;
                }
                invitationListView.onLoadMoreComplete();
                invitationListView.onRefreshComplete();
            }

            @Override
            protected void onHandleComplete(String json) {
                dismissLoading();
                YmjrNetEntity netEntity = verifyState(json, mActivity);
                if (netEntity != null) {
                    // An authorization error or a uid error sends the user to LoginActivity
                    // flagged is_activity_login, which clears the cached login there.
                    if (netEntity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR || netEntity.getCode() == ResultCode.UID_ERROR) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (netEntity.getCode() == 0 && netEntity.getResult() != null) {
                        parserData(netEntity.getResult());
                    }
                }
            }
        };
        // Loads page 1 of the first tab as soon as the request object exists.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onNetError steps it back if the request fails.
        currentPage++;
        getData(currentPage);
        invitationListView.footerViewTv
                .setText(R.string.ua_rlv_list_footer_loading);
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        currentPage = 1;

        getData(currentPage);

    }

    private void getData(int page) {
        // Sends the cached login info, the current tab's type, the page and the page size of 50.
        getInvitationList.execute(
                YmjrCache.getUserLoginInfo(mActivity),
                tabTypes[currentIndex], page, pageSize);
        showLoading();
    }

    private void parserData(String json) {
        List<Invitation> data = new ArrayList<Invitation>();
        // On a JSONException nothing is added and the method returns.
        try {
            data = JSON.parseArray(json, Invitation.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Page 1 clears the adapter first, so a refresh or tab switch shows only the fresh
        // results.
        if (currentPage == 1) {
            invitationAdapter.clearData();
        }
        invitationAdapter.addData(data);
        // A page shorter than pageSize (50) is taken as the last one and hides the load-more
        // footer; a full page shows it again.
        invitationListView.footerViewTv.setVisibility(data.size() < pageSize ? View.GONE : View.VISIBLE);
        invitationListView.onLoadMoreComplete();
        invitationListView.onRefreshComplete();
    }

}
