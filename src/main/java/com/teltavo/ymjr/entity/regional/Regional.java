/*
 * Groups cities under a letter string, so a list of these forms lettered sections, each holding
 * its cities.
 */
package com.teltavo.ymjr.entity.regional;

import java.util.List;

/**
 * 按首字母分组的城市
 */
public class Regional {
    private String letter; // 首字母（大写），可含多个
    private List<City> city;

    public String getLetter() { return letter; }
    public void setLetter(String letter) { this.letter = letter; }
    public List<City> getCity() { return city; }
    public void setCity(List<City> city) { this.city = city; }
}
