/*
 * Holds one chosen option per question, with both ids kept as strings, unlike AnswerAdvance, which
 * uses int ids.
 */
package com.teltavo.ymjr.entity;

/**
 * 单选测试的一道题的答案（Gson 按字段名序列化：problemid, optionid）
 */
public class Answer {
    private String problemid; // 题目ID
    private String optionid; // 选项ID

    public String getProblemid() { return problemid; }
    public void setProblemid(String problemid) { this.problemid = problemid; }
    public String getOptionid() { return optionid; }
    public void setOptionid(String optionid) { this.optionid = optionid; }
}
