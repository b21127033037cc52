/*
 * Holds one treatment course as read from the server: id, name, session count, period in days,
 * total minutes and the list of per-session lessons. Count, period and total minutes are kept as
 * strings, so callers parse them before doing arithmetic.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

/**
 * 疗程
 */
public class Course {
    private String id;
    private String name;
    private String count; // 次数
    private String period; // 周期（天）
    private String sum_time; // 总时长（分钟）
    /**
     * The list may be null if it was never set.
     */
    private List<Lesson> lesson; // 每次课程

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public String getPeriod() { return period; }
    public void setPeriod(String period) { this.period = period; }
    public String getSum_time() { return sum_time; }
    public void setSum_time(String sum_time) { this.sum_time = sum_time; }
    public List<Lesson> getLesson() { return lesson; }
    public void setLesson(List<Lesson> lesson) { this.lesson = lesson; }
}
