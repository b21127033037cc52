/*
 * Holds a city's name, pinyin and list of areas, and derives the upper-case first letter used to
 * group cities.
 */
package com.teltavo.ymjr.entity.regional;

import com.teltavo.ymjr.entity.Area;
import java.util.List;

/**
 * 城市（不是 db.model.City）
 */
public class City {
    private String name;
    private String pinyin;
    private List<Area> area;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    public List<Area> getArea() { return area; }
    public void setArea(List<Area> area) { this.area = area; }

    /**
     * 拼音首字母（大写）
     */
    public char getFirstChar() {
        // For example, "beijing" gives 'B'. An empty pinyin throws StringIndexOutOfBoundsException
        // and a null one throws NullPointerException.
        return Character.toUpperCase(pinyin.charAt(0));
    }
}
