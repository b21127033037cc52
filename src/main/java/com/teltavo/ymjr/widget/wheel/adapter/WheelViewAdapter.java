package com.teltavo.ymjr.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {

	/**
	 * 返回 item 的对象,类似ListView中的BaseAdapter
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 返回 item 的个数,类似ListView中的BaseAdapter
	 */
	public int getItemsCount();

	/**
	 * 返回 空 item 的对象,类似ListView中的BaseAdapter, 如果传过来的不为位空，可直接返回把text置空
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册 DataSetObservers
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册DataSetObservers
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

}
