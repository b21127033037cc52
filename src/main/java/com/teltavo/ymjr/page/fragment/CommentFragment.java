/*
 * Shows a beautician's reviews as a paged list with pull-to-refresh and load-more. Both gestures
 * go through getData, which sends the beautician id taken from the host BeauticianDetailActivity,
 * the page number, the page size and the sort field through a GetBeauticianCommentList request;
 * initData builds that request's callbacks and then loads page 1. A good reply is parsed into
 * Comment objects that replace the adapter's data on page 1 and are appended on later pages, and
 * both spinners are stopped. A failure or an empty result also stops the spinners and rolls the
 * page counter back.
 */
package com.teltavo.ymjr.page.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.entity.Comment;
import com.teltavo.ymjr.net.GetBeauticianCommentList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.BeauticianDetailActivity;
import com.teltavo.ymjr.page.adapter.BeauCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends YmjrBaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    private GetBeauticianCommentList getBeauticianCommentList;
    private BeauCommentAdapter beauCommentAdapter;
    private ListView commentListView;
    private RefreshLayout refreshLayout;
    /**
     * The page number starts at 1. onRefresh resets it, onLoad raises it before sending, and
     * onNetError lowers it again when a later page fails.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int sort = 2;
    private List<Comment> comments = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.frag_comment;
    }


    @Override
    public void initViews(View rootView) {
        commentListView = (ListView) findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The adapter is given this field's list. parserData changes the shown data only through
        // the adapter's clearData and addData.
        beauCommentAdapter = new BeauCommentAdapter(mActivity, comments);
        commentListView.setAdapter(beauCommentAdapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void initData() {
        getBeauticianCommentList = new GetBeauticianCommentList() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);


                if (entity != null && entity.getCode() == 0
                        && entity.getResult() != null) {
                    parserData(entity.getResult());
                } else if (entity != null && entity.getCode() == 0) {
                    // An empty page stops the spinners like a failure; a non-zero code has
                    // already been through onNetError in verifyState.
                    onNetError();
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The failed page is asked for again by the next load-more.
                if (currentPage > 1) currentPage--;
            }
        };
        showLoading();
        onRefresh();
    }

    /**
     * A malformed array is logged and returns here, before the refresh and load indicators are
     * reset below.
     */
    private void parserData(String result) {
        // This local list hides the field of the same name, so the parsed page goes only to the
        // adapter.
        List<Comment> comments = new ArrayList<>();
        try {
            comments = JSON.parseArray(result, Comment.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Page 1 replaces the shown data and later pages append. For example, a refresh returning
        // 10 reviews shows 10, and a load of page 2 returning 4 more shows 14.
        if (currentPage == 1) beauCommentAdapter.clearData();
        beauCommentAdapter.addData(comments);
        if (comments.size() < pageSize) {

        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }


    @Override
    public void onRefresh() {
        currentPage = 1;//刷新
        getData(currentPage);
    }


    @Override
    public void onLoad() {
        // The counter is raised before the request. If page 3 fails, onNetError brings it back to
        // 2, so the next load asks for page 3 again.
        currentPage++;
        getData(currentPage);
    }

    /**
     * The parameter hides the field, and callers pass the field. The host cast requires a
     * BeauticianDetailActivity.
     */
    private void getData(int currentPage) {

        getBeauticianCommentList.execute(((BeauticianDetailActivity) getActivity()).getBeautician().getId(),
                currentPage, pageSize, sort);
        showLoading();
    }

    @Override
    public void onClick(View v) {

    }
}
