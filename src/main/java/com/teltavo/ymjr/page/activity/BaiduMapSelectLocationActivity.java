/*
 * Lets the user confirm a service location taken from the app-wide position held in
 * YmjrApplication. It shows the coordinates, pre-fills an editable name and address from the
 * stored street, building and district parts, and when the title-bar button is pressed returns the
 * coordinates and the edited texts to the caller under AddAddressActivity's keys.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.page.YmjrBaseActivity;

/**
 * 选择服务地点：地图不在此重建，以当前定位为准，名称和地址可修改，确认后返回给AddAddressActivity
 */
public class BaiduMapSelectLocationActivity extends YmjrBaseActivity implements View.OnClickListener {

    private EditText nameEt;
    private EditText addressEt;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_map_location);
    }

    @Override
    public void initViews(View view) {
        initTitle("选择地点");
        titleRight.setText("确定");
        titleRight.setVisibility(View.VISIBLE);
        nameEt = (EditText) findViewById(R.id.location_name);
        addressEt = (EditText) findViewById(R.id.location_address);
        ((TextView) findViewById(R.id.location_coordinates)).setText(
                YmjrApplication.latitude + ", " + YmjrApplication.longitude);
    }

    @Override
    public void initListeners() {
        titleRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Plain string concatenation, so any null part is written into the field as "null".
        nameEt.setText(YmjrApplication.street + YmjrApplication.streetnumber + YmjrApplication.buildName);
        addressEt.setText(YmjrApplication.province + YmjrApplication.district + YmjrApplication.street);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // doubleValue() unboxes, so a null latitude or longitude throws here.
        data.putExtra(AddAddressActivity.LATITUDE, YmjrApplication.latitude.doubleValue());
        data.putExtra(AddAddressActivity.LONGITUDE, YmjrApplication.longitude.doubleValue());
        data.putExtra(AddAddressActivity.NAME, nameEt.getText().toString().trim());
        data.putExtra(AddAddressActivity.ADDRESS, addressEt.getText().toString().trim());
        // Only the confirm button sets RESULT_OK; leaving with back keeps Android's default
        // cancelled result.
        setResult(RESULT_OK, data);
        finish();
    }
}
