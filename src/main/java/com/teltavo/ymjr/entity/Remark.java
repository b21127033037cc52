package com.teltavo.ymjr.entity;

/**
 * 活动备注（未读取）
 */
public class Remark {
}
