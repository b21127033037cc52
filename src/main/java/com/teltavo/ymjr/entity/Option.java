/*
 * Holds one answer choice for a skin test question, linked to its question by problemid.
 */
package com.teltavo.ymjr.entity;

/**
 * 肌肤测试题的选项
 */
public class Option {
    private String id;
    private String problemid;
    private String text;
    private String status; // "1" 为默认选中

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getProblemid() { return problemid; }
    public void setProblemid(String problemid) { this.problemid = problemid; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    /**
     * 标签按 toString 显示文字
     */
    @Override
    public String toString() {
        // Returns the text as stored, or null if it was never set, so any widget that labels items
        // with toString shows exactly the option text.
        return text;
    }
}
