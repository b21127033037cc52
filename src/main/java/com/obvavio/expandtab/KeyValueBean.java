/*
 * Plain holder of one filter option, pairing the key passed to listeners with the text the lists
 * display and match defaults against.
 */
package com.obvavio.expandtab;

/**
 * 筛选项：key 是提交给接口的值，value 是显示的文字。
 */
public class KeyValueBean {
    private String key;
    private String value;

    public KeyValueBean() {
    }

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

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
}
