/*
 * Groups the three filter lists. cantonAndCircle holds ConfigAreaDTO entries, each with its own
 * KeyValueBean list, which gives a two-level choice of area and then business circle; price and
 * sort are flat lists.
 */
package com.teltavo.widget.dto;

import com.obvavio.expandtab.KeyValueBean;

import java.util.List;

/**
 * 筛选配置：区域及商圈、价格类型、排序类型。
 */
public class ConfigsDTO {
    private List<ConfigAreaDTO> cantonAndCircle;
    private List<KeyValueBean> priceType;
    /**
     * All three lists stay null until set.
     */
    private List<KeyValueBean> sortType;

    public List<ConfigAreaDTO> getCantonAndCircle() {
        return cantonAndCircle;
    }

    public void setCantonAndCircle(List<ConfigAreaDTO> cantonAndCircle) {
        this.cantonAndCircle = cantonAndCircle;
    }

    public List<KeyValueBean> getPriceType() {
        return priceType;
    }

    public void setPriceType(List<KeyValueBean> priceType) {
        this.priceType = priceType;
    }

    public List<KeyValueBean> getSortType() {
        return sortType;
    }

    public void setSortType(List<KeyValueBean> sortType) {
        this.sortType = sortType;
    }
}
