/*
 * Records several selected options for one question: the question id is an int and the choices are
 * a list of int ids, null until set.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

/**
 * 多选测试的一道题的答案（Gson 按字段名序列化：problemid, optionid[]）
 */
public class AnswerAdvance {
    private int problemid; // 题目ID
    private List<Integer> optionid; // 选中的选项ID

    public int getProblemid() { return problemid; }
    public void setProblemid(int problemid) { this.problemid = problemid; }
    public List<Integer> getOptionid() { return optionid; }
    public void setOptionid(List<Integer> optionid) { this.optionid = optionid; }
}
