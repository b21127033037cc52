/*
 * Form that adds a new address or edits an existing one. With the "is_edit" extra the fields are
 * prefilled from the serialized "my_address" object; otherwise a fresh YmjrAddress is filled.
 * Choosing a location opens the map picker, and its result writes coordinates, place name and
 * street into the address and derives the area name. Saving checks the phone, then editAddress
 * copies the form into the address, and EditMyAddress sends it. On code 0 the screen returns
 * RESULT_OK and finishes. Location updates and a broadcast receiver are turned on in onStart and
 * off in onStop.
 */
package com.teltavo.ymjr.page.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.baidu.mapapi.search.core.PoiInfo;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAStringUtil;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.net.EditMyAddress;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.widget.CitySelectorPopupWindow;

public class AddAddressActivity extends YmjrBaseActivity implements View.OnClickListener {
    /**
     * These four keys name the extras the map picker returns: place name, street address and
     * coordinates.
     */
    public static final String NAME = "name";
    public static final String ADDRESS = "address";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * Request code for the map picker; onActivityResult handles only this code.
     */
    public static final int REQUEST_BAIDU_ACTIVITY = 100;
    private EditText etName;
    private EditText etPhone;
    private EditText houseNumber;
    private TextView etPCD;
    private SwitchCompat switchCompat;
    private boolean isEdit;
    private YmjrAddress address;
    private EditMyAddress editMyAddress;
    private CitySelectorPopupWindow citySelector;
    private String areaName;
    private PoiInfo poiInfo;
    private String addressStr;
    private EditText etDetail;

    /**
     * 1 while the default switch is on and 0 while it is off. It starts at 0, changes only through
     * the switch listener, and goes into the address only at save time.
     */
    private int isdefaultadd = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_add_address);
    }

    @Override
    public void initViews(View view) {
        ((YmjrApplication) getApplication()).startLocation();
        etName = (EditText) findViewById(R.id.address_name);
        etPhone = (EditText) findViewById(R.id.address_phone);
        etPCD = (TextView) findViewById(R.id.address_pcd);
       houseNumber = (EditText) findViewById(R.id.address_house_number);
        switchCompat = (SwitchCompat) findViewById(R.id.switch_compat);
        // In edit mode the "my_address" extra must be present, because address.toString() on the
        // next lines throws if it is null.
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        LALogger.e("isEdit" + isEdit);
        if (isEdit) {// 编辑
            initTitle(R.string.title_edit_address);
            address = (YmjrAddress) getIntent().getSerializableExtra("my_address");
            LALogger.e("address.getAreaName()" + address.toString());
            etName.setText(address.getInfoname());
            etPhone.setText(address.getMobilephone());
            // The location field shows the saved detail address. It is the same field the map
            // picker later overwrites with the picked place name.
            etPCD.setText(address.getSerdetailaddress());
            houseNumber.setText(address.getDoorplate());
            // Only the value 1 turns the switch on; every other value leaves it off.
            if (address.getIsdefaultadd() ==1){
                switchCompat.setChecked(true);
            }else {
                switchCompat.setChecked(false);
            }
        } else {
            initTitle(R.string.title_add_address);
            address = new YmjrAddress();
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.pcdLayout).setOnClickListener(this);
        // The right button, the location row and the location field all open the same map picker.
        findViewById(R.id.right).setOnClickListener(this);
        etPCD.setOnClickListener(this);
        findViewById(R.id.btn_save_address).setOnClickListener(this);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isdefaultadd =1;
                }else {
                    isdefaultadd =0;
                }
            }
        });
    }

    @Override
    public void initData() {
        // An authorization error opens LoginActivity but does not finish this screen. A code-0
        // reply shows the edit or add toast, sets RESULT_OK so the caller can refresh, and closes
        // the form.
        editMyAddress = new EditMyAddress() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR){
                        Intent intent = new Intent(AddAddressActivity.this, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        if (isEdit) {
                            showToast("修改成功");
                        } else {
                            showToast("添加成功");
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
            case R.id.pcdLayout:
            case R.id.address_pcd:
                Intent intent = new Intent(this, BaiduMapSelectLocationActivity.class);
                startActivityForResult(intent, REQUEST_BAIDU_ACTIVITY);
                break;
            case R.id.btn_save_address:
                // The phone field is validated first; name and house number are checked inside
                // editAddress, which shows a toast and stops the save when one is empty.
                if (checkInput() && editAddress()) {
                    editMyAddress.executeNew(address, YmjrCache.getUserLoginInfo(mActivity));
                }
                break;
        }
    }

    /**
     * The phone must be non-empty and exactly 11 characters long. The length counts any
     * characters, not only digits, so a 10-character entry shows the wrong-number toast and
     * returns false.
     */
    private boolean checkInput() {
        boolean checked = false;
        if (!LAStringUtil.isEmpty(etPhone.getText().toString())
                && etPhone.getText().toString().length() == 11) {
            checked = true;
        } else {
            showToast(R.string.toast_wrong_phoneNumber);
        }

        return checked;
    }

    private boolean editAddress() {
        // The default flag is copied before the field checks, so it is written to the address even
        // when a later check stops the save.
        address.setIsdefaultadd(isdefaultadd);
        // The name, phone and house number are copied only in this nested order; the first empty
        // field shows its toast and returns false, so no request goes out.
        if (TextUtils.isEmpty(etName.getText().toString())){showToast("请输入联系人");return false;}else {
            address.setInfoname(etName.getText().toString());
            if (TextUtils.isEmpty(etPhone.getText().toString())){showToast("请输入联系人电话");return false;}else {
                if (TextUtils.isEmpty(houseNumber.getText().toString().trim())){showToast("请输入门牌号码");return false;
                }else {
                    address.setDoorplate(houseNumber.getText().toString().trim());
                    address.setMobilephone(etPhone.getText().toString());
                    // areaName is set only when a picked address contained "区". Otherwise the
                    // address keeps whatever area name it already had, which in edit mode is the
                    // value it was loaded with.
                    if (areaName != null) {
                        address.setAreaName(areaName);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((YmjrApplication) getApplication()).onLocationStart();
        // The receiver listens for this action only while the screen is started. It must stay
        // paired with the unregister in onStop, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.embeauty.gps.location");
        registerReceiver(gpsReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((YmjrApplication) getApplication()).onLocationStop();
        unregisterReceiver(gpsReceiver);
    }

    /**
     * It writes a log line for each location broadcast and does not change the form.
     */
    private BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LAStringUtil.isNull(etPCD.getText().toString())) {
            }
            LALogger.e("onReceiveaddActivity");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is handled, and a missing coordinate extra is read as 0.
        if (requestCode == REQUEST_BAIDU_ACTIVITY && data != null) {
            LALogger.e("location---AddressActivity LATITUDE" + data.getDoubleExtra(LATITUDE, 0));
            LALogger.e("location---AddressActivity LONGITUDE" + data.getDoubleExtra(LONGITUDE, 0));
            address.setLatitude(data.getDoubleExtra(LATITUDE, 0));
            address.setLongitude(data.getDoubleExtra(LONGITUDE, 0));
            addressStr = data.getStringExtra(ADDRESS);
            // Takes up to two characters before the first "区" plus "区" itself as the area name, so
            // "abcd区x" gives "cd区" and "b区x" gives "b区". A null ADDRESS extra throws at contains.
            if (addressStr.contains("区")) {
                int endIndex = addressStr.indexOf("区");
                areaName = addressStr.substring(Math.max(endIndex - 2, 0), endIndex + 1);
            }
            // The place name (NAME) becomes the detail address and the text in the location field.
            // The full address string (ADDRESS) becomes the street.
            address.setSerdetailaddress(data.getStringExtra(NAME));
            address.setStreet(data.getStringExtra(ADDRESS));
            LALogger.e("AddAddressActivity1" + data.getStringExtra(NAME));
            LALogger.e("AddAddressActivity2" + data.getStringExtra(ADDRESS));
            etPCD.setText(data.getStringExtra(NAME));
        }

    }
}
