/*
 * Lists the signed-in user's saved addresses and lets them add, edit, delete or mark one as
 * default, or, when opened with is_select, pick one to return to the caller. The three request
 * objects built in initData share one pattern: show the loading indicator, execute, then dismiss
 * it in onNetError or onHandleComplete. The list reloads through refresh after a successful delete
 * and whenever the add/edit screen returns RESULT_OK; setting a default only shows a toast. Swipe
 * menu buttons and adapter callbacks both lead to setDefault or onDelete, which ask for
 * confirmation in a dialog before sending the request.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.teltavo.util.DpUtils;
import com.teltavo.util.LALogger;
import com.teltavo.widget.dialog.FollowIOSDialog;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.GetProjectBean;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.net.DeleteMyAddress;
import com.teltavo.ymjr.net.GetMyAddressList;
import com.teltavo.ymjr.net.SetDefaultMyAddress;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MyAddressActivity extends YmjrBaseActivity implements
        View.OnClickListener, AddressAdapter.ClickListener,
        AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {

    /**
     * Shared by the add and edit launches, so either one returning RESULT_OK triggers a reload in
     * onActivityResult.
     */
    private static final int REQUEST_ADD_ADDRESS = 1009;
    /**
     * 地址列表
     */
    private SwipeMenuListView addressListView;

    private AddressAdapter addressAdapter;

    /**
     * List handed to the adapter; position-based actions read the address from here by row
     * position.
     */
    private List<YmjrAddress> addresses = new ArrayList<YmjrAddress>();

    private GetMyAddressList getMyAddress;

    /**
     * 设置默认地址
     */
    private SetDefaultMyAddress setDefaultMyAddress;

    private DeleteMyAddress deleteMyAddress;

    /**
     * Set from the is_select extra; only then does tapping a row return an address.
     */
    private boolean isSelect = false;

    /**
     * Taken from the extra_getProjectBean extra and sent with every list request;
     * getSerializableExtra yields null when the caller omits it.
     */
    private GetProjectBean getProjectBean;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_my_address);

    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_address);
        addressListView = (SwipeMenuListView) findViewById(R.id.addressListView);
        addressAdapter = new AddressAdapter(mActivity, addresses, this,200);
        addressListView.setAdapter(addressAdapter);
// 设置滑动菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds the same two buttons for every row, each 90 dp wide: index 0 is the grey 默认
            // button and index 1 the red delete icon. onMenuItemClick relies on this order.
            @Override
            public void create(SwipeMenu menu) {
                // 设置选项
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                        0xC9, 0xCE)));
                openItem.setWidth(DpUtils.dp2px(90,
                        getApplicationContext()));
                openItem.setTitle("默认");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(DpUtils.dp2px(90,
                        getApplicationContext()));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        addressListView.setMenuCreator(creator);
        addressListView.setOnMenuItemClickListener(this);
        addressListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_add_address).setOnClickListener(this);
        addressListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        isSelect = getIntent().getBooleanExtra("is_select",false);
        getProjectBean = (GetProjectBean) getIntent().getSerializableExtra("extra_getProjectBean");
        getMyAddress = new GetMyAddressList() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String json) {
                dismissLoading();
                YmjrNetEntity netEntity = verifyState(json, mActivity);
                if(netEntity!=null)
                {
                    // An authorization error opens LoginActivity flagged is_activity_login, which
                    // clears the cached login there; this screen stays open underneath.
                    if(netEntity.getCode()==ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(MyAddressActivity.this, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }

                    if(netEntity.getCode() == 0 && netEntity.getResult()!=null)
                    {
                        LALogger.e("getMyAddress" + netEntity.getResult());
                        LALogger.e("getMyAddress666666666");
                        // The parsed list replaces the adapter's data in one step rather than
                        // being appended.
                        List<YmjrAddress> Addresses = JSON.parseArray(netEntity.getResult(),YmjrAddress.class);
                        addressAdapter.setData(Addresses);
                    }
                }

            }

        };
        // The first load starts here, after getMyAddress exists; the delete and set-default
        // requests are needed only later, from user actions.
        refresh();
        deleteMyAddress = new DeleteMyAddress() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String json) {
                dismissLoading();
                YmjrNetEntity netEntity = verifyState(json, mActivity);
                // A successful delete reloads the whole list from the server rather than removing
                // the row locally.
                if (netEntity != null && netEntity.getCode() == 0) {
                    showToast("地址删除成功");
                    refresh();
                }
            }
        };

        setDefaultMyAddress = new SetDefaultMyAddress() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String json) {
                dismissLoading();
                YmjrNetEntity netEntity = verifyState(json, mActivity);
                // No reload follows, so the list reflects the new default only after the next
                // refresh.
                if (netEntity != null && netEntity.getCode() == 0) {
                    showToast("已成功设置默认地址");
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_address:
                // is_edit false tells the add screen to start empty; onEdit sets it true and
                // passes the address under my_address.
                getExtras().putBoolean("is_edit", false);
                startActivityForResult(AddAddressActivity.class,
                        REQUEST_ADD_ADDRESS);
                break;
        }
    }

    @Override
    public void onDelete(final int position) {
        FollowIOSDialog deleteDialog = new FollowIOSDialog(mActivity, new FollowIOSDialog.DialogClickListener() {

            // Only the right button sends the request; the left one does nothing. setText passes
            // the cancel label before the confirm label.
            @Override
            public void right() {
                showLoading();
                deleteMyAddress.execute(addresses.get(position).getId(), YmjrCache.getUserLoginInfo(mActivity));
            }

            @Override
            public void left() {
            }
        });
        deleteDialog.setText(getString(R.string.delete_confirm),
                getString(R.string.cancel), getString(R.string.confirm));
        deleteDialog.show();
    }

    @Override
    public void onEdit(int position) {
        getExtras().putSerializable("my_address", addresses.get(position));
        getExtras().putBoolean("is_edit", true);
        startActivityForResult(AddAddressActivity.class, REQUEST_ADD_ADDRESS);
    }

    @Override
    public void setDefault(final int position) {
        FollowIOSDialog setDefaultDialog = new FollowIOSDialog(mActivity, new FollowIOSDialog.DialogClickListener() {

            @Override
            public void right() {
                showLoading();
                setDefaultMyAddress.execute(addresses.get(position).getId(), YmjrCache.getUserLoginInfo(mActivity));
            }

            @Override
            public void left() {
            }
        });
        setDefaultDialog.setText(getString(R.string.set_default_confirm),
                getString(R.string.cancel), getString(R.string.confirm));
        setDefaultDialog.show();
    }

    private void refresh() {
        // Every load shows the loading indicator, which the list callback dismisses on both a
        // reply and a network error.
        showLoading();
        getMyAddress.execute(YmjrCache.getUserLoginInfo(mActivity), getProjectBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An add/edit screen that ends without RESULT_OK leaves the list as it is.
        if (requestCode == REQUEST_ADD_ADDRESS && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Set<Integer> userAblePosition = addressAdapter.getUseablePosition();
        // Taps are ignored when not in selection mode and for rows whose position is in the
        // adapter's useable set; otherwise the tapped address goes back to the caller as
        // my_address with RESULT_OK.
        if (!userAblePosition.contains(position) &&isSelect) {
            YmjrAddress address = addresses.get(position);
            Intent intent = new Intent();
            intent.putExtra("my_address", address);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                setDefault(position);
                break;
            case 1:
                onDelete(position);
                break;
        }
        // Returning false lets the swipe list close the open menu after the click.
        return false;
    }

}
