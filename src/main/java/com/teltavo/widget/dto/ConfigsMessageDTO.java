/*
 * Wraps one ConfigsDTO; info is null until set, so readers should check it before use.
 */
package com.teltavo.widget.dto;

/**
 * 筛选配置文件（assets/searchType）的根对象，配置在 info 中。
 */
public class ConfigsMessageDTO {
    private ConfigsDTO info;

    public ConfigsDTO getInfo() {
        return info;
    }

    public void setInfo(ConfigsDTO info) {
        this.info = info;
    }
}
