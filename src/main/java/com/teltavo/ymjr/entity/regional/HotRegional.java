/*
 * Holds only the name of one popular city.
 */
package com.teltavo.ymjr.entity.regional;

/**
 * 热门城市
 */
public class HotRegional {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
