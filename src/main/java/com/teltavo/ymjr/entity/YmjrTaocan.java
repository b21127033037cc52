/*
 * Describes one project entry with its name, id, title, price, surplus and forbiduse text, an
 * order number, an etime value, a usability flag and a list of Mypackageid items. The class only
 * stores and returns what its setters are given, and unlike YmjrPackage it does not implement
 * Serializable.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

public class YmjrTaocan {
    private String project_name;
    private int project_id;
    private String title;
    private String project_price;
    private String surplus;
    /**
     * Starts at -1 instead of Java's default 0, so an object whose flag was never set reads as -1
     * and can be told apart from an explicit 0.
     */
    private int isuseable=-1;
    private String forbiduse;
    /**
     * Stored by reference and null until setMypackageid is called.
     */
    private List<Mypackageid> mypackageid;
    private String aordernumber;
    private String etime;

    public int getIsuseable() {
        return isuseable;
    }

    public void setIsuseable(int isuseable) {
        this.isuseable = isuseable;
    }

    public List<Mypackageid> getMypackageid() {
        return mypackageid;
    }

    public void setMypackageid(List<Mypackageid> mypackageid) {
        this.mypackageid = mypackageid;
    }

    public String getAordernumber() {
        return aordernumber;
    }

    public void setAordernumber(String aordernumber) {
        this.aordernumber = aordernumber;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProject_price() {
        return project_price;
    }

    public void setProject_price(String project_price) {
        this.project_price = project_price;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getForbiduse() {
        return forbiduse;
    }

    public void setForbiduse(String forbiduse) {
        this.forbiduse = forbiduse;
    }
}
