/*
 * Shows a list of addresses as rows with name, phone, a combined address line and an edit button,
 * and reports edit clicks to the ClickListener passed to the constructor. The adapter keeps the
 * list object the caller passed in, and setData refills that same object in place. As rows are
 * drawn, getView records the positions of addresses whose isuse flag is 0 in a set that
 * getUseablePosition returns. That set therefore reflects only the rows displayed so far.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.YmjrAddress;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddressAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<YmjrAddress> addresses;
    private Context context;
    private int itemRightWidth;

    private ClickListener clickListener;

    /**
     * The argument must not be the adapter's own list: clear() would empty it before addAll copies
     * from it, leaving no rows.
     */
    public void setData(List<YmjrAddress> list) {
        addresses.clear();
        addresses.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * getView adds to this set whenever it draws a row with isuse 0. This class never removes or
     * clears entries, so a position stays in the set after setData puts different addresses there.
     */
    private Set<Integer> positionSet = new HashSet<Integer>();

    /**
     * Returns the live set rather than a copy, so the caller also sees positions that later
     * getView calls add.
     */
    public Set<Integer> getUseablePosition() {
        return positionSet;
    }

    /**
     * itemRightWidth is the pixel width used for the right-hand button area of each row.
     */
    public AddressAdapter(Context context, List<YmjrAddress> lists,
                          ClickListener clickListener, int itemRightWidth) {
        this.addresses = lists;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.itemRightWidth = itemRightWidth;
    }

    /**
     * In getView only onEdit is called, and its argument is the row position rather than a field
     * of the address.
     */
    public interface ClickListener {
        public void onDelete(int id);

        public void onEdit(int id);

        public void setDefault(int id);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated and its child views are looked up only once. The holder is stored as
        // the view's tag so that recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_address, null);

            holder.ivEdit = (ImageView) convertView.findViewById(R.id.btn_edit);
            holder.itemLeft = convertView.findViewById(R.id.item_letf);
            holder.name = (TextView) convertView.findViewById(R.id.infoName);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.phoneNumber = (TextView) convertView.findViewById(R.id.phoneNumber);
            holder.is_useable_tv = (TextView) convertView.findViewById(R.id.is_useable_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LinearLayout.LayoutParams layoutParams_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams_btn = new LinearLayout.LayoutParams(itemRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        YmjrAddress addressObj = addresses.get(position);
        // isuse 0 shows the label and records the position, and isuse 1 hides the label. Any other
        // value leaves the visibility that the recycled view already had.
        if (addressObj.getIsuse() == 0) {
            holder.is_useable_tv.setVisibility(View.VISIBLE);
            positionSet.add(position);
        } else if (addressObj.getIsuse() == 1) {
            holder.is_useable_tv.setVisibility(View.GONE);
        }

        // A null name becomes "", so a recycled row never keeps the previous row's name.
        holder.name.setText(addressObj.getInfoname() == null ? "" : addressObj.getInfoname());
        holder.phoneNumber.setText(addressObj.getMobilephone());

        // When both parts are present they are joined with a comma, so "A" and "B" give "A,B".
        // Otherwise the row shows whichever part is non-null, or "" when both are null.
        if (addressObj.getSeraddress() != null && addressObj.getSerdetailaddress() != null) {
            holder.address.setText(addressObj.getSeraddress() + "," + addressObj.getSerdetailaddress());
        } else {
            holder.address.setText(addressObj.getSeraddress() != null ? addressObj.getSeraddress()
                    : (addressObj.getSerdetailaddress() == null ? "" : addressObj.getSerdetailaddress()));
        }

        // A new listener is set on every bind so that the captured position matches the row now
        // shown, not the row the recycled view was built for.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEdit(position);
                    LALogger.e("编辑地址" + position);
                }
            }
        });

        return convertView;
    }

    /**
     * Empties the list in place without calling notifyDataSetChanged, so the list view is only
     * redrawn when something else notifies it.
     */
    public void clearData() {
        if (addresses != null) {
            addresses.clear();
        }
    }

    /**
     * Caches the child views found at inflation so that each bind only sets their contents.
     */
    class ViewHolder {
        private TextView name, phoneNumber, address, is_useable_tv;
        private ImageView set;
        private ImageView delete;
        private ImageView ivDelete;
        private ImageView ivEdit;
        private View itemRight;
        private View itemLeft;
    }
}
