/*
 * Holds one package record as a Serializable bean, pairing an order id and a project id with the
 * package's own id, name, price and etime value. Every field, the ids and the price included, is
 * kept as a String that is set and returned unchanged, so any parsing or arithmetic falls to the
 * caller, and unset fields read as null.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

public class YmjrPackage implements Serializable{
    private String orderid;
    private String projectid;
    private String etime;
    private String mypackageid;
    private String packageprice;
    private String packagename;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getMypackageid() {
        return mypackageid;
    }

    public void setMypackageid(String mypackageid) {
        this.mypackageid = mypackageid;
    }

    public String getPackageprice() {
        return packageprice;
    }

    public void setPackageprice(String packageprice) {
        this.packageprice = packageprice;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }
}
