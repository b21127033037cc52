/*
 * Displays a store passed in the Intent as a Serializable Shop under "SHOP": its name as the title
 * and in the name field, its address, and its coordinates. It reuses the selection layout with
 * both inputs disabled.
 */
package com.teltavo.ymjr.page.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.page.YmjrBaseActivity;

/**
 * 门店位置：地图不在此重建，显示门店名称、地址和坐标
 */
public class BaiduMapShowLocationActivity extends YmjrBaseActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.act_map_location);
    }

    @Override
    public void initViews(View view) {
        // The extra is required; without it shop is null and the next line throws.
        Shop shop = (Shop) getIntent().getSerializableExtra("SHOP");
        initTitle(shop.getStore());
        EditText name = (EditText) findViewById(R.id.location_name);
        EditText address = (EditText) findViewById(R.id.location_address);
        name.setText(shop.getStore());
        address.setText(shop.getAddress());
        // Disabled so the shared layout's inputs cannot be edited on this screen.
        name.setEnabled(false);
        address.setEnabled(false);
        ((TextView) findViewById(R.id.location_coordinates)).setText(shop.getLatitude() + ", " + shop.getLongitude());
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }
}
