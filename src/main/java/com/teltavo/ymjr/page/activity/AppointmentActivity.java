/*
 * Builds and submits a service appointment, starting from the project passed in the intent and
 * adding more projects through a picker. Type "0" (home service) loads the user's default address
 * and then asks the server for time slots. Type "1" (in-store) waits until a shop is picked before
 * asking for slots. Slots are shown as a grid of radio buttons for one server day at a time, and
 * pre/next move between days. Checking a slot builds the time string and requests a random
 * beautician. All requests share getProjectBean as their parameter object. toPay checks that a
 * slot, a beautician and a contact are set, creates the order and opens its detail page.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAStringUtil;
import com.teltavo.util.LAToastUtil;
import com.teltavo.widget.CircleImageView;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Beautician;
import com.teltavo.ymjr.entity.GetProjectBean;
import com.teltavo.ymjr.entity.Project;
import com.teltavo.ymjr.entity.ServerTime;
import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.net.CreateOrder;
import com.teltavo.ymjr.net.GetMyDefaultAddress;
import com.teltavo.ymjr.net.GetServerTimeList;
import com.teltavo.ymjr.net.RandomBeautician;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.AppointProjectAdapter;
import com.teltavo.ymjr.util.ListViewTool;
import com.teltavo.ymjr.util.YmjrDateUtil;
import com.teltavo.ymjr.widget.FlowRadioGroup;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约
 *
 */
public class AppointmentActivity extends YmjrBaseActivity implements
		View.OnClickListener {

	/**
	 * For home service this is the service address. For in-store service the contact picked with
	 * REQUEST_SELECT_LINK_MAN is stored here too, and toPay reads its id, name and phone.
	 */
	private YmjrAddress address;
	/** 地址选择结果 */
	private static final int REQUEST_SELECT_ADDRESS = 111;
	/** 服务项目选择结果 */
	private static final int REQUEST_SELECT_PROJECT = 222;
	/** 门店选择结果 **/
	private static final int REQUEST_SELECT_SHOP = 333;
	/** 美容师选择结果 **/
	private static final int REQUEST_SELECT_BEAUTICIAN = 444;
	/**
	 * Opens the same MyAddressActivity as the address picker, but the result fills the contact
	 * layout instead of the address layout.
	 */
	private static final int REQUEST_SELECT_LINK_MAN = 555;
	/**
	 * Holds horizontal rows of up to five radio buttons, one per timeSelectors entry, each with
	 * tag and id equal to its index.
	 */
	private FlowRadioGroup timeFlowLayout; 
	/**
	 * Filled in setContentView, before initViews builds the grid from it; mCheckedId indexes into
	 * it.
	 */
	private String[] timeSelectors;// 时间显示
	/**
	 * Raw day strings from the server, in the same order as tab and timeStates; it stays null
	 * until the first time list arrives.
	 */
	private List<String> dateSelectors;// 服务器返回时间的标题数组
	private TextView tvSelectShop;
	private ListView projectListView;
	private AppointProjectAdapter projectAdapter;
	private TextView tvSelectAddress;
	private TextView tvInfoName;
	private TextView tvPhoneNumber;
	private TextView tvAddress;
	private ScrollView scrollView;
	private View addressLayout;
	private View shopLayout;
	/** 门店图片 **/
	private ImageView shopPic;
	/** 门店名称 **/
	private TextView shopName;
	/** 门店订单数量 **/
	private TextView shopOrder;
	private TextView shopAddress;
	private TextView date_tv;
	private ImageView preImg;
	private ImageView nextImg;
	private View beauticianLayout;
	private TextView beauticianName;
	private CircleImageView beauticianPic;

	private Project project;
	private Shop shop;
	private Beautician beautician;
	/** 选择的项目列表 */
	private List<Project> projects = new ArrayList<Project>();
	/**
	 * "0" or "1", copied from the project type; it chooses the layout in setTypeLayout and which
	 * random-beautician request a checked slot sends.
	 */
	private String serviceTyp;

	/**
	 * The three request objects are built once in initData and re-executed each time the inputs
	 * change.
	 */
	private GetServerTimeList getServerTime;
	private GetMyDefaultAddress getDefaultAddress;
	private RandomBeautician randomBeautician;

	/**
	 * Running sum of pib_time over the added projects; addProject parses each value with
	 * Integer.parseInt, which throws on non-numeric text.
	 */
	private int allTime = 0;
	/**
	 * Set from the shown beautician and passed to every time-list request; it stays 0 until a
	 * beautician has been displayed.
	 */
	private int beautId;
	/**
	 * Display labels for the server days, at the same indices as dateSelectors; date_tv shows
	 * tab[columnSelectIndex] after pre/next.
	 */
	private String[] tab;
	/**
	 * 时间状态数组
	 */
	private List<String> timeStates = new ArrayList<String>();
	/**
	 * Index of the day currently shown; setServerTime resets it to 0, and pre/next keep it inside
	 * 0..tab.length-1.
	 */
	private int columnSelectIndex = 0;
	/**
	 * -1 means no slot is checked; toPay and both random-beautician requests refuse to proceed
	 * while it is -1.
	 */
	private int mCheckedId = -1;
	private LinearLayout time_layout;
	private TextView select_time;
	private TextView select_linkman;
	private RelativeLayout linkman_layout;
	private TextView link_name;
	private TextView link_phone_number;
	/**
	 * Read from the "enterType" intent extra in initData, defaulting to 101.
	 */
	private int enterType = 101;
	/**
	 * Shared request parameters: regional id 4, service type, project id list, address or shop
	 * (lbs) id, and time. They are passed to the time-list request and to the picker screens as
	 * "extra_getProjectBean".
	 */
	private GetProjectBean getProjectBean;
	private int RELATIVE=22222;
	@Override
	public void setContentView() {
		setContentView(R.layout.act_appointment);
		timeSelectors = YmjrDateUtil.getTimeSelectors();
	}

	@Override
	public void initViews(View rootView) {
		// Created before the slot listeners and initData write into it.
		getProjectBean=new GetProjectBean();
		getProjectBean.setRegional_id(4);
		initTitle(R.string.appointment);
		projectListView = (ListView) findViewById(R.id.projectListView);
		// The adapter gets the same projects list that addProject appends to, so
		// notifyDataSetChanged is enough to show new rows.
		projectAdapter = new AppointProjectAdapter(mActivity, projects);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		projectListView.setAdapter(projectAdapter);

		/** 地址选择 */
		tvSelectAddress = (TextView) findViewById(R.id.select_address);
		addressLayout = findViewById(R.id.addressLayout);
		tvInfoName = (TextView) findViewById(R.id.infoName);
		tvPhoneNumber = (TextView) findViewById(R.id.phoneNumber);
		tvAddress = (TextView) findViewById(R.id.address);

		tvSelectShop = (TextView) findViewById(R.id.select_shop);
		shopLayout = findViewById(R.id.shopDetail);
		shopPic = (ImageView) shopLayout.findViewById(R.id.shopPic);
		shopAddress = (TextView) shopLayout.findViewById(R.id.shopAddress);
		shopName = (TextView) shopLayout.findViewById(R.id.shopName);
		shopOrder = (TextView) shopLayout.findViewById(R.id.shopOrder);

		date_tv = (TextView) findViewById(R.id.date_tv);
		preImg = (ImageView) findViewById(R.id.pre_bt);
		nextImg = (ImageView) findViewById(R.id.next_bt);
		timeFlowLayout =(FlowRadioGroup) findViewById(R.id.timeFlowlayout);
		initFlowLayout();
		
		/** 上钟美容师详情布局 */
		beauticianLayout = findViewById(R.id.beauticianLayout);
		beauticianName = (TextView) findViewById(R.id.beauticianName);
		beauticianPic = (CircleImageView) findViewById(R.id.beaticianPic);
		// The beautician name and picture stay hidden until setBeauticianView has a beautician to
		// show.
		beauticianName.setVisibility(View.GONE);
		beauticianPic.setVisibility(View.GONE);

		time_layout = (LinearLayout) findViewById(R.id.time_layout);
		select_time = (TextView) findViewById(R.id.select_time);
		select_linkman = (TextView) findViewById(R.id.select_linkman);
		linkman_layout = (RelativeLayout) findViewById(R.id.linkman_layout);
		link_name = (TextView) findViewById(R.id.link_name);
		link_phone_number = (TextView) findViewById(R.id.link_phone_number);
	}

	/**
	 * Lays out one radio button per timeSelectors entry, five to a row, sized from the screen
	 * width so that a row fills the screen.
	 */
	private void initFlowLayout() {
		//每行显示的个数
		int columns = 5;
		float desity=LADeviceUtil.getDeviceDesity(mActivity);
		//计算每个radioButton的宽度
		int width = LADeviceUtil.getDeviceWidth(mActivity) / columns- (int) (10*desity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				(int) (35*desity));
		lp.leftMargin = (int) (5*desity);
		lp.topMargin = (int) (5*desity);
		lp.bottomMargin = (int) (5*desity);
		
		lp.rightMargin = (int) (5*desity);
		// With the same numbers, 25 dp is 75 px, so the offset is (186 - 75) * 0.25 = 27.75,
		// truncated to 27.
		int xMargLeft=(int) ((width-(int)LADeviceUtil.dp2px(this, 25))*0.25f);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				LADeviceUtil.dp2px(this, 25),
				LADeviceUtil.dp2px(this, 25));
		LinearLayout linear=null;
		// 循环添加RadioButton
		for (int i = 0; i < timeSelectors.length; i++) {
			// A new row starts at indices 0, 5, 10 and so on.
			if(i%columns==0){
				linear=new LinearLayout(mActivity);
				linear.setOrientation(LinearLayout.HORIZONTAL);
			}
			RelativeLayout relative = new RelativeLayout(this);
			relative.setId(RELATIVE);
			ImageView im = new ImageView(getApplicationContext());
			im.setLayoutParams(lp2);
			im.setBackground(getResources().getDrawable(R.drawable.circle_bg));
			lp2.setMargins(xMargLeft, 0, 0, 0);
			RadioButton view = new RadioButton(mActivity);
			view.setText(timeSelectors[i]);
			relative.addView(im, 0);
			im.setVisibility(View.GONE);
			// The tag lets setTimeStates find the button with findViewWithTag, and the index is
			// also the position in timeSelectors.
			view.setTag(i);
			view.setId(i);
			setCommonStyle(view);
			linear.addView(view, lp);
			final int position=i;
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			// Only a check counts: unchecking, including the unchecking done by setTimeStates,
			// changes nothing here.
			view.setOnCheckedChangeListener(
					new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// A slot only counts once the server's days have come, since its time is built from them.
							if (isChecked && dateSelectors != null && columnSelectIndex < dateSelectors.size()){
							    LALogger.e("Checked :"+position);
							    mCheckedId = position;
							    // getTimeFormat reads mCheckedId, so it must be set on the line
							    // before this call.
							    getProjectBean.setTime(getTimeFormat());
							    if (serviceTyp.equals("0")) {
							    	randomBeautician();
							    } else if (serviceTyp.equals("1")) {
							    	randomBeauticianShop();
							    }
							}
							}
						});
			// A row is attached when it is full or when the last button is added. Example: with 12
			// selectors, rows are added at i = 4, 9 and 11, giving 5, 5 and 2 buttons.
			if((i==(timeSelectors.length-1))||(i%columns)==(columns-1)){
				timeFlowLayout.addView(linear);
			}
		}
	}

	/**
	 * The transparent button drawable hides the radio circle, so checked and disabled states show
	 * only through the time_radio_bg background and the text color.
	 */
	private void setCommonStyle(RadioButton view) {
		view.setGravity(Gravity.CENTER);
		view.setTextColor(getResources().getColor(R.color.text_gray_color));
		view.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		view.setBackground(getResources().getDrawable(R.drawable.time_radio_bg));
		view.setPadding(5, 5, 5, 5);
	}

	@Override
	public void initListeners() {
		select_linkman.setOnClickListener(this);
		nextImg.setOnClickListener(this);
		preImg.setOnClickListener(this);
		findViewById(R.id.btn_to_pay).setOnClickListener(this);
		tvSelectAddress.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		shopLayout.setOnClickListener(this);
		tvSelectShop.setOnClickListener(this);
		beauticianLayout.setOnClickListener(this);
		// The adapter's add-more callback opens the project picker.
		projectAdapter
				.setOnAddprojectListener(new AppointProjectAdapter.OnAddprojectListener() {

					@Override
					public void addMoreProject() {
						addProject();
					}
				});
		linkman_layout.setOnClickListener(this);
		select_linkman.setOnClickListener(this);
	}


	@Override
	public void initData() {
		// The "project" extra must be present, because its type drives everything that follows;
		// the type must also be numeric for parseInt.
		project = (Project) getIntent().getSerializableExtra("project");
		serviceTyp = project.getType();
		getProjectBean.setService_type(Integer.parseInt(serviceTyp));
		
		// The first project is added before the id list is copied into the bean, so the list
		// already contains its id.
		addProject(project);
		getProjectBean.setProject_list(getProjectIds());
		// On code 0 with a result, this parses a list of ServerTime, shows the time area and
		// rebuilds the day data through setServerTime.
		getServerTime = new GetServerTimeList() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}
			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null && entity.getCode() == 0) {
					if (entity.getResult() != null) {
						List<ServerTime> serverTimes = JSONArray.parseArray(
								entity.getResult(), ServerTime.class);
						time_layout.setVisibility(View.VISIBLE);
						setServerTime(serverTimes);
						LALogger.e("GetServerTimeList11111");
						LALogger.e("parseArray"+serverTimes);
					}
				}
			}
		};
		// On an authorization error this opens the login page. If the address isuse flag is 0, it
		// shows a toast and hides the time area; if it is 1, it shows the address, sets its id and
		// fetches time slots. A parse failure brings back the address prompt.
		getDefaultAddress = new GetMyDefaultAddress() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}
			@Override
			protected void onHandleComplete(String result) {
				LALogger.e("AAAAAAA----getDefaultAddress:" + result);
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
						Intent intent = new Intent(AppointmentActivity.this,
								LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}
					if (entity.getCode() == 0) {
						if (entity.getResult() != null) {
							LALogger.e("getDefaultAddress:"
									+ entity.getResult());
							try {
								address = JSONObject.parseObject(
										entity.getResult(),
										YmjrAddress.class);
								if (address != null) {
									if (address.getIsuse() == 0) {
										LAToastUtil
												.showToast(
														getApplicationContext(),
														"默认地址不可用,请更换地址或选择到店服务",
														2);
										time_layout.setVisibility(View.GONE);
									} else if (address.getIsuse() == 1) {
										setAddressView();
										getProjectBean.setAddress_id(address.getId());
										getServerTime.execute(beautId,getProjectBean,getProjectIds());
									}
								} else {
									time_layout.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
								addressLayout.setVisibility(View.GONE);
								tvSelectAddress.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		};
		// The beautician area is made visible before the result is checked; only a code 0 with a
		// result replaces and shows the beautician.
		randomBeautician = new RandomBeautician() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String result) {
				beauticianLayout.setVisibility(View.VISIBLE);
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					if (entity.getCode() == 0
							&& entity.getResult() != null) {
						beautician = JSONObject.parseObject(
								entity.getResult(), Beautician.class);
						setBeauticianView();
					}
				}
			}
		};
		// Must run after getDefaultAddress is created, because the home-service branch executes
		// it.
		setTypeLayout();
		shop = (Shop) getIntent().getSerializableExtra("shop");
		enterType=getIntent().getIntExtra("enterType", 101);
	}

	/**
	 * Home service shows the address prompt and fetches the default address at once. In-store
	 * service shows the shop and contact prompts and keeps the time area hidden until a shop is
	 * picked.
	 */
	private void setTypeLayout() {
		if (project.getType().equals("0")) {
			select_linkman.setVisibility(View.GONE);
			linkman_layout.setVisibility(View.GONE);
			tvSelectAddress.setVisibility(View.VISIBLE);
			tvSelectAddress.setText(R.string.select_home_service_address);
			tvSelectShop.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			shopLayout.setVisibility(View.GONE);
			getDefaultAddress.execute(
					YmjrCache.getUserLoginInfo(mActivity),getProjectIds());
		} else if (project.getType().equals("1")) {
			// 到店消费请先选择门店
			select_linkman.setVisibility(View.VISIBLE);
			linkman_layout.setVisibility(View.GONE);
			select_time.setVisibility(View.VISIBLE);
			time_layout.setVisibility(View.GONE);
			tvSelectAddress.setVisibility(View.GONE);
			tvSelectAddress.setText(R.string.select_contact);
			tvSelectShop.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.GONE);
			shopLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds tab, dateSelectors and timeStates in parallel from the server list, jumps back to
	 * the first day and applies that day's slot states. A null list leaves everything unchanged.
	 */
	private void setServerTime(List<ServerTime> serverTimes) {
		if (serverTimes != null) {
			tab = null;
			tab = new String[serverTimes.size()];
			LALogger.e("date_tv"+tab.length);
			date_tv.setText("今天");
			columnSelectIndex = 0;
			timeStates=new ArrayList<String>();
			dateSelectors=new ArrayList<String>();
			for (int i = 0; i < serverTimes.size() ; i++) {
				ServerTime serverTime = serverTimes.get(i);
				tab[i] = YmjrDateUtil.convertFormat(serverTime.getD());
				dateSelectors.add(serverTime.getD());
				timeStates.add(serverTime.getT());
			}
			setTimeStates();
		}
	}

	/**设置时间显示**/
	private void setTimeStates() {
		LALogger.e("columnSelectIndex:"+ columnSelectIndex);
		if (columnSelectIndex < timeStates.size()&&columnSelectIndex>=0) {
			String timeState = timeStates.get(columnSelectIndex);
			// The string must hold at least 18 + timeSelectors.length characters, because slot i
			// reads the character at i + 18.
			char[] states=timeState.toCharArray();
			for (int i = 0; i < timeSelectors.length; i++) {	   
				final RadioButton view = (RadioButton) timeFlowLayout
						.findViewWithTag(i);
				if(view.isChecked()){
					view.setChecked(false);
					mCheckedId = -1;
					getProjectBean.setTime("");
					hideBeautLayout();
				}
				if (view != null) {
					// 可选时段的状态从第18位开始
					if (states[i+18] == '0') {
						view.setEnabled(false);
						view.setTextColor(getResources().getColor(R.color.gray));
					} else {
						view.setTextColor(getResources().getColor(R.color.black));
						view.setEnabled(true);
					}
				}
			}
		}
	}

	/**
	 * Does nothing unless the address has a non-empty mobile phone. The closing randomBeautician
	 * call only sends a request once a slot is checked.
	 */
	private void setAddressView() {
		if (address != null && !LAStringUtil.isNull(address.getMobilephone())) {
			getProjectBean.setAddress_id(address.getId());
			addressLayout.setVisibility(View.VISIBLE);
			tvSelectAddress.setVisibility(View.GONE);
			tvInfoName.setText(address.getInfoname());
			tvPhoneNumber.setText(address.getMobilephone());
			tvAddress.setText(address.getSeraddress() + ","
					+ address.getSerdetailaddress());
			randomBeautician();
		}
	}

	private void setShopView() {
		if (shop != null) {
			tvSelectShop.setVisibility(View.GONE);
			shopLayout.setVisibility(View.VISIBLE);
			ImageLoaderManager.load(shop.getHeadimg(), shopPic,
					R.drawable.default_img);
			shopName.setText(shop.getStore());
			shopOrder.setText(getString(R.string.shopOrderNumber,
					shop.getOrdernumber()));
			shopAddress.setText(shop.getAddress());
		}
	}
	/**
	 * Clearing beautician means toPay asks for a new beautician after the day or slot changes.
	 */
	private void hideBeautLayout(){
		beautician = null;
		beauticianLayout.setVisibility(View.GONE);
		beauticianName.setVisibility(View.GONE);
		beauticianPic.setVisibility(View.GONE);
	}

	/**
	 * Also stores the id in beautId for later time requests. The scroll is posted so that it runs
	 * after layout; scrollTo with 30000 reaches the bottom of the content.
	 */
	private void setBeauticianView() {
		if (beautician != null) {
			beautId=beautician.getId();
			beauticianLayout.setVisibility(View.VISIBLE);
			beauticianName.setVisibility(View.VISIBLE);
			beauticianPic.setVisibility(View.VISIBLE);
			ImageLoaderManager.load(beautician.getImgpath(), beauticianPic,
					R.drawable.default_img);
			beauticianName.setText(beautician.getName());
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(0, 30000);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addressLayout:
		case R.id.select_address:
			getExtras().putBoolean("is_select", true);
			getExtras().putSerializable("extra_getProjectBean", getProjectBean);
			startActivityForResult(MyAddressActivity.class,
					REQUEST_SELECT_ADDRESS);
			break;
		case R.id.btn_to_pay:
			toPay();
			break;
		case R.id.select_shop:
		case R.id.shopDetail:	
			Intent intent=	new Intent(AppointmentActivity.this, ShopActivity.class);
			LALogger.e("getProjectIdList-----"+getProjectIds());
			intent.putExtra("extra_project_ids", getProjectIds());
			startActivityForResult(intent,	REQUEST_SELECT_SHOP);
			break;
		case R.id.select_linkman:
		case R.id.linkman_layout:
			getExtras().putBoolean("is_select",true);
			startActivityForResult(MyAddressActivity.class,	REQUEST_SELECT_LINK_MAN);
			break;
		// Moves back one day only when not already on the first day, then reapplies slot states.
		case R.id.pre_bt:
			if (columnSelectIndex != 0) {
				if (columnSelectIndex > 0){
					columnSelectIndex--;	
					date_tv.setText(tab[columnSelectIndex]);
					setTimeStates();
				}
				LALogger.e("columnSelectIndex---" + columnSelectIndex);
			}
			break;
		case R.id.next_bt:
			// Needs tab from a time list, and stops at the last day.
			if (tab != null && columnSelectIndex < tab.length - 1) {
				columnSelectIndex++;
				date_tv.setText(tab[columnSelectIndex]);
				setTimeStates();
			}
			break;
		// Opens the beautician list only when the prerequisite for the service type is set: a shop
		// for "1" or an address for "0". Otherwise it shows a toast and stops.
		case R.id.beauticianLayout:
			if (TextUtils.equals("1", serviceTyp)) {
				if (shop == null) {
					LAToastUtil.showToast(getApplicationContext(), "请选择到店地址",
							1);
					break;
				}
				getExtras().putString("TYPE_SERVICE", serviceTyp);
				getExtras().putInt("shop_id", shop.getId());
			} else if (TextUtils.equals("0", serviceTyp)) {
				if (address == null) {
					LAToastUtil.showToast(getApplicationContext(), "请选择上门地址",
							1);
					break;
				}
				getExtras().putString("ADDRESS", address.getId() + "");
				getExtras().putString("TYPE_SERVICE", serviceTyp);
			}
			getExtras().putString("IDS", getProjectIds());
			getExtras().putString("TIME", getTimeFormat());
			startActivityForResult(BeauticianListActivity.class,
					REQUEST_SELECT_BEAUTICIAN);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the project picker with the current bean, so the picker sees the service type, region
	 * and already chosen ids.
	 */
	private void addProject() {
		Intent intent = new Intent(this, SelectProjectActivity.class);
		intent.putExtra("extra_getProjectBean", getProjectBean);
		startActivityForResult(intent, REQUEST_SELECT_PROJECT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled picker leaves all state as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// A new address refreshes the time slots and then fills the address view, which also
			// tries to assign a beautician.
			case REQUEST_SELECT_ADDRESS:
				address = (YmjrAddress) data.getSerializableExtra("my_address");
				if (address != null) {
					getProjectBean.setAddress_id(address.getId());
					getServerTime.execute(beautId, getProjectBean,getProjectIds());
				}
				setAddressView();
				if (address != null) {
					getProjectBean.setAddress_id(address.getId());
				}
				break;
			case REQUEST_SELECT_PROJECT:
				LALogger.e("REQUEST_SELECT_PROJECT222222");
				Project project = (Project) data
						.getSerializableExtra("project");
				addProject(project);
				getProjectBean.setProject_list(getProjectIds());
				// Slots are refetched only when the shop (lbs) id or the address id differs from
				// -1, because a time list needs a place.
				if (getProjectBean.getLbs_id() != -1||getProjectBean.getAddress_id()!=-1) {
					getServerTime.execute(beautId, getProjectBean,getProjectIds());
				}
				break;
			case REQUEST_SELECT_SHOP:
				// A picked shop becomes the bean's lbs id and triggers a slot fetch; the time area
				// is shown and the prompt above it hidden.
				shop = (Shop) data.getSerializableExtra("shop");
				if (shop != null) {
					LALogger.e("ShopActivity------"+shop.getStore());
					LALogger.e("ShopActivity------"+shop.getAddress());
				}
				if (shop != null) {
					getProjectBean.setLbs_id(shop.getId());
					getServerTime.execute(beautId, getProjectBean,getProjectIds());
				}
				time_layout.setVisibility(View.VISIBLE);
				select_time.setVisibility(View.GONE);
				setShopView();
				break;
			case REQUEST_SELECT_BEAUTICIAN:
				// The beautician picked from the list replaces the random one and updates beautId.
				beautician = (Beautician) data.getSerializableExtra("beautician");
				setBeauticianView();
				break;
			case REQUEST_SELECT_LINK_MAN:
				// The contact is stored in address, which toPay then uses for the order's name,
				// phone and id.
				address = (YmjrAddress) data.getSerializableExtra("my_address");
				setLinkmanLayoyt();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Requires a non-null address, since it reads the phone and name directly.
	 */
	private void setLinkmanLayoyt() {
		select_linkman.setVisibility(View.GONE);
		linkman_layout.setVisibility(View.VISIBLE);
		link_phone_number.setText(address.getMobilephone());
		link_name.setText(address.getInfoname());
	}

	private void addProject(Project project) {
		projects.add(project);
		allTime += Integer.parseInt(project.getPib_time());
		projectAdapter.notifyDataSetChanged();
		// Recomputes the list height after rows change, because the list sits inside the scroll
		// view.
		ListViewTool.setListViewHeightBasedOnChildren(projectListView);
	}

	/**结算**/
	private void toPay() {
		if (mCheckedId == -1) {
			showToast(R.string.tip_select_time);
		} else if (beautician == null || beautician.getId() == 0) {
			showToast(R.string.tip_select_beautician);
		} else if (address == null || address.getInfoname() == null
				|| address.getMobilephone() == null) {
			showToast(R.string.tip_select_linkman);
		} else {
			CreateOrder createOrder = new CreateOrder() {

				@Override
				protected void onNetError() {
					dismissLoading();
				}

				@Override
				protected void onHandleComplete(String result) {
					dismissLoading();
					YmjrNetEntity entity = verifyState(result, mActivity);
					if (entity != null) {
						// On success the order number is passed to the detail page, and this
						// screen finishes so that Back does not return to a submitted form.
						if (entity.getCode() == 0&& entity.getResult() != null) {
							// 跳转到订单详情
							String orderNumber = JSONObject.parseObject(entity.getResult()).getString("ordernumber");
							getExtras().putString("orderNumber", orderNumber);
							startActivity(OrderDetailActivity.class);
							finish();
						}
					}
				}
			};
			showLoading();
			createOrder.execute(YmjrCache.getUserLoginInfo(mActivity),null,
					getProjectIds(), address.getId(), beautician.getId(),
					getTimeFormat(), address.getMobilephone(),
					address.getInfoname(), serviceTyp);
			
		}
	}

	/**
	 * Joins project ids with commas and no trailing comma; for example ids 3, 7 and 12 give
	 * "3,7,12", and an empty list gives "".
	 */
	private String getProjectIds() {
		String projectIds = "";
		for (int i = 0; i < projects.size(); i++) {
			projectIds += projects.get(i).getId();
			if (i != projects.size() - 1) {
				projectIds += ",";
			}
		}
		return projectIds;
	}

	/** 根据选择的日期和时段获取时间 **/
	private String getTimeFormat() {
		return dateSelectors.get(columnSelectIndex) + " "
				+ timeSelectors[mCheckedId] + ":00";
	}

	/** 上门服务随机分配技师 **/
	private void randomBeautician() {
		// Sends a request only when an address and a slot are both set; it passes the address id,
		// no shop and type "0".
		if (address != null && mCheckedId != -1) {
			LALogger.e("getRegionalId"+address.getRegionalId());
			showLoading();
			randomBeautician.execute(getProjectBean.getTime(), getProjectIds(),
					address.getId(), null, "0");
		}
	}

	/** 到店服务随机分配技师 **/
	private void randomBeauticianShop() {
		// Sends a request only when a shop and a slot are both set; it passes address id 0, the
		// shop id as text and type "1".
		if (shop != null&&mCheckedId!=-1) {
			showLoading();
			randomBeautician.execute(getProjectBean.getTime(), getProjectIds(),
					0, shop.getId() + "", "1");
		}
	}
}
