/*
 * Wraps a single product id from a package's list.
 */
package com.teltavo.ymjr.entity;

/**
 * 套餐中的一个商品ID
 */
public class Mypackageid {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
