/*
 * Plain bean with no logic: getters return the held references and setters replace them, so a list
 * passed to setBusinessCircle is shared, not copied.
 */
package com.teltavo.widget.dto;

import com.obvavio.expandtab.KeyValueBean;

import java.util.List;

/**
 * 筛选配置中的一个区域及其商圈（JSON 字段 key、value、businessCircle）。
 */
public class ConfigAreaDTO {
    private String key;
    private String value;
    /**
     * Null until set.
     */
    private List<KeyValueBean> businessCircle;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<KeyValueBean> getBusinessCircle() {
        return businessCircle;
    }

    public void setBusinessCircle(List<KeyValueBean> businessCircle) {
        this.businessCircle = businessCircle;
    }
}
