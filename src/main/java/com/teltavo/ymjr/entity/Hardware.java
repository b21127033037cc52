package com.teltavo.ymjr.entity;

/**
 * 首页 hardware 节点（未读取）
 */
public class Hardware {
}
