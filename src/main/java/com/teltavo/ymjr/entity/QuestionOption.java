/*
 * Holds the id and text of one test question choice; unlike Option, it has no question link and no
 * default flag.
 */
package com.teltavo.ymjr.entity;

/**
 * 测试题的选项
 */
public class QuestionOption {
    private String id;
    private String text;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
