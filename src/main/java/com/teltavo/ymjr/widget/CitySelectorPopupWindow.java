package com.teltavo.ymjr.widget;

import android.widget.PopupWindow;

/**
 * 城市选择弹窗。AddAddressActivity 只声明了这个类型的字段，从未创建或弹出它。
 */
public class CitySelectorPopupWindow extends PopupWindow {
}
