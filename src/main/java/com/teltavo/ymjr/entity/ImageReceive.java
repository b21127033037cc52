package com.teltavo.ymjr.entity;

/**
 * 发帖请求里的图片（未读取）
 */
public class ImageReceive {
}
