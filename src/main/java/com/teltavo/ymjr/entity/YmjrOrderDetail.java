/*
 * Carries one order's details as plain Java bean state: contact, phone, service time, address,
 * order number, a numeric step and two more string fields, plus a list of the projects in the
 * order. Every value is filled and read only through the getters and setters, with no checks, so
 * null, empty or malformed strings pass through unchanged. Each line item is an inner OProject
 * that keeps its own price, image path, coupon and package fields, and prices stay as text rather
 * than numbers.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;
import java.util.List;

public class YmjrOrderDetail implements Serializable{
    private String linkman;
    private String od_tel;
    private String oservice_time;
    private String address;
    private String ordernumber;
    /**
     * Primitive int, so a step that was never set reads as 0 rather than null.
     */
    private int step;
    private String beauty_name;
    private String yicoin;


    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getOd_tel() {
        return od_tel;
    }

    public void setOd_tel(String od_tel) {
        this.od_tel = od_tel;
    }

    public String getOservice_time() {
        return oservice_time;
    }

    public void setOservice_time(String oservice_time) {
        this.oservice_time = oservice_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getBeauty_name() {
        return beauty_name;
    }

    public void setBeauty_name(String beauty_name) {
        this.beauty_name = beauty_name;
    }

    public String getYicoin() {
        return yicoin;
    }

    public void setYicoin(String yicoin) {
        this.yicoin = yicoin;
    }

    /**
     * Stays null until setProject is called; the setter stores the caller's list reference, so
     * later changes to that list show through getProject.
     */
    private List<OProject> project;

    public List<OProject> getProject() {
        return project;
    }

    public void setProject(List<OProject> project) {
        this.project = project;
    }

    /**
     * Non-static inner class: each OProject holds a hidden reference to its enclosing
     * YmjrOrderDetail, so it can only be created through an outer instance, and serializing it
     * writes that outer order as well.
     */
    public class OProject implements Serializable{
        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getPib_time() {
            return pib_time;
        }

        public void setPib_time(String pib_time) {
            this.pib_time = pib_time;
        }

        public String getOproject_price() {
            return oproject_price;
        }

        public void setOproject_price(String oproject_price) {
            this.oproject_price = oproject_price;
        }

        public int getProjectid() {
            return projectid;
        }

        public void setProjectid(int projectid) {
            this.projectid = projectid;
        }

        public String getOproject_name() {
            return oproject_name;
        }

        public void setOproject_name(String oproject_name) {
            this.oproject_name = oproject_name;
        }

        public String getOd_coupon() {
            return od_coupon;
        }

        public void setOd_coupon(String od_coupon) {
            this.od_coupon = od_coupon;
        }

        public int getMycouponid() {
            return mycouponid;
        }

        public void setMycouponid(int mycouponid) {
            this.mycouponid = mycouponid;
        }

        public int getMypackageid() {
            return mypackageid;
        }

        public void setMypackageid(int mypackageid) {
            this.mypackageid = mypackageid;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        private String pib_time;
        private String oproject_price;
        /**
         * The id fields are ints and default to 0 when never set, so an unset id reads the same as
         * an explicit 0.
         */
        private int projectid;
        private String oproject_name;
        private String od_coupon;
        private int mycouponid;
        private int mypackageid;
        private String package_name;
    }
}
