/*
 * Holds the id and name, both strings, of one business circle inside an area.
 */
package com.teltavo.ymjr.entity;

/**
 * 区域下的商圈（不是 db.model.District）
 */
public class District {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
