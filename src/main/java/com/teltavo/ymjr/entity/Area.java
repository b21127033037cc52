/*
 * District here is the class from this same entity package, not the ORMLite model of the same
 * name; the list is stored and returned by reference.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

/**
 * 城市下的区域，district 为其下的商圈
 */
public class Area {
    private String id;
    private String name;
    private List<District> district;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<District> getDistrict() { return district; }
    public void setDistrict(List<District> district) { this.district = district; }
}
