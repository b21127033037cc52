/*
 * Lists the user's saved addresses in a swipe-menu list and lets the user add, edit or delete an
 * address, or make one the default. initData builds three request objects whose callbacks hide the
 * loading indicator and check the reply with verifyState, then calls refresh, which fetches the
 * list into the adapter. Delete and set-default each ask for confirmation in a dialog before
 * sending the address id with the cached login info. A successful delete, or a RESULT_OK return
 * from the add or edit screen, triggers refresh again; setting the default only shows a toast.
 */
package com.teltavo.ymjr.page.fragment;

import android.app.Activity;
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
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.net.DeleteMyAddress;
import com.teltavo.ymjr.net.GetMyAddressList;
import com.teltavo.ymjr.net.SetDefaultMyAddress;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.AddAddressActivity;
import com.teltavo.ymjr.page.activity.SettingActivity;
import com.teltavo.ymjr.page.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends YmjrBaseFragment implements AddressAdapter.ClickListener, View.OnClickListener,
        AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {
    /**
     * The add button and onEdit share this request code, so onActivityResult refreshes after
     * either screen returns OK.
     */
    private static final int REQUEST_ADD_ADDRESS = 1009;
    private SwipeMenuListView addressListView;
    private AddressAdapter addressAdapter;
    /**
     * Handed to the adapter in initViews. onDelete, onEdit and setDefault read the tapped address
     * from this list by position.
     */
    private List<YmjrAddress> addresses = new ArrayList<>();

    /**
     * Set in initData from the host intent's "is_select" extra; false when the extra is absent.
     */
    private boolean isSelect = false;
    private GetMyAddressList getMyAddress;
    private DeleteMyAddress deleteMyAddress;
    private SetDefaultMyAddress setDefaultMyAddress;

    private SettingActivity settingActivituy;

    @Override
    public int getContentView() {
        return R.layout.act_my_address;
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_address);
        settingActivituy = (SettingActivity) getActivity();
        addressListView = (SwipeMenuListView) findViewById(R.id.addressListView);
        // The adapter gets this fragment as its ClickListener, so its edit, delete and default
        // actions call back into onEdit, onDelete and setDefault.
        addressAdapter = new AddressAdapter(settingActivituy, addresses, this, 200);
        addressListView.setAdapter(addressAdapter);
    }

    @Override
    public void initListeners() {
        titleBack.setOnClickListener(this);
        // Every row gets the same two swipe buttons in this order: index 0 is the grey default
        // item and index 1 is the red delete icon. onMenuItemClick switches on that index, so
        // reordering the buttons here changes which action runs.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        settingActivituy.getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // Both buttons are 90 dp wide, converted to pixels for the device density.
                openItem.setWidth(DpUtils.dp2px(90, settingActivituy.getApplicationContext()));
                openItem.setTitle("默认");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        settingActivituy.getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(DpUtils.dp2px(90, settingActivituy.getApplicationContext()));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };

        findViewById(R.id.btn_add_address).setOnClickListener(this);
        addressListView.setMenuCreator(creator);
        addressListView.setOnMenuItemClickListener(this);
        addressListView.setOnItemClickListener(this);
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
    public void initData() {
        isSelect = settingActivituy.getIntent().getBooleanExtra("is_select", false);
        // On code 0 with a non-null result, the JSON array is parsed into YmjrAddress objects and
        // given to the adapter. A null entity, a non-zero code or a null result leaves the list
        // unchanged once loading is dismissed.
        getMyAddress = new GetMyAddressList() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        if (entity.getResult() == null)
                            return;
                        LALogger.e("getMyAddress" + entity.getResult());
                        List<YmjrAddress> addresses = JSON.parseArray(entity.getResult(),YmjrAddress.class);
                        addressAdapter.setData(addresses);
                    }
                }
            }
        };
        // getMyAddress must already be assigned here, because refresh executes it at once.
        refresh();

        deleteMyAddress = new DeleteMyAddress() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                // The list is not edited locally. A successful delete reloads it from the server.
                if (entity != null && entity.getCode() == 0) {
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
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                // Success only shows a toast. The list is not refreshed, so the row order and
                // contents stay as they were loaded.
                if (entity != null && entity.getCode() == 0) {
                    showToast("已成功设置默认地址");
                }
            }
        };
    }

    private void parserData(String result) {
    }

    @Override
    public void onKeyBack() {
        settingActivituy.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);
    }

    @Override
    public void onDelete(final int position) {
        // The delete request is sent only from the dialog's right() callback; left() does nothing.
        // position is final so the anonymous listener can still read it when the user confirms.
        FollowIOSDialog deleteDialog = new FollowIOSDialog(mActivity, new FollowIOSDialog.DialogClickListener() {
            @Override
            public void right() {
                showLoading();
                // The address is looked up by position at the moment of confirmation, not when the
                // dialog opens.
                deleteMyAddress.execute(addresses.get(position).getId(), YmjrCache.getUserLoginInfo(mActivity));
            }

            @Override
            public void left() {
            }
        });
        deleteDialog.setText(getString(R.string.delete_confirm), getString(R.string.cancel), getString(R.string.confirm));
        deleteDialog.show();
    }

    @Override
    public void onEdit(int position) {
        Intent intent = new Intent(settingActivituy, AddAddressActivity.class);
        // Edit passes the chosen address as "my_address" with "is_edit" true. The add button sends
        // "is_edit" false and no address.
        intent.putExtra("my_address", addresses.get(position));
        intent.putExtra("is_edit", true);
        startActivityForResult(intent, REQUEST_ADD_ADDRESS);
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
        setDefaultDialog.setText(getString(R.string.set_default_confirm), getString(R.string.cancel), getString(R.string.confirm));
        setDefaultDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_address:
                Intent intent = new Intent(settingActivituy, AddAddressActivity.class);
                intent.putExtra("is_edit", false);
                startActivityForResult(intent, REQUEST_ADD_ADDRESS);
                break;
            // Both the title back layout and onKeyBack return to the settings fragment.
            case R.id.backLayout:
                settingActivituy.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    private void refresh() {
        // Each callback dismisses this indicator, on success and on network error alike.
        showLoading();
        getMyAddress.execute(YmjrCache.getUserLoginInfo(mActivity), null);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only indexes 0 and 1 exist in the menu built by the creator; any other index does
        // nothing.
        switch (index) {
            case 0:
                setDefault(position);
                break;
            case 1:
                onDelete(position);
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with this request code reloads the list. A cancelled add or edit leaves
        // it as it is.
        if (requestCode == REQUEST_ADD_ADDRESS && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
