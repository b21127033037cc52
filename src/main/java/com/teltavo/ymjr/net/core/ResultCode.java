/*
 * Integer codes found in the response's code field; YmjrBaseEngine.verifyState compares them to
 * decide whether to show an error.
 */
package com.teltavo.ymjr.net.core;

/**
 * 后台返回码
 */
public class ResultCode {

    /**
     * 后台系统请求返回码
     */
    public final static int CODE_SUCCESS = 0;//成功
    public final static int CODE_FAILED = 1001;//失败
    public final static int AUTHORIZATIONCODE_ERROR = 2001;//登录授权变更
    public final static int UID_ERROR = 8010;//用户不存在
}
