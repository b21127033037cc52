/*
 * Shows one beautician's profile with a project tab and a comment tab. The Beautician object from
 * the "beautician" intent extra supplies the id for GetBeautyDetail. Its reply replaces that
 * object and fills the header, name, scores, order count, photo and collect icon. Tab changes call
 * selectFragment, which places a FragmentFactory fragment into a frame through a
 * FragmentStatePagerAdapter that has no ViewPager. The collect icon sends CollectInfo or
 * CollectDel depending on isCollect, and the share icon fetches a ShareEntry and opens the
 * OnekeyShare panel. The title button offers to call customer service, and getBeautician exposes
 * the current object.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.embeauty.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LALogger;
import com.teltavo.util.LASystemUtil;
import com.teltavo.widget.dialog.FollowIOSDialog;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Beautician;
import com.teltavo.ymjr.entity.ShareEntry;
import com.teltavo.ymjr.net.CollectDel;
import com.teltavo.ymjr.net.CollectInfo;
import com.teltavo.ymjr.net.GetBeautyDetail;
import com.teltavo.ymjr.net.GetShareUrl;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.fragment.FragmentFactory;
import com.nostra13.universalimageloader.ImageLoaderManager;

public class BeauticianDetailActivity extends YmjrBaseActivity implements View.OnClickListener {
    /**
     * These positions go to FragmentFactory and match the order in which the tabs are added in
     * initViews.
     */
    public static final int PROJECT_FRAGMENT = 0;
    public static final int COMMENT_FRAGMENT = 1;
    private TabLayout tableLayout;

    private int sort = 1;
    private ImageView beaticianPic;
    private TextView bName;
    private TextView bComposite;
    private TextView bAchievement;
    private TextView bOrderNumber;
    private TextView bDesc;
    private TextView selectBeau;
    private Beautician beautician;
    private GetBeautyDetail getBeautyDetail;
    private CollectInfo collectInfo;
    private CollectDel collectDel;
    /**
     * 0 means not collected and 1 means collected. It is loaded from the server object in
     * setHeadView and changed only after a collect or delete reply with code 0. A click with any
     * other value sends nothing.
     */
    private int isCollect = 0;
    private GetShareUrl getShareUrl;

    private FrameLayout contentFrame;

    /**
     * The adapter is driven by hand from selectFragment. getCount returning 2 must agree with the
     * two tabs and the two factory positions.
     */
    private FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

    };

    @Override
    public void setContentView() {
        setContentView(R.layout.act_beautician_detaill);
    }

    @Override
    public void initViews(View view) {
        beautician = (Beautician) getIntent().getSerializableExtra("beautician");

        LayoutInflater.from(mActivity);
        initTitle(R.string.title_beautician_detail);
        tableLayout = (TabLayout) findViewById(R.id.tl);
        // The project tab is added already selected and the comment tab unselected.
        tableLayout.addTab(tableLayout.newTab().setText("项目"), true);
        tableLayout.addTab(tableLayout.newTab().setText("评价"), false);
        beaticianPic = (ImageView) findViewById(R.id.beaticianPic);
        bName = (TextView) findViewById(R.id.beauticianName);
        bComposite = (TextView) findViewById(R.id.beauticianComposite);
        bAchievement = (TextView) findViewById(R.id.beauticianAchievement);
        bOrderNumber = (TextView) findViewById(R.id.beauticianOrder);
        bDesc = (TextView) findViewById(R.id.beauticianDesc);
        selectBeau = (TextView) findViewById(R.id.selectBeau_tv);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);

    }

    private void setHeadView() {
        bName.setText(beautician.getName());
        // The numeric scores are turned into strings by appending "" before being passed as format
        // arguments.
        bComposite.setText(getString(R.string.composite, beautician.getComposite() + ""));
        bAchievement.setText(getString(R.string.achievement, beautician.getService() + "", beautician.getSkill() + "", beautician.getCeremony() + ""));
        bOrderNumber.setText(getString(R.string.beauticaionOrderNumber, beautician.getOrdernumber()));
        bDesc.setText(beautician.getDescription());
        // default_img is the fallback drawable given to the loader for this photo.
        ImageLoaderManager.load(beautician.getImgpath(), beaticianPic, R.drawable.default_img);
        selectBeau.setVisibility(View.GONE);
        isCollect = beautician.getIscollect();
        // The icon is set only for 0 or 1; other values leave it as it was.
        if (isCollect == 0) {
            imageCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_unpressed_icon));
        } else if (isCollect == 1) {
            imageCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_pressed_icon));

        }

    }

    @Override
    public void initListeners() {
        // The share layout is made visible here. imageShare, imageCollect and titleRight are
        // fields of the base activity.
        findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
        imageShare.setOnClickListener(this);
        imageCollect.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        tableLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a newly selected tab switches the fragment; the unselect and reselect
                // callbacks do nothing.
                selectFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        // The extra must be present: toString here and getId below throw NullPointerException if
        // it is missing.
        beautician = (Beautician) getIntent().getSerializableExtra("beautician");
        LALogger.e("Beautician" + beautician.toString());
        getBeautyDetail = new GetBeautyDetail() {

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        LALogger.e("GetBeautyDetail:" + entity.getResult());
                        // The server copy replaces the intent object, so after this reply
                        // getBeautician and every later request use the refreshed data.
                        beautician = JSON.parseObject(entity.getResult(), Beautician.class);
                        setHeadView();
                    }
                }

            }

            // A network error does nothing, so the header keeps its layout defaults because
            // setHeadView runs only on success.
            @Override
            protected void onNetError() {

            }
        };
        getBeautyDetail.execute(YmjrCache.getUserLoginInfo(this), beautician.getId());

        /**分享**/
        getShareUrl = new GetShareUrl() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    // An authorization error opens the login screen and keeps this one open. The
                    // same pattern repeats in the collect and delete callbacks.
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("GetShareUrl:" + entity.getResult());
                        ShareEntry shareEntry = JSON.parseObject(entity.getResult(), ShareEntry.class);
                        share(shareEntry);
                    }
                }
            }
        };
        /**
         * 收藏
         */
        collectInfo = new CollectInfo() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("CollectInfo:" + entity.getResult());
                        imageCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_pressed_icon));
                        // The icon and flag change only after the server confirms. A failed or
                        // rejected request leaves both as they were, so the next tap sends the
                        // same kind of request again.
                        isCollect = 1;
                    }
                }
            }
        };
        collectDel = new CollectDel() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("CollectDel:" + entity.getResult());
                        imageCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_unpressed_icon));
                        isCollect = 0;
                    }
                }
            }

        };
        /** set default fragment */
        selectFragment(PROJECT_FRAGMENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_collect:
                if (isCollect == 0) {
                    // The beautician id is sent as a string along with the login info.
                    collectInfo.execute(YmjrCache.getUserLoginInfo(this), String.valueOf(beautician.getId()), 0);

                } else if (isCollect == 1) {
                    collectDel.execute(YmjrCache.getUserLoginInfo(this), String.valueOf(beautician.getId()), 0);

                }
                break;
            case R.id.img_share:
                // The share request names the content kind "beautician" and the id. The reply is
                // handled in the getShareUrl callback, which opens the share panel.
                getShareUrl.execute("beautician", String.valueOf(beautician.getId()));
                break;
            case R.id.titleRight:
                // The right button dials the customer service number from resources; the left
                // callback does nothing here.
                FollowIOSDialog callDialog = new FollowIOSDialog(mActivity, new FollowIOSDialog.DialogClickListener() {
                    @Override
                    public void right() {
                        LASystemUtil.callPhone(mActivity, getString(R.string.customerServiceCenter));
                    }

                    @Override
                    public void left() {
                    }
                });
                callDialog.setText(getString(R.string.customerServiceCenter), getString(R.string.cancel), getString(R.string.call));
                callDialog.show();
                break;
        }
    }

    /**
     * instantiateItem returns the fragment already held for the position, or creates one from the
     * factory and queues adding it to contentFrame. setPrimaryItem marks it as the current item,
     * and finishUpdate commits the queued transaction, without which a new fragment would not be
     * attached.
     */
    public void selectFragment(int position) {
        YmjrBaseFragment fragment = (YmjrBaseFragment) fragmentStatePagerAdapter.instantiateItem(contentFrame, position);
        fragmentStatePagerAdapter.setPrimaryItem(contentFrame, 0, fragment);
        fragmentStatePagerAdapter.finishUpdate(contentFrame);

    }

    /**
     * Returns the server-refreshed object once the detail reply has arrived, and the intent's
     * object before that.
     */
    public Beautician getBeautician() {
        return beautician;
    }

    /**
     * Both the link and the title link point to the share URL from the server.
     */
    private void share(ShareEntry shareEntry) {
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(shareEntry.getTitle());
        // text是分享文本
        oks.setText(shareEntry.getDescribe());
        // imageUrl是图片的网络路径
        oks.setImageUrl(shareEntry.getImg());
        // url是分享链接
        oks.setUrl(shareEntry.getUrl());
        // titleUrl是标题跳转链接
        oks.setTitleUrl(shareEntry.getUrl());
        // 启动分享GUI
        oks.show(mActivity);
    }
}
