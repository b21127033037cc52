/*
 * Shows the user's packages as list rows, each with a radio button marking the selected one.
 * getView fills the name, price, title, remaining count and end time from the YmjrTaocan at that
 * position, and checks the button only where the position equals selectID. setSelectID does not
 * refresh the list, so changing the selection also needs a notifyDataSetChanged from the caller.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.YmjrTaocan;

import java.util.ArrayList;
import java.util.List;

public class TaocanAdapter extends BaseAdapter {
	/**
	 * Held by reference, so clearData and addData also change the list the caller passed in.
	 */
	private List<YmjrTaocan> taocans;
	private Context context;
	private LayoutInflater mInflater;
	private OnMyCheckChangedListener mCheckChange;
	/**
	 * Positions whose package reports isuseable 1, appended in getView as those rows are rendered.
	 */
	private List<Integer> isUseable = new ArrayList<Integer>();
	/**
	 * Defaults to 0, so the first row shows as checked until setSelectID is called.
	 */
	private int selectID ;

	public TaocanAdapter(Context context, List<YmjrTaocan> taocans) {
		this.taocans = taocans;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setSelectID(int position){
		this.selectID=position;
	}

	@Override
	public int getCount() {
		return taocans.size();
	}

	@Override
	public Object getItem(int position) {
		return taocans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final YmjrTaocan taocan = taocans.get(position);
		if(taocan.getIsuseable()==1){
			isUseable.add(position);
		}
		ViewCache viewCache;
		if (convertView == null) {
			viewCache = new ViewCache();
			convertView = mInflater.inflate(R.layout.item_my_taocan, null);
			viewCache.root_linearLayout=(LinearLayout) convertView.findViewById(R.id.root_linearLayout);
			viewCache.rb = (RadioButton) convertView.findViewById(R.id.rb);
			viewCache.comboMoney = (TextView) convertView.findViewById(R.id.combo_money);
			viewCache.comboName = (TextView) convertView.findViewById(R.id.combo_name);
			viewCache.taocan_name = (TextView) convertView.findViewById(R.id.taocan_name);
			viewCache.surplusTime = (TextView) convertView.findViewById(R.id.surplus_time_tips);
			viewCache.validDate = (TextView) convertView.findViewById(R.id.valid_date);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		viewCache.comboName.setText(taocan.getProject_name());
		viewCache.comboMoney.setText(taocan.getProject_price());
		viewCache.taocan_name.setText(taocan.getTitle());
		// R.string.surplus is a format string, and the value of getSurplus() fills its
		// placeholder.
		viewCache.surplusTime.setText(context.getResources().getString(R.string.surplus,taocan.getSurplus()));
		viewCache.validDate.setText(taocan.getEtime());
		
		// Both branches are needed because rows are recycled; without the else, a row reused from
		// the selected position would keep its check.
		if(selectID==position){
			viewCache.rb.setChecked(true);
		}else{
			viewCache.rb.setChecked(false);
		}
		
		return convertView;
	}

	/**
	 * Does not notify the list; the redraw comes from the addData call that follows, which calls
	 * notifyDataSetChanged.
	 */
	public void clearData() {
		if (null != taocans)
			taocans.clear();
	}

	public void addData(List<YmjrTaocan> list) {
		this.taocans.addAll(list);
		notifyDataSetChanged();
	}

	public void setOncheckChanged(OnMyCheckChangedListener l){
		this.mCheckChange=l;
		
	}
	/**
	 * Callback type for reporting a chosen position; setOncheckChanged only stores it.
	 */
	public interface OnMyCheckChangedListener{
		void setSelectID(int position);
	}
	
	class ViewCache {
		private TextView surplusTime;
		private TextView taocan_name;
		private TextView validDate;
		private LinearLayout root_linearLayout;
		private TextView comboMoney;
		private TextView comboName;
		private RadioButton rb;
		private LinearLayout edit_count_layout;
	}
}
