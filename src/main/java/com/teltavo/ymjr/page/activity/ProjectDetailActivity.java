/*
 * Shows one project's detail page and lets the user book, favourite or share it. initData reads
 * the intent extras and sends GetProjectDetail; on success the parsed Project is stored in the
 * shared project field, handed to pupManager, and setView builds the whole page as ListView header
 * rows. onScroll changes a floating section label based on which header row is at the top. Booking
 * opens a popup whose two callbacks set the project's type and call appointProject. The favourite
 * and share buttons run the request objects held in fields, whose callbacks update isCollect and
 * the icon or open the share screen.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.embeauty.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.util.LALogger;
import com.teltavo.util.PupwindowManager;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Project;
import com.teltavo.ymjr.entity.ShareEntry;
import com.teltavo.ymjr.entity.StepSlider;
import com.teltavo.ymjr.net.CollectDel;
import com.teltavo.ymjr.net.CollectInfo;
import com.teltavo.ymjr.net.GetProjectDetail;
import com.teltavo.ymjr.net.GetShareUrl;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ProjectAdapter;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.ArrayList;

public class ProjectDetailActivity extends YmjrBaseActivity implements AbsListView.OnScrollListener, View.OnClickListener {
    private PupwindowManager pupManager;
    private ListView projectDetailListView;
    private Button appointmentBt;
    /**
     * Read from the "is_select" extra; when true, appointProject hands the project back to the
     * caller as a result instead of opening AppointmentActivity.
     */
    private boolean isSelect;
    private static final String PROJECT = "project";
    private TextView floatLayout;
    /**
     * Stays -1 until a popup choice is made: goHome sets 0 and goShop sets 1, and the value is
     * then written into the project as its type string.
     */
    private int serviceType = -1;
    /**
     * Defaults to "2" and is replaced only when the intent carries a "TYPE" extra; it is passed to
     * the booking popup.
     */
    private String projectType = "2";
    private Project project;
    private View tipsViewProduct;
    /**
     * 0 means not favourited and 1 means favourited. It is first set from the project in setView
     * and then flipped by the collectInfo and collectDel success callbacks; with any other value
     * neither the icon branch nor the onClick branch runs.
     */
    private int isCollect = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_project_detail);
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_project_detail);
        findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
        pupManager = new PupwindowManager(this);
        projectDetailListView = (ListView) findViewById(R.id.projectDetailListView);
        floatLayout = (TextView) findViewById(R.id.floatLayout);
    }

    @Override
    public void initListeners() {
        projectDetailListView.setOnScrollListener(this);
        // The appointment button is looked up here rather than in initViews, so onClick can
        // compare against it; imageShare and imageCollect are inherited fields.
        appointmentBt = (Button) findViewById(R.id.btn_appointment);
        appointmentBt.setOnClickListener(this);
        imageShare.setOnClickListener(this);
        imageCollect.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (getIntent().getStringExtra("TYPE") != null) {
            projectType = getIntent().getStringExtra("TYPE");
        }
        isSelect = getIntent().getBooleanExtra("is_select", false);
        // On a network error this only hides the loading indicator, so the list stays empty and
        // the project field stays null.
        GetProjectDetail getProjectDetail = new GetProjectDetail() {

            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                // verifyState may return null, so the page is built only when the code is 0 and a
                // result body is present.
                if (entity != null && entity.getCode() == 0 && entity.getResult() != null) {
                    LALogger.e("GetProjectDetail" + entity.getResult());
                    project = JSON.parseObject(entity.getResult(), Project.class);
                    LALogger.e("上门:" + project.getIs_service() + "    到店：" + project.getIs_lbs());

                    if (project != null) {
                        pupManager.setProject(project);
                    }
                    setView();
                }
            }
        };
        // The project id defaults to 0 when the intent lacks a "project_id" extra.
        getProjectDetail.execute(YmjrCache.getUserLoginInfo(this), getIntent().getIntExtra("project_id", 0));
        showLoading();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem counts the header rows in the order setView adds them. Index 2 shows
        // the intro label, 4 the step label, 5–6 the product label and 7–8 the reminder label.
        // Indexes 1 and 3 leave the label as it is, and any other index, including 0, hides it.
        switch (firstVisibleItem) {
            case 2:
                floatLayout.setVisibility(View.VISIBLE);
                floatLayout.setText(R.string.project_intro);
                break;
            case 4:
                floatLayout.setVisibility(View.VISIBLE);
                floatLayout.setText(R.string.project_step);
                break;
            case 5:
            case 6:
                floatLayout.setVisibility(View.VISIBLE);
                floatLayout.setText(R.string.project_product);
                break;
            case 7:
            case 8:
                floatLayout.setVisibility(View.VISIBLE);
                floatLayout.setText(R.string.project_reminder);
                break;
            case 1:
            case 3:
                break;
            default:
                floatLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Needs project to be set; it is called only from the detail callback. It adds 13 header rows
     * in a fixed order, and that order is what the indexes in onScroll refer to.
     */
    private void setView() {
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        View headerView = mInflater.inflate(R.layout.ui_project_detail_header, null);
        setHeaderView(headerView);
        projectDetailListView.addHeaderView(headerView);
        projectDetailListView.addHeaderView(getHeaderCutView());
        View tipsViewInfo = mInflater.inflate(R.layout.ui_project_detail_header_tips, null);
        setTpsView(R.string.project_intro, tipsViewInfo);
        projectDetailListView.addHeaderView(tipsViewInfo);
        projectDetailListView.addHeaderView(getContentView(project.getProject_intro()));
        projectDetailListView.addHeaderView(getHeaderCutView());
        View headerViewIntro = mInflater.inflate(R.layout.ui_project_detail_header_intro, null);
        setHeaderViewIntro(headerViewIntro);
        projectDetailListView.addHeaderView(headerViewIntro);
        // Joins the step texts with newlines and adds no trailing newline; steps "A", "B", "C"
        // become "A\nB\nC", and an empty step list gives an empty row.
        StringBuffer step = new StringBuffer();
        for (int i = 0; i < project.getStep().size(); i++) {
            step.append(project.getStep().get(i).getStep());
            if (i != project.getStep().size() - 1) {
                step.append("\n");
            }
        }
        projectDetailListView.addHeaderView(getContentView(step.toString()));
        projectDetailListView.addHeaderView(getHeaderCutView());
        View tipsViewProduct = mInflater.inflate(R.layout.ui_project_detail_header_tips, null);
        setTpsView(R.string.project_product, tipsViewProduct);
        projectDetailListView.addHeaderView(tipsViewProduct);

        // Product section: a horizontal RecyclerView placed inside a single header row.
        View viewRecyler = mInflater.inflate(R.layout.product_introduce_recycle_view, null);
        RecyclerView recyler = (RecyclerView) viewRecyler.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyler.setLayoutManager(linearLayoutManager);
        recyler.setAdapter(new RecylerAdapter());

        projectDetailListView.addHeaderView(viewRecyler);

        projectDetailListView.addHeaderView(getHeaderCutView());
        View tipsViewTip = mInflater.inflate(R.layout.ui_project_detail_header_tips, null);
        projectDetailListView.addHeaderView(tipsViewTip);
        setTpsView(R.string.project_reminder, tipsViewTip);

        projectDetailListView.addHeaderView(getContentView(project.getReminder()));
        // Every piece of content is a header, so the adapter gets an empty list. The headers are
        // added before setAdapter because older Android versions reject addHeaderView after an
        // adapter is set.
        projectDetailListView.setAdapter(new ProjectAdapter(mActivity, new ArrayList()));

        //设置收藏图标
        isCollect = project.getIscollect();
        // Shows the favourite icon that matches the server's flag; the click and callback code
        // keep isCollect and this icon in step.
        if (isCollect == 0) {
            imageCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_unpressed_icon));
        } else if (isCollect == 1) {
            imageCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_pressed_icon));
        }
    }

    /**
     * Builds a grey full-width spacer row placed between sections.
     */
    private View getHeaderCutView() {
        float density = LADeviceUtil.getDeviceDesity(mActivity);
        View view = new View(getApplicationContext());
        // The density is truncated to int before multiplying, so at density 1.5 the height is 1*10
        // = 10px. The padding is truncated after multiplying, giving (int)(3*1.5) = 4px.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (int) density * 10);
        view.setBackgroundColor(getResources()
                .getColor(R.color.light_gray));
        view.setLayoutParams(params);
        int padding = (int) (3f * density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }


    /**
     * Sets a section heading in a tips layout inflated from ui_project_detail_header_tips and
     * makes its tv_tips text bold.
     */
    private void setTpsView(int id, View tipsView) {
        TextView tv = (TextView) tipsView.findViewById(R.id.tv_tips);
        tv.getPaint().setFakeBoldText(true); //加粗内容
        tv.setText(id);
    }


    private void setHeaderViewIntro(View headerViewIntro) {
        ((TextView) headerViewIntro.findViewById(R.id.tips_tv)).getPaint().setFakeBoldText(true); // 加粗
        final TextView serviceTime = (TextView) headerViewIntro.findViewById(R.id.service_time);
        // pib_time must be a decimal integer string; "60" is formatted into project_time as 60,
        // while a non-numeric value makes Integer.valueOf throw NumberFormatException.
        String pib_time = project.getPib_time();
        serviceTime.setText(getString(R.string.project_time, Integer.valueOf(pib_time)));
    }

    /**
     * Fills the top header with the image, name, price, number bought and old price. The prices
     * are concatenated with "" so they reach the format strings as text.
     */
    private void setHeaderView(View headerView) {
        ImageView projectPic = (ImageView) headerView.findViewById(R.id.projectPic);
        ImageLoaderManager.load(project.getHeadimg(), projectPic, R.drawable.default_img);
        ((TextView) headerView.findViewById(R.id.projectName)).setText(project.getProject_name());
        ((TextView) headerView.findViewById(R.id.projectPrice)).setText(getString(R.string.project_price, "" + project.getProject_price()));
        ((TextView) headerView.findViewById(R.id.projectOrder)).setText(getString(R.string.project_detail_order,
                project.getHas_buy_num()));
        ((TextView) headerView.findViewById(R.id.projectOldPrice)).setText(getString(R.string.project_old_price, "" + project.getOld_price()));
        ((TextView) headerView.findViewById(R.id.projectOldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  // 中划线
        //作用：设置普通文本到 中划线格式
    }

    /**
     * Builds a bold mainColor heading row with 10dp left padding and 3dp top and bottom padding,
     * sized to fit a list row.
     */
    private View getTipView(int resId) {
        TextView view = new TextView(mActivity);
        view.setText(resId);
        view.getPaint().setFakeBoldText(true);  //加粗显示字体
        view.setTextColor(getResources().getColor(R.color.mainColor));
        float density = LADeviceUtil.getDeviceDesity(mActivity);
        int padding = (int) (3f * density);
        int paddingLeft = (int) (10f * density);
        view.setPadding(paddingLeft, padding, 0, padding);
        view.getPaint().setFakeBoldText(true);//加粗
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }


    /**
     * Builds a grey text row with 10dp padding on every side; at density 2 that is 20px.
     */
    private View getContentView(String content) {
        TextView view = new TextView(mActivity);
        view.setText(content);
        view.setTextColor(getResources().getColor(R.color.text_gray_color));
        float density = LADeviceUtil.getDeviceDesity(mActivity);
        int padding = (int) (10f * density);
        view.setPadding(padding, padding, padding, padding);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;

    }

    /**
     * Inflates ui_project_item and fills its imgLayout with one 100dp square ImageView per step
     * slider image, each with a 10dp right margin.
     */
    private View getImgLayout() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.ui_project_item, null);
        LinearLayout imgLayout = (LinearLayout) view.findViewById(R.id.imgLayout);
        imgLayout.setOrientation(LinearLayout.HORIZONTAL);
        int len = (int) (100f * LADeviceUtil.getDeviceDesity(mActivity));
        // The same LayoutParams object is passed to every added ImageView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(len, len);
        int margin = (int) (10f * LADeviceUtil.getDeviceDesity(mActivity));
        layoutParams.setMargins(0, 0, margin, 0);
        for (StepSlider productSlider : project.getStep_slider()) {
            ImageView iv = new ImageView(mActivity);
            ImageLoaderManager.load(productSlider.getStep_slider(), iv, R.drawable.default_img);
            imgLayout.addView(iv, layoutParams);
        }
        return view;
    }

    /**
     * Every branch reads project, which is null until the detail request succeeds; until then a
     * tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (project == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_appointment:
                // The popup is shown first and its listeners are registered afterwards; every tap
                // registers them again, replacing the earlier callbacks.
                pupManager.showPupListView(appointmentBt, project, projectType);
                pupManager.setGoHomeLislis(new PupwindowManager.OnGoHomeListener() {
                    @Override
                    public void goHome() {
                        // The home-visit choice stores type "0" on the project before the popup
                        // closes and booking continues.
                        serviceType = 0;
                        project.setType(String.valueOf(serviceType));
                        pupManager.closePupwindow();
                        appointProject();
                    }
                });
                pupManager.setGoShoplis(new PupwindowManager.OnGoShopListener() {
                    @Override
                    public void goShop() {
                        // The in-store choice stores type "1" on the project.
                        serviceType = 1;
                        project.setType(String.valueOf(serviceType));
                        pupManager.closePupwindow();
                        appointProject();
                    }
                });
                break;
            case R.id.img_collect:
                //收藏
                if (isCollect == 0) {
                    collectInfo.execute(YmjrCache.getUserLoginInfo(this), String.valueOf(project.getId()), 1);
                } else if (isCollect == 1) {
                    collectDel.execute(YmjrCache.getUserLoginInfo(this), String.valueOf(project.getId()), 1);
                }
                break;
            case R.id.img_share:
                // Asks for a share link using the "project" kind and this project's id; the reply
                // is handled in getShareUrl.
                getShareUrl.execute(PROJECT, String.valueOf(project.getId()));
                break;
        }
    }

    /**
     * 获取分享需要的信息
     */
    private GetShareUrl getShareUrl = new GetShareUrl() {
        @Override
        protected void onNetError() {
        }

        @Override
        protected void onHandleComplete(String result) {
            // An authorization error code opens LoginActivity with is_activity_login set; code 0
            // parses the reply into a ShareEntry and opens the share screen.
            YmjrNetEntity entity = verifyState(result, mActivity);
            if (entity != null) {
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
     * 调用一键分享界面
     */
    private void share(ShareEntry shareEntry) {
        // SSO is disabled for authorization, and the entry's URL is used both as the link and as
        // the title link.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareEntry.getTitle());
        oks.setText(shareEntry.getDescribe());
        oks.setImageUrl(shareEntry.getImg());
        oks.setUrl(shareEntry.getUrl());
        oks.setTitleUrl(shareEntry.getUrl());
        // 启动分享GUI
        oks.show(mActivity);
    }

    /**
     * 网络访问--收藏套餐
     */
    private CollectInfo collectInfo = new CollectInfo() {
        @Override
        protected void onNetError() {
        }

        @Override
        protected void onHandleComplete(String result) {
            // A successful add sets isCollect to 1, so the next tap on the icon sends a delete. An
            // authorization error sends the user to login, as with sharing.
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
                    isCollect = 1;
                }
            }
        }
    };

    /**
     * 网络访问--删除收藏
     */
    private CollectDel collectDel = new CollectDel() {
        @Override
        protected void onNetError() {
        }

        @Override
        protected void onHandleComplete(String result) {
            // A successful delete sets isCollect back to 0 and shows the unpressed icon, so the
            // next tap adds the favourite again.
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

    /**
     * Continues booking after the user picks home or shop; by then project carries the chosen
     * type.
     */
    private void appointProject() {
        // A user who is not logged in is sent to LoginActivity, and this screen stays open so
        // booking can be tried again.
        if (YmjrCache.getLoginState(mActivity)) {
            if (isSelect) {
                Intent intent = new Intent();
                // In selection mode the project is returned with RESULT_OK and the screen closes.
                intent.putExtra(PROJECT, project);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Otherwise the beautician and shop extras are passed on with the project,
                // enterType defaults to 101, and this screen closes after AppointmentActivity
                // starts.
                getExtras().putSerializable("beautician", getIntent().getSerializableExtra("beautician"));
                getExtras().putSerializable("shop", getIntent().getSerializableExtra("shop"));
                getExtras().putSerializable(PROJECT, project);
                getExtras().putInt("enterType", getIntent().getIntExtra("enterType", 101));
                startActivity(AppointmentActivity.class);
                finish();
            }
        } else {
            startActivity(LoginActivity.class);
        }
    }


    /**
     * Adapter for the horizontal product strip built in setView. Each holder inflates
     * item_product_introduce_view_pager and keeps references to its five child views.
     */
    class RecylerAdapter extends RecyclerView.Adapter<RecylerAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(ProjectDetailActivity.this).inflate(R.layout.item_product_introduce_view_pager, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView productName;
            ImageView producttImg;
            TextView productEffect;
            TextView productType;
            TextView productApply;

            public MyViewHolder(View view) {
                super(view);
                productName = (TextView) view.findViewById(R.id.product_name_tv);
                producttImg = (ImageView) view.findViewById(R.id.product_img);
                productEffect = (TextView) view.findViewById(R.id.product_effect_tv);
                productType = (TextView) view.findViewById(R.id.product_type_tv);
                productApply = (TextView) view.findViewById(R.id.product_apply_tv);
            }
        }
    }
}
