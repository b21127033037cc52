/*
 * Shows a paged list of shops under an image gallery header, with two drop-down tabs above it: one
 * for sort order and one for area or distance. Opening the view starts a location client. The
 * first fix with usable coordinates loads page 1, and later pulls, scroll-to-end loads and tab
 * choices reload through getData. Every shop request sends the one shared YmjrAddress filter,
 * which the tab callbacks and the location listener change before reloading. currentPage decides
 * in parserData whether the adapter is cleared or appended to. address and getShopList are created
 * in initData, so location fixes and tab choices rely on it having run.
 */
package com.teltavo.ymjr.page.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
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
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.ShopDetailActivity;
import com.teltavo.ymjr.page.activity.WebActivity;
import com.teltavo.ymjr.page.adapter.ShopAdapter;
import com.obvavio.expandtab.ExpandPopTabView;
import com.obvavio.expandtab.KeyValueBean;
import com.obvavio.expandtab.PopOneListView;
import com.obvavio.expandtab.PopTwoListView;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends YmjrBaseFragment
        implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Page numbers start at 1. onRefresh resets the page to 1, onLoad adds one, and a failed shop
     * request rolls it back by one.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Counts location fixes that had usable coordinates. Only the first one, at count 0, triggers
     * the initial load; later fixes only update the coordinates in address.
     */
    private int count = 0;

    private ListView listView;
    private RefreshLayout refreshLayout;
    private ShopAdapter shopAdapter;
    private GuideGallery guideGallery;

    private List<String> demoList = new ArrayList<>();
    /**
     * Backing list given to ShopAdapter. onItemClick indexes into it with the list position minus
     * one, because of the header row.
     */
    private List<Shop> shops = new ArrayList<Shop>();
    private int sort = -1;

    private List<KeyValueBean> sortList = new ArrayList<>();

    private GetShopList getShopList;

    private ExpandPopTabView expandPopTabView;
    /**
     * Parallel with mChildrenListLists: the children of mParentLists.get(i) are
     * mChildrenListLists.get(i). Index 0 is always the "附近" entry, whose children are distances.
     */
    private List<KeyValueBean> mParentLists = new ArrayList<KeyValueBean>();
    private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<ArrayList<KeyValueBean>>();

    private LocationClient mLocClient;

    /**
     * Registered in initLocation and unregistered in onDestroyView.
     */
    private MyLocationListenner listener = new MyLocationListenner();
    private YmjrAddress address;
    private String cityName;
    private City currentCity;
    private String projectListId;

    @Override
    public int getContentView() {
        return R.layout.act_shop_list;
    }

    @Override
    public void initViews(View view) {
        // "错误" is the fallback when no city name is saved. initAreList then matches no city, and
        // only the nearby tab gets entries.
        cityName = (String) SharedPreferencesUtils.getParam(getActivity().getApplicationContext(), "CITY_NAME", "错误");
        initTitle("门店");
        titleBack.setVisibility(View.GONE);
        initLocation();
        String param = (String) SharedPreferencesUtils.getParam(mActivity.getApplicationContext(), "ABC", "{\"regional\":[]}");
        LALogger.e("SharedPreferencesUtils" + param);
        // The region tree comes from a JSON string stored under "ABC"; with nothing stored it is
        // empty and only the "nearby" area tab is built.
        RegionalAdvance regionalRoot = JSON.parseObject(param, RegionalAdvance.class);

        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The inflated header takes list position 0, which is why onItemClick skips position 0 and
        // shifts the others by one.
        listView.addHeaderView(mInflater.inflate(R.layout.ui_project_header1, null));
        shopAdapter = new ShopAdapter(mActivity, shops);
        listView.setAdapter(shopAdapter);

        guideGallery = (GuideGallery) findViewById(R.id.guideGallery);
        // The gallery height is two fifths of the device width. For example, a width of 1080 px
        // gives 432 px.
        setViewOnlyH(mActivity, guideGallery, LADeviceUtil.getDeviceWidth(mActivity) * 2 / 5);

        // 顶部标签
        expandPopTabView = (ExpandPopTabView) findViewById(R.id.expandtab_view);
        initAreList(regionalRoot);
        initSortList();

        // The sort tab is added first, then the area tab. The area tab defaults to "附近" / "全程",
        // which initAreList always places at index 0, so the get(0) calls have entries to read.
        addItem(expandPopTabView, sortList, "", "排序");
        // 初始化附近  地址 和 地区
        addItem(expandPopTabView, mParentLists, mChildrenListLists, mParentLists.get(0).getValue(), mChildrenListLists.get(0).get(0).getValue(), "区域");

    }

    /**
     * Changes only the height and keeps the other layout values. The view must already have layout
     * params, as an inflated view does.
     */
    public static void setViewOnlyH(Context context, View view, int h) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = h;
        view.setLayoutParams(params);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void initData() {
        LALogger.e("getProjectIdList-----" + projectListId);
        address = new YmjrAddress();
        // The regional id is fixed to "4". The location listener treats a null regional id as a
        // failure, so it must be set before the first fix arrives.
        address.setRegionalId("4");
        //获取广告轮播
        new GetGalleryList() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null && entity.getCode() == 0) {
                    LALogger.e("ResultCode====" + entity.getResult());
                    if (entity.getResult() != null) {
                        List<GalleryEntity> parseArray = JSONArray.parseArray(entity.getResult(), GalleryEntity.class);
                        setGuideGallery(parseArray);
                    }
                }
            }
        }.execute(YmjrApplication.city);

        // A single request object, reused by getData for every page and every filter change.
        getShopList = new GetShopList() {
            @Override
            protected void onNetError() {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The failed page is asked for again by the next load-more.
                if (currentPage > 1) currentPage--;
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null && entity.getCode() == 0) {
                    if (entity.getResult() != null) {
                        parserData(entity.getResult());
                    }
                }
            }
        };
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and every filter change come through here, so the next parserData call
        // replaces the list instead of appending to it.
        currentPage = 1;
        getData(currentPage);
    }

    @Override
    public void onLoad() {
        currentPage++;
        getData(currentPage);
    }

    /**
     * Sends the current state of the shared address filter, the page number and the page size of
     * 10. The loading indicator is shown after the request starts.
     */
    private void getData(int page) {
        getShopList.execute(YmjrCache.getUserLoginInfo(mActivity), address, page, pageSize, projectListId);
        showLoading();
    }

    /**
     * If the JSON cannot be parsed, it logs the error and returns without changing the list. Page
     * 1 clears the adapter first; any later page appends. For example, page 3 adds shops 21 to 30.
     */
    private void parserData(String result) {
        List<Shop> list = new ArrayList<Shop>();
        try {
            list = JSON.parseArray(result, Shop.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (currentPage == 1) {
            shopAdapter.clearData();
        }
        shopAdapter.addData(list);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, which has no shop.
        if (position != 0) {
            getExtras().putSerializable("shop", shops.get(position - 1));
            startActivity(ShopDetailActivity.class);
        }

    }


    /**
     * Each entry supplies one image URL and one click handler. The handler captures its own index,
     * stops autoplay and opens WebActivity with that entry's url.
     */
    public void setGuideGallery(final List<GalleryEntity> list) {
        guideGallery.defaultDrawableId = R.drawable.default_img;
        guideGallery.imageUrls.clear();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            guideGallery.imageUrls.add(list.get(i).getPlayimgpath());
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


    // 顶部标签

    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> datas, String defalutKey, String title) {
        // Builds a single-list tab. The chosen key becomes the sort code, slicetype is reset to
        // -1, and the list reloads from page 1.
        PopOneListView pop = new PopOneListView(mActivity);
        pop.setDefaultSelectByValue(defalutKey);
        pop.setCallBackAndData(datas, expandTabView, new PopOneListView.OnSelectListener() {

            @Override
            public void getValue(String key, String value) {
                LALogger.e("ShopActivity    key :" + key + " ,value :" + value);
                address.setSlicetype(-1);
                // Integer.parseInt requires a numeric key; every key in sortList ("0", "1", "2")
                // qualifies.
                address.setSort(Integer.parseInt(key));
                onRefresh();
            }
        });
        expandTabView.addItemToExpandTab(title, pop);
    }

    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> datas, List<ArrayList<KeyValueBean>> childrenList, String defaultParentKey, String defaultChildKey, String title) {
        PopTwoListView pop = new PopTwoListView(mActivity);
        pop.setDefaultSelectByValue(defaultParentKey, defaultChildKey);
        pop.setCallBackAndData(expandTabView, datas, childrenList, new PopTwoListView.OnSelectListener() {

            @Override
            public void getValue(String showText, String parentKey, String childrenKey) {
                LALogger.e("ShopActivity     showText :" + showText + " ,parentKey :" + parentKey + " ,childrenKey :" + childrenKey);

                // Distance children sit under the "附近" parent (key -1); every other parent is an
                // area whose children are districts. The district and area keys must then parse as
                // integers.
                if (!"-1".equals(parentKey)) {
                    // Area branch: this clears the sort and distance and stores the district and
                    // area ids, both parsed from keys built in initAreList.
                    address.setSort(-1);
                    address.setSlicetype(-1);
                    address.setDistance(null);
                    address.setDistrictId(Integer.parseInt(childrenKey));
                    address.setAreaId(Integer.parseInt(parentKey));
                    LALogger.e("ShopActivity:" + address.getAreaId());
                    onRefresh();
                    showLoading();
                } else {
                    // Nearby branch: the distance key, such as "0.5", is stored as a string, and
                    // the area and district ids are set to -1.
                    address.setSort(-1);
                    address.setAreaId(-1);
                    address.setDistrictId(-1);
                    address.setDistance(childrenKey);
                    onRefresh();
                    showLoading();
                }


            }
        });
        expandTabView.addItemToExpandTab(title, pop);

    }


    // 排序条件
    private void initSortList() {
        // These keys are the sort codes sent through address.setSort.
        sortList.add(new KeyValueBean("0", "距离"));
        sortList.add(new KeyValueBean("1", "评分"));
        sortList.add(new KeyValueBean("2", "接单数"));
    }

    // 定位 和 地区
    private void initAreList(RegionalAdvance regionalAdvance) {

        // Key "-1" is the value the area tab callback checks to tell the nearby entry apart from
        // real areas.
        KeyValueBean nearby = new KeyValueBean();
        nearby.setKey("-1");
        nearby.setValue("附近");
        mParentLists.add(nearby);

        ArrayList<KeyValueBean> childrenListsNearBy = new ArrayList<KeyValueBean>();
        // Each key is the distance value sent to the server, and each value is the label shown.
        // The key "1.5", for instance, is labelled "3km".
        childrenListsNearBy.add(new KeyValueBean("0", "全程"));
        childrenListsNearBy.add(new KeyValueBean("0.5", "500m"));
        childrenListsNearBy.add(new KeyValueBean("1", "1km"));
        childrenListsNearBy.add(new KeyValueBean("1.5", "3km"));
        childrenListsNearBy.add(new KeyValueBean("2", "5km"));
        mChildrenListLists.add(childrenListsNearBy);


        // This temporary City exists only to get the first letter of the pinyin of cityName.
        City newCity1 = new City();
        LALogger.e("111cityName:" + cityName);
        newCity1.setName(cityName);
        newCity1.setPinyin(HanziToPinyin.getPinYin(cityName));
        String firstChar = newCity1.getFirstChar() + "";

        List<Regional> regional = regionalAdvance.getRegional();

        // Regions are grouped by letter. Only groups whose letter string contains firstChar are
        // searched, and a later city with the same name overwrites an earlier match.
        for (Regional data : regional) {
            String letter = data.getLetter();
            if (letter.contains(firstChar)) {
                List<City> cities = data.getCity();
                for (City city : cities) {
                    if (city.getName().equals(cityName)) {
                        currentCity = city;
                    }
                }
            }
        }

        // If no city matched, only the nearby entry is added.
        if (currentCity != null) {
            List<Area> areas = currentCity.getArea();
            for (Area area : areas) {
                // 商圈集合
                KeyValueBean area_data = new KeyValueBean();
                // Area ids become parent keys; the tab callback parses them back with
                // Integer.parseInt.
                area_data.setKey(area.getId());
                area_data.setValue(area.getName());
                mParentLists.add(area_data);

                // 商圈的二级区域集合
                ArrayList<KeyValueBean> childrenLists = new ArrayList<KeyValueBean>();
                List<District> district = area.getDistrict();
                for (District data : district) {
                    KeyValueBean nean = new KeyValueBean();
                    // District ids are turned into string keys and become the child keys of this
                    // area.
                    nean.setKey(data.getId() + "");
                    nean.setValue(data.getName());
                    childrenLists.add(nean);
                }
                mChildrenListLists.add(childrenLists);
            }
        }
    }


    //定位
    private void initLocation() {

        // Requests GPS fixes in gcj02 coordinates, with an address, every 30000 ms. As a result
        // the listener fires repeatedly while the view exists.
        mLocClient = new LocationClient(mActivity);
        mLocClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setScanSpan(30000);// 设置30s扫描一次间隔
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    @Override
    public void onDestroyView() {
        // The client is started with the view in initViews, so it stops with it.
        mLocClient.unRegisterLocationListener(listener);
        // Unregistering before stopping means no fix is delivered to a view that is being torn
        // down.
        mLocClient.stop();
        super.onDestroyView();
    }

    /**
     * Receives each location fix on the shared listener field.
     */
    public class MyLocationListenner implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            LALogger.e("-------------ShopFragment" + location.getLongitude());
            // The coordinates are stored in address before the check, so a fix returning -1 still
            // overwrites the previous coordinates.
            address.setLongitude(location.getLongitude());
            address.setLatitude(location.getLatitude());
            // A coordinate of -1 or a missing regional id counts as a failed fix and only shows a
            // toast.
            if (address.getLatitude() == -1 ||
                    address.getLongitude() == -1 ||
                    address.getRegionalId() == null) {
                //失败
                LAToastUtil.showToast(mActivity.getApplicationContext(), "地址获取失败", Toast.LENGTH_LONG);
            } else {
                // Only the first good fix starts loading. After that, the stored coordinates
                // simply go along with whatever request comes next.
                if (count == 0) {
                    LALogger.e("countcountcountcountcount:" + count);
                    getData(currentPage);
                }
                count++;
            }
        }
    }


}
