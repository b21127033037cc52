package com.teltavo.ymjr.entity;

/**
 * 套餐列表项（未读取）
 */
public class TaocanAdapterItemBean {
}
