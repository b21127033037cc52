package com.teltavo.ymjr.entity;

/**
 * 地区（仅 RegionalRoot 引用）
 */
public class Regional {
}
