/*
 * Pairs a project id with a quantity; both are plain ints that default to 0 until set.
 */
package com.teltavo.ymjr.entity;

/**
 * 项目ID及其数量
 */
public class ProjectsIdsBean {
    private int id;
    private int count;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
