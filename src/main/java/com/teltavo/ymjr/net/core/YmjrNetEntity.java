/*
 * Maps the common reply envelope: an int status code, a message, and the result as text, which
 * callers parse again into the concrete entity.
 */
package com.teltavo.ymjr.net.core;

/**
 * 接口返回：{"code":int,"msg":String,"result":...}；result 为对象或数组时 fastjson 给出其 JSON 文本
 */
public class YmjrNetEntity {
    private int code;
    private String msg;
    private String result;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
}
