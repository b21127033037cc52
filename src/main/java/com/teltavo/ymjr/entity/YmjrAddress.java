/*
 * Serves two roles. It is a saved service address with contact, phone, address parts, door number,
 * and default and usable flags. It is also a set of store-list query filters: area, district,
 * slice type, distance, sort, keyword and position. Filter fields start at -1, which the class
 * comment treats as no limit, so a fresh instance asks for everything until a caller narrows it.
 * It is Serializable so a whole address can ride in an Intent extra.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

/**
 * 服务地址；门店列表也用它作查询条件（-1 表示不限）
 */
public class YmjrAddress implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String infoname; // 联系人
    private String mobilephone;
    private String seraddress;
    private String serdetailaddress;
    private String doorplate; // 门牌号
    /**
     * Default-address flag; it is 0 until set, and the setter does no range check.
     */
    private int isdefaultadd;
    private int isuse; // 是否可用 0/1
    private String areaName;
    private String regionalId;
    private String street;
    /**
     * Coordinates start at -1.0 rather than null, so an unset position is a real number and must
     * be recognised by its value, not by a null check.
     */
    private Double latitude = -1.0;
    private Double longitude = -1.0;
    /**
     * Each int filter uses -1 for no limit; a real id such as 12 narrows the list to that id.
     */
    private int areaId = -1;
    private int districtId = -1;
    private int slicetype = -1;
    /**
     * Distance is a string that starts as null, unlike the numeric filters, so it has no -1 form.
     */
    private String distance;
    private int sort = -1;
    /**
     * The keyword starts as null, neither -1 nor an empty string.
     */
    private String keyword;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getInfoname() { return infoname; }
    public void setInfoname(String infoname) { this.infoname = infoname; }
    public String getMobilephone() { return mobilephone; }
    public void setMobilephone(String mobilephone) { this.mobilephone = mobilephone; }
    public String getSeraddress() { return seraddress; }
    public void setSeraddress(String seraddress) { this.seraddress = seraddress; }
    public String getSerdetailaddress() { return serdetailaddress; }
    public void setSerdetailaddress(String serdetailaddress) { this.serdetailaddress = serdetailaddress; }
    public String getDoorplate() { return doorplate; }
    public void setDoorplate(String doorplate) { this.doorplate = doorplate; }
    public int getIsdefaultadd() { return isdefaultadd; }
    public void setIsdefaultadd(int isdefaultadd) { this.isdefaultadd = isdefaultadd; }
    public int getIsuse() { return isuse; }
    public void setIsuse(int isuse) { this.isuse = isuse; }
    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public String getRegionalId() { return regionalId; }
    public void setRegionalId(String regionalId) { this.regionalId = regionalId; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public Double getLatitude() { return latitude; }
    public void setLatitude(Double latitude) { this.latitude = latitude; }
    public Double getLongitude() { return longitude; }
    public void setLongitude(Double longitude) { this.longitude = longitude; }
    public int getAreaId() { return areaId; }
    public void setAreaId(int areaId) { this.areaId = areaId; }
    public int getDistrictId() { return districtId; }
    public void setDistrictId(int districtId) { this.districtId = districtId; }
    public int getSlicetype() { return slicetype; }
    public void setSlicetype(int slicetype) { this.slicetype = slicetype; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
}
