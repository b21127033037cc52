/*
 * Builds a horizontally scrolling row of text tabs from a string array, marking one tab as
 * selected with highlight text color and a visible underline and scrolling to center it. Every
 * constructor runs initView, which scales the tab width, inflates the container layout and hands
 * the tab container to the scroll view; initGuideColumn must then be called to add one child per
 * category. Clicks and selectTab share columnSelectIndex and the children of mCategoryContent, and
 * a registered SelectListener gets the clicked position.
 */
package com.teltavo.ymjr.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LADeviceUtil;
import com.teltavo.widget.ColumnHorizontalScrollView;

public class TabColumnView extends RelativeLayout {

	/**
	 * Index highlighted when initGuideColumn builds the tabs; selectTab updates it, so a selection
	 * made before building carries over to the new tabs.
	 */
	private int columnSelectIndex = 0;
	private int mScreenWidth = 0;
	/**
	 * Starts in density-independent units and is multiplied by device density in initView, e.g.
	 * 100 at density 3 becomes 300 pixels; a value set after construction is used as pixels.
	 */
	public int viewWidth = 100;
	public boolean showDivideLine = false;
	public boolean showUnderline = true;
	private SelectListener listener;

	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mCategoryContent;

	private Context context;
	public View parentView;

	public TabColumnView(Context context) {
		super(context);
		initView(context);
	}

	public TabColumnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TabColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public TabColumnView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;

		viewWidth = (int) (viewWidth * LADeviceUtil.getDeviceDesity(context));
		mScreenWidth = LADeviceUtil.getDeviceWidth(context);

		parentView = inflate(context, R.layout.ui_menu_tab, this);

		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);

		mCategoryContent = (LinearLayout) findViewById(R.id.mCategory_content);
		// Clears the container so it holds only the tabs added by initGuideColumn, whose positions
		// must match child indexes.
		mCategoryContent.removeAllViews();
		// The context is cast to Activity, so this view must be created with an Activity context
		// or a ClassCastException is thrown.
		mColumnHorizontalScrollView.setParam((Activity) context, mScreenWidth, mCategoryContent, null, null, null,
				parentView);

	}

	public void initGuideColumn(String[] categories) {

		// An empty array adds no tabs and leaves nothing selected.
		int count = categories.length;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, LayoutParams.MATCH_PARENT);

		for (int i = 0; i < count; i++) {
			View columnTextView = LayoutInflater.from(context).inflate(R.layout.item_menu_tab, null);
			// The view id is the tab's position, the same index passed to selectTab and the
			// listener.
			columnTextView.setId(i);

			TextView name = (TextView) columnTextView.findViewById(R.id.menuName);
			name.setText(categories[i]);
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
				columnTextView.findViewById(R.id.underLine).setVisibility(View.VISIBLE);
				name.setTextColor(getResources().getColor(R.color.text_bg));
			} else {
				columnTextView.findViewById(R.id.underLine).setVisibility(View.GONE);
				name.setTextColor(getResources().getColor(R.color.black));
			}
			columnTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Walks every tab, clearing the others and selecting the clicked one; its
					// position i goes to selectTab, which also stores it and scrolls, and then to
					// the listener.
					for (int i = 0; i < mCategoryContent.getChildCount(); i++) {
						View tab = mCategoryContent.getChildAt(i);

						if (tab != v) {
							tab.setSelected(false);
							tab.findViewById(R.id.underLine).setVisibility(View.GONE);
						} else {
							tab.setSelected(true);
							tab.findViewById(R.id.underLine).setVisibility(View.VISIBLE);
							selectTab(i);
							if (listener != null) {
								listener.selectTab(i);
							}
						}
					}
				}
			});
			// All tabs share one LayoutParams with the scaled fixed width and full height.
			mCategoryContent.addView(columnTextView, i, params);

			// Dividers appear only when enabled and never after the last tab, so n tabs show n-1
			// dividers.
			if (showDivideLine && i != (categories.length - 1)) {
				columnTextView.findViewById(R.id.divideLine).setVisibility(View.VISIBLE);
			} else {
				columnTextView.findViewById(R.id.divideLine).setVisibility(View.GONE);
			}
		}
	}

	public void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		// Scrolls only for an existing tab; an out-of-range index is still stored and leaves every
		// tab unselected.
		if (tab_postion < mCategoryContent.getChildCount()) {
			View checkView = mCategoryContent.getChildAt(tab_postion);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Centers the tab on screen: left 600, width 300, screen width 1080 gives 600 + 150 -
			// 540 = 210.
			int offset = left + width / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(offset, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mCategoryContent.getChildCount(); j++) {
			View checkView = mCategoryContent.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
		// Restyles from the selection state set in the previous loop, so both loops must keep this
		// order.
		for (int j = 0; j < mCategoryContent.getChildCount(); j++) {
			View checkView = mCategoryContent.getChildAt(j);
			if (checkView.isSelected()) {
				((TextView) checkView.findViewById(R.id.menuName)).setTextColor(getResources().getColor(R.color.text_bg));
				checkView.findViewById(R.id.underLine).setVisibility(View.VISIBLE);
			} else {
				((TextView) checkView.findViewById(R.id.menuName)).setTextColor(getResources().getColor(R.color.black));
				checkView.findViewById(R.id.underLine).setVisibility(View.GONE);
			}
		}
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	public interface SelectListener {
		void selectTab(int tabPosition);
	}

	/**
	 * Expects a color resource id, resolved here to a color value.
	 */
	public void setBackGroundColorCustom(int color) {
		findViewById(R.id.columnLayout).setBackgroundColor(getResources().getColor(color));
	}

}
