/*
 * Shows a paged list of shops under an image carousel, with two drop-down filters: one for sort
 * order and one for area or distance. initViews builds the views and the filter data from cached
 * preferences and starts location updates. initData fetches the carousel and prepares the shop
 * request. Every shop query reads the shared YmjrAddress: the location listener fills in
 * coordinates and triggers the first load, and the filter callbacks change its fields and then
 * call onRefresh. onRefresh and onLoad set currentPage and call getData, and parserData replaces
 * the rows for page 1 or appends them for later pages.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.teltavo.util.HanziToPinyin;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.util.SharedPreferencesUtils;
import com.teltavo.widget.GuideGallery;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.widget.dto.ConfigAreaDTO;
import com.teltavo.widget.dto.ConfigsDTO;
import com.teltavo.widget.dto.ConfigsMessageDTO;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Area;
import com.teltavo.ymjr.entity.District;
import com.teltavo.ymjr.entity.GalleryEntity;
import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.entity.regional.City;
import com.teltavo.ymjr.entity.regional.Regional;
import com.teltavo.ymjr.entity.regional.RegionalAdvance;
import com.teltavo.ymjr.net.GetGalleryList;
import com.teltavo.ymjr.net.GetShopList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ShopAdapter;
import com.teltavo.ymjr.scanner.CaptureActivity;
import com.obvavio.expandtab.ExpandPopTabView;
import com.obvavio.expandtab.KeyValueBean;
import com.obvavio.expandtab.PopOneListView;
import com.obvavio.expandtab.PopTwoListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 店铺 列表   <br>
 * 
 */
public class ShopListActivity extends YmjrBaseActivity implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener,View.OnClickListener {
    //刷新Layout
    private RefreshLayout refreshLayout;
    
    /**
     * Page number of the latest request. onRefresh resets it to 1, onLoad increments it and a
     * failed request steps it back, so 1 means the next response replaces the list instead of
     * extending it.
     */
    private int currentPage = 1;
    
    /**
     * Rows asked for per request; getData sends it alongside the page number.
     */
    private int pageSize = 10;
    
    /**
     * Number of location fixes that passed the coordinate check. While it is 0, each fix resets
     * the sort fields, and only the fix that moves it from 0 triggers the first onRefresh.
     */
    private int count = 0;
    
    private List<String> demoList = new ArrayList<String>();
    
    private ListView listView;
    
    private LinearLayout floatLayout, inLayout;
    
    /**
     * Carousel at the top of the screen; initViews fixes its height to two fifths of the screen
     * width.
     */
    private GuideGallery guideGallery;
    
    /**
     * Request object made once in initData and reused for every page load through getData.
     */
    private GetShopList getShopList;
    
    private ShopAdapter shopAdapter;

    //店铺列表
    private List<Shop> shops = new ArrayList<Shop>();
    
    //排序方式
    private int sort = -1;
    
    private ExpandPopTabView expandPopTabView;
    
    private List<KeyValueBean> mPriceLists;

    private List<KeyValueBean> mFavorLists;

    private List<KeyValueBean> mSortLists;

    /**
     * Options for the first drop-down; each key is parsed as an int and stored as the address sort
     * value.
     */
    private List<KeyValueBean> sortList = new ArrayList<KeyValueBean>();
    
    private String cityName;
    
    private LocationClient mLocClient;
    
    /**
     * onStop sets this to null after unregistering it, so a second onStop does not unregister
     * again.
     */
    private MyLocationListenner listener = new MyLocationListenner();
    
    /**
     * initAreList matches this by name in the cached regional tree. It stays null if no city
     * matches, and then the area filter holds only the "附近" group.
     */
    private City currentCity;
    
    /**
     * 地址信息
     */
    private YmjrAddress address;
    
    /**
     * 项目列表id
     */
    private String projectListId;

    /**
     * Views whose id matches neither case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchLayout:
                Intent intent = new Intent(ShopListActivity.this,SearchShopActivity.class);
               startActivity(intent);
                break;

            case R.id.image:
               Intent intent2 = new Intent(ShopListActivity.this, CaptureActivity.class);
               startActivity(intent2);
                break;
            
           
        }
        
    }
    
    @Override
    public void setContentView() {
        setContentView(R.layout.act_shop_list);
    }
    
    @Override
    public void initViews(View view) {
        // Falls back to "错误" when no city name has been stored; that name matches no cached city.
        cityName = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "CITY_NAME","错误");
        LALogger.e("CITY_NAME" + cityName);
       
        String param = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "ABC", "{\"regional\":[]}");
        LALogger.e("param---abc" + param);
        // The regional tree comes from the cached "ABC" preference; with nothing cached it is empty
        // and initAreList builds only the "附近" group.
        RegionalAdvance regionalRoot = JSON.parseObject(param, RegionalAdvance.class);

        initTitle("   ");
        // The right-hand title image becomes the scanner entry; onClick opens CaptureActivity for
        // its id.
        ImageView imgRight = (ImageView) this.findViewById(R.id.image);
        imgRight.setImageDrawable(this.mActivity.getResources().getDrawable(R.drawable.sacnner_pink_icon));
        imgRight.setOnClickListener(this);
       
        // Location starts here. initData does not request shops itself, so the first accepted fix
        // is what starts the first shop load.
        initLocation();
        LayoutInflater mInflater = LayoutInflater.from(this);
        listView = (ListView) findViewById(R.id.listview);
        //初始化刷新Layout
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //设置头视图
        listView.addHeaderView(mInflater.inflate(R.layout.ui_project_header1, null)); 
        // The header added just above takes list position 0, so item clicks subtract one to reach
        // a shop.
        shopAdapter = new ShopAdapter(mActivity,shops);
        listView.setAdapter(shopAdapter);
        
        guideGallery = (GuideGallery) findViewById(R.id.guideGallery);

        // Example: a screen 1080 pixels wide gives 1080 * 2 / 5 = 432 pixels.
        ShopListActivity.setViewOnlyH(this, guideGallery, LADeviceUtil.getDeviceWidth(this) * 2 / 5);
       
        expandPopTabView = (ExpandPopTabView) findViewById(R.id.expandtab_view);
       
        initAreList(regionalRoot);
        initSortList();
        
        // The sort drop-down is preselected with an empty key while labelled "评分".
        addItem(expandPopTabView, sortList, "", "评分");

        // initAreList always puts "附近" at index 0 with "全程" as its first child, so both get(0)
        // calls find an entry even when the cached tree is empty. The default selection is passed
        // by value, not by key.
        addItem(expandPopTabView, mParentLists, mChildrenListLists, mParentLists.get(0)
                .getValue(), mChildrenListLists.get(0).get(0).getValue(), "区域");
       
    }
    
    /**
     * Requests a fix every 30000 ms in GCJ-02 coordinates with address details, and each result
     * goes to listener.
     */
    private void initLocation() {
        // 定义百度地图  
        mLocClient = new LocationClient(this);  
        mLocClient.registerLocationListener(listener); 
        LocationClientOption option = new LocationClientOption();  
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("gcj02");
        // 设置是否需要地址信息，默认为无地址
        option.setIsNeedAddress(true);  
        option.setScanSpan(30000);  
        mLocClient.setLocOption(option); 
        mLocClient.start();
       
    }
    @Override
    public void initListeners() {
        // titleRight is sent to the same onClick switch and acts only if its id is one of the
        // handled cases.
        titleRight.setOnClickListener(this);
        findViewById(R.id.searchLayout).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    
   
    @Override
    public void initData() {
        // Optional project id filter, passed through to every shop request; it is null when the
        // extra is absent.
        projectListId = getIntent().getStringExtra("extra_project_ids");
        LALogger.e("getProjectIdList-----" + projectListId);
        address = new YmjrAddress();
        // regionalId is fixed at "4" here, and the location listener requires it to be non-null
        // before it loads shops.
        address.setRegionalId("4");
        //获取轮播图片
        GetGalleryList getGallery = new GetGalleryList() {
            
            @Override
            protected void onNetError() {
                dismissLoading();
            }
            
            @Override
            protected void onHandleComplete(String result) {
                // Only a non-null entity with code 0 and a non-null result reaches the carousel;
                // any other response leaves the carousel as it is.
                YmjrNetEntity yne = verifyState(result, mActivity);
                if (yne != null && yne.getCode() == 0) {
                    LALogger.e("ResultCode====" + yne.getResult());
                    if (yne.getResult() != null) {
                       List<GalleryEntity> galleryList = JSONArray.parseArray(yne.getResult(), GalleryEntity.class);
                        setGuideGallery(galleryList);
                    }
                }
            }
        };
        getGallery.execute(YmjrApplication.city);
        
        
        //获取店铺列表
        getShopList = new GetShopList() {
    
            // On failure the refresh and load spinners stop and a load-more page is given back.
            // For example, if onLoad moved page 1 to 2, currentPage returns to 1, so the next load
            // asks for page 2 again.
            @Override
            protected void onNetError() {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (currentPage > 1) {
                    currentPage--;
                }
            }
    
            @Override
            protected void onHandleComplete(String result) {
                // Loading is dismissed on every completed response. The spinners are stopped only
                // inside parserData, which runs only for code 0 with a result.
                dismissLoading();
                YmjrNetEntity yne = verifyState(result, mActivity);
                if (yne != null && yne.getCode() == 0) {
                    if (yne.getResult() != null) {
                        LALogger.e("getShopList:" + yne.getResult());
                        parserData(yne.getResult());
                    }
                }
            }
        };

     //执行：首页数据在第一次定位后加载
        showLoading();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(expandPopTabView!=null){
            expandPopTabView.onExpandPopView();
        }
       
    }
    
       
    /**
     * Rebuilds the carousel from the server list. Each entry adds its image path and a click
     * listener that stops playback, stores the entry's url under "web_url" and opens WebActivity;
     * playback then starts.
     */
    public void setGuideGallery(final List<GalleryEntity> list){
        guideGallery.defaultDrawableId = R.drawable.default_img;
        guideGallery.imageUrls.clear();
        for(int i=0;i<list.size();i++){
            guideGallery.imageUrls.add(list.get(i).getPlayimgpath());
            // Copied to a final local so each listener keeps its own index.
            final int position = i;
            guideGallery.imageViewClickListener.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideGallery.stopPlay();
                    getExtras().putString("web_url", list.get(position).getUrl());
                    startActivity(WebActivity.class);
                    
                }
            });
        }
        guideGallery.startPlay();
    }
    
    
    /**
     * Replaces only the height in the view's existing layout params, so the view must already have
     * them, as views inflated from a layout do. context is not used.
     */
    public static void setViewOnlyH(Context context,View view,int height)  
    {  
        ViewGroup.LayoutParams para; 
        para = view.getLayoutParams();  
        para.height = height;  
        view.setLayoutParams(para);  
    }  
    
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Unregistering stops callbacks; registerLocationListener is called only from initLocation.
     */
    public void onStop() {
        super.onStop();
        // 退出时销毁定位  
        if(listener!=null){
            mLocClient.unRegisterLocationListener(listener); 
            listener = null;
        }
       
        
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while paused; the client is started only in initLocation.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onPause();
    }
    /**
     * 解析json数据
     */
    private void parserData(String result) {
        // A JSONException drops the response and returns early, leaving the list as it was.
        List<Shop> shopList = new ArrayList<Shop>();
        try {
           shopList = JSON.parseArray(result, Shop.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return ;
        }
        
        // Page 1 replaces the rows, so a refresh or a new filter does not pile onto old results;
        // later pages are appended.
        if(currentPage == 1){
            shopAdapter.clearData();
        }
         shopAdapter.addData(shopList);
        // 停止刷新
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    /**
     * Builds the single-list sort drop-down. Choosing an entry sets slicetype to 1 and sort to the
     * entry's key, then reloads from page 1; for example, "2" (接单数) gives sort 2.
     */
    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> list, String key, String showText) {
        PopOneListView pov = new PopOneListView(this);
        pov.setDefaultSelectByValue(key);
        pov.setCallBackAndData(list, expandTabView, new PopOneListView.OnSelectListener() {

            @Override
            public void getValue(String key, String showText) {
                LALogger.e("ShopActivity    key :" + key + " ,value :" + showText);
                address.setSlicetype(1);
                // Keys must be integer strings, as they are in sortList; any other key throws
                // NumberFormatException here.
                address.setSort(Integer.parseInt(key));
               onRefresh();
            }

        });
        expandTabView.addItemToExpandTab(showText, pov);
    }

    
    /**
     * Builds the two-level area drop-down. Parent and child lists are matched by index, so
     * childrenList.get(i) holds the options for parentList.get(i).
     */
    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> parentList,
            List<ArrayList<KeyValueBean>> childrenList, String parentKey, String childrenKey, String showText) {
        PopTwoListView popTwoListView = new PopTwoListView(this);
        popTwoListView.setDefaultSelectByValue(parentKey, childrenKey);
        popTwoListView.setCallBackAndData(expandTabView, parentList, childrenList,
                new PopTwoListView.OnSelectListener() {
                    @Override
                    public void getValue(String showText, String parentKey, String childrenKey) {
                        LALogger.e("ShopActivity     showText :" + showText + " ,parentKey :" + parentKey
                                + " ,childrenKey :" + childrenKey);
                        //按区域筛选，"附近"(key -1) 之下按距离筛选
                        if(!"-1".equals(parentKey)){
                            // A real area sets slicetype 2, clears distance and sends both ids
                            // parsed from their keys. For example, area key "12" with district key
                            // "34" gives areaId 12 and districtId 34.
                            address.setSlicetype(2);
                            address.setDistance(null);
                            address.setDistrictId(Integer.parseInt(childrenKey));
                            address.setAreaId(Integer.parseInt(parentKey));
                            LALogger.e("ShopActivity:" +address.getAreaId());
                            onRefresh();
                            showLoading();
                        }else{
                            // Under "附近" both ids become -1 and the child key is sent as the
                            // distance, so "500m" sends "0.5" and "全程" sends "0".
                            address.setSlicetype(1);
                            address.setAreaId(-1);
                            address.setDistrictId(-1);
                            address.setDistance(childrenKey);
                            onRefresh();
                            showLoading();
                           
                           
                        }
                        
                    }
                });
        expandTabView.addItemToExpandTab(showText, popTwoListView);
    }

    /**
     * Parent entries of the area drop-down, kept index-aligned with mChildrenListLists.
     */
    private List<KeyValueBean> mParentLists = new ArrayList<KeyValueBean>();

    private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<ArrayList<KeyValueBean>>();

    /**
     * Fills the area drop-down: first the fixed "附近" distance group, then one parent per area of
     * the current city, with that area's districts as its children.
     */
    private void initAreList(RegionalAdvance regionalAdvance) {
        KeyValueBean kvbNearBy = new KeyValueBean();
        kvbNearBy.setKey("-1");
        kvbNearBy.setValue("附近");
        mParentLists.add(kvbNearBy);
        //距离排序
        ArrayList<KeyValueBean> kvbListsNearBy = new ArrayList<KeyValueBean>();
        kvbListsNearBy.add(new KeyValueBean("0", "全程"));
        kvbListsNearBy.add(new KeyValueBean("0.5", "500m"));
        kvbListsNearBy.add(new KeyValueBean("1", "1km"));
        kvbListsNearBy.add(new KeyValueBean("1.5", "3km"));
        kvbListsNearBy.add(new KeyValueBean("2", "5km"));
        mChildrenListLists.add(kvbListsNearBy);
        
        //市
        City tempCity = new City();
        LALogger.e("111cityName:" + cityName);
        tempCity.setName(cityName);
        tempCity.setPinyin(HanziToPinyin.getPinYin(cityName));
        // The first character from getFirstChar, read after the pinyin is set, selects which
        // letter groups are searched. Within those groups the city is found by exact name, and a
        // later match overwrites an earlier one.
        String str = tempCity.getFirstChar() + "";
        List<Regional> regionalList = regionalAdvance.getRegional();
        ArrayList<KeyValueBean> kvbLists = null;
        for (Regional regional : regionalList) {
            String desc = regional.getLetter();
            //判断首字母属于哪个分区
            if (desc.contains(str)) {
                //再具体划分城市
                List<City> cityList = regional.getCity();
                for(City city : cityList){
                    if(city.getName().equals(cityName)){
                        currentCity = city;
                    }
                }
            }
        }
       
       // Each area adds one parent entry and one child list, so the two lists stay the same
       // length.
       if (currentCity != null) {
           //判断城市包含哪些地区
           List<Area> areaList =  currentCity.getArea();
           for(Area area: areaList){
               KeyValueBean kvb = new KeyValueBean();
               kvb.setKey(area.getId());
               kvb.setValue(area.getName());
               mParentLists.add(kvb);
               
               kvbLists = new ArrayList<KeyValueBean>();
               {
                List<District> areaLists = area.getDistrict();
               for (District district : areaLists) {
                   KeyValueBean area_kvb = new KeyValueBean();
                   area_kvb.setKey("" + district.getId());
                   area_kvb.setValue(district.getName());
                   kvbLists.add(area_kvb);
               }
               mChildrenListLists.add(kvbLists);
           }
       }
       }

      

    }
    /**
     * 初始化排序的数据
     */
    private void initSortList() {
        // Keys 0, 1 and 2 become the sort value sent with shop requests.
        sortList.add(new KeyValueBean("0", "距离"));
        sortList.add(new KeyValueBean("1", "评分"));
        sortList.add(new KeyValueBean("2", "接单数"));
    }

    /**
     * 设置下拉列表数据
     */
    private void setConfigsDatas() {
        // Reads the "searchType" asset and takes the price and sort options from it. It appends
        // the asset's areas, each with its business circles, to the area lists in the same
        // index-aligned way; if opening the asset throws IOException, the exception is printed and
        // nothing is added.
        InputStream inputStream;
        try {
            inputStream = getAssets().open("searchType");
            String json = readStream(inputStream);
            ConfigsMessageDTO configsMessage = JSONObject.parseObject(json, ConfigsMessageDTO.class);
            ConfigsDTO configs = configsMessage.getInfo();
            mPriceLists = configs.getPriceType();
            mSortLists = configs.getSortType();
            mFavorLists = configs.getSortType();
            List<ConfigAreaDTO> areaLists = configs.getCantonAndCircle();
            for (ConfigAreaDTO area : areaLists) {
                KeyValueBean kvb = new KeyValueBean();
                kvb.setKey(area.getKey());
                kvb.setValue(area.getValue());
                mParentLists.add(kvb);
                List<KeyValueBean> kvbLists = area.getBusinessCircle();
                ArrayList<KeyValueBean> area_kvbLists = new ArrayList<KeyValueBean>();
                for (KeyValueBean area_kvb : kvbLists) {
                    area_kvbLists.add(area_kvb);
                }
                mChildrenListLists.add(area_kvbLists);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 逐字节读取，只适合读取小文件
     */
    public String readStream(InputStream inStream) {
        // Returns "" if reading fails, because the buffer is converted only after the loop
        // finishes. The bytes are decoded with the platform default charset.
        String result = "";
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            
            int ch = inStream.read();
            while (ch != -1) {
                outStream.write(ch);
                ch = inStream.read();
            }
            result = outStream.toString();
        } catch (IOException e) {
        }
        return result;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        LALogger.e("ShopActivity------------onItemClick:"+position);
        // Position 0 is the header view and opens nothing; position 1 is the first shop, at index
        // 0.
        if(position ==0){
            return;
        }
       
        Intent intent = new Intent(this,ShopDetailActivity.class);
        Shop shop   = shops.get(position-1);
        intent.putExtra("shop",shop);
        startActivity(intent);
       
        
    }
    
    @Override
    public void onRefresh() {
        // Scrolls to the top and restarts from page 1; the filter callbacks and the first location
        // fix also come through here.
        listView.setSelection(0);
        currentPage = 1;
        LALogger.e("onRefresh currentPage:" + currentPage);
        getData(currentPage);
    }
    
    @Override
    public void onLoad() {
        // Asks for the next page; if that request fails, onNetError steps currentPage back.
        currentPage++;
        getData(currentPage);
    }
    
    /**
     * The argument is the page number, taken from currentPage. this.pageSize supplies the per-page
     * count of 10, and address carries the current sort, area and location filters.
     */
    private void getData(int pageSize){
        LALogger.e("Address_detail slicetype:" + address.getSlicetype());
        LALogger.e("Address_detail districtId:" + address.getDistrictId());
        getShopList.execute(YmjrCache.getUserLoginInfo(this), address, pageSize, this.pageSize,projectListId);
    }
    
    /**
     * Receives Baidu location results while the client runs.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            location.getAddress();
            LALogger.e("-------------MyLocationListenner"+location.getAddress()+"-----"+location.getAddrStr());
            LALogger.e("----------------MyLocationListenner"+location.getLatitude());
            // The position is copied from the YmjrApplication fields rather than from the received
            // fix; sorting is set to 1 by the first fix only, so later fixes keep the user's choice.
            address.setLongitude(YmjrApplication.longitude);
            address.setLatitude(YmjrApplication.latitude);
            if(count==0) {
                address.setSlicetype(-1);
                address.setSort(1);
            }
            // A fix counts only when both coordinates differ from -1 and a regional id is set.
            // Otherwise a toast reports the failure and count stays 0, so the next fix resets
            // slicetype and sort again.
            if(address.getLatitude()!=-1&&address.getLongitude()!=-1&&address.getRegionalId()!=null ){
                if(count==0) {
                    LALogger.e("countcountcountcountcount:"+count);
                    onRefresh();
                }
                count++;
           
            }else{
                LAToastUtil.showToast(getApplicationContext(), "地址获取失败", Toast.LENGTH_LONG);
            }
        }
    }
    
    
    

}
