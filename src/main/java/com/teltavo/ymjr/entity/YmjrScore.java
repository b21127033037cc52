/*
 * Maps the points-history reply: its income array becomes a list of Score records, each with a
 * time, a signed change and a label.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

/**
 * 积分明细：{"income":[Score]}
 */
public class YmjrScore {
    private List<Score> income;

    public List<Score> getIncome() { return income; }
    public void setIncome(List<Score> income) { this.income = income; }

    /**
     * 一条积分记录
     */
    public static class Score {
        /**
         * Kept as received; no date parsing happens here.
         */
        private String createtime;
        private String integral; // 积分变动，正为收入
        private String type; // 说明

        public String getCreatetime() { return createtime; }
        public void setCreatetime(String createtime) { this.createtime = createtime; }
        public String getIntegral() { return integral; }
        public void setIntegral(String integral) { this.integral = integral; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }
}
