/*
 * Inflates a fixed top tab layout into itself and exposes its RadioGroup so callers can add and
 * listen to the tab buttons. Every constructor goes through initView, so the child views are found
 * however the view is created, inflated or built in code.
 */
package com.teltavo.ymjr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.com.embeauty.R;

public class TopTabView extends RelativeLayout {

	public View parentView;
	/**
	 * Looked up once in initView; callers attach their check-change handling to this group.
	 */
	public RadioGroup rgLayout;
	private LinearLayout lineLayout;

	public TopTabView(Context context) {
		super(context);
		initView(context);
	}

	public TopTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public TopTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	private void initView(Context context) {
		parentView = inflate(context, R.layout.ui_top_tab_view, this);
		rgLayout = (RadioGroup) findViewById(R.id.ll_tab);
		lineLayout = (LinearLayout) findViewById(R.id.ll_tab_line);
	}

}
