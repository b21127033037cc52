/*
 * Base for request classes. Each protected request method checks connectivity and then hands the
 * call to a NetService, which reports back through onNetResult; onNetResult forwards the text to
 * the subclass's onHandleComplete. Without a network the request is never sent, and onNetError
 * runs at once on the caller's thread.
 */
package com.teltavo.net.core;

import android.content.Context;

import com.teltavo.LavenderApplication;
import com.teltavo.util.LANetworkUtil;

import java.io.File;
import java.util.Map;

/**
 * Due:第三方网络访问基类
 */
public abstract class BaseEngine implements NetService.ResultListener {

    protected NetService mNetService;

    /**
     * 构造 .
     */
    protected BaseEngine() {
        // NetService creates its Handler in this call, so results are later delivered to the
        // looper of the thread that constructs the engine.
        mNetService = new NetService(this);
    }

    /**
     * 异步POST .
     */
    protected void doAsynPostRequest(String url, Map<String, Object> parmMap) {
        // Only this up-front check leads to onNetError. A request that fails later still arrives
        // through onNetResult, with null content.
        boolean isNetAvailable = LANetworkUtil.isNetworkAvailable(LavenderApplication.mContext);
        if (isNetAvailable) {
            mNetService.doAsynPostRequest(url, parmMap);
        } else
            onNetErrorResult();
    }

    protected void doAsynPostRequestPicture(String url, Map<String, Object> parmMap) {
        boolean isNetAvailable = LANetworkUtil.isNetworkAvailable(LavenderApplication.mContext);
        if (isNetAvailable) {
            mNetService.doAsynPostRequestPicture(url, parmMap);
        } else
            onNetErrorResult();
    }

    /**
     * 异步获取.
     */
    protected void doAsynGetRequest(String url, Map<String, Object> parmMap) {
        boolean isNetAvailable = LANetworkUtil.isNetworkAvailable(LavenderApplication.mContext);
        if (isNetAvailable) {
            mNetService.doAsynGetRequest(url, parmMap);
        } else
            onNetErrorResult();
    }

    protected void doAsynPostPicture(String url, Map<String, File[]> filesmap) {
        boolean isNetAvailable = LANetworkUtil.isNetworkAvailable(LavenderApplication.mContext);
        if (isNetAvailable) {
            mNetService.doAsynPostPictureRequest(url, filesmap);
        } else {
            onNetErrorResult();
        }
    }

    /**
     * 异步post提交.
     */
    protected void doAsynPostFile(String url, Map<String, Object> parmMap, Map<String, File[]> filemap) {
        boolean isNetAvailable = LANetworkUtil.isNetworkAvailable(LavenderApplication.mContext);
        if (isNetAvailable) {
            mNetService.doAsynPostFileRequest(url, parmMap, filemap);
        } else {
            onNetErrorResult();
        }
    }

    @Override
    public void onNetResult(String retContent) {
        // retContent is null when the request threw, so onHandleComplete must accept null.
        onHandleComplete(retContent);
    }

    /**
     * 正常完成 .
     */
    protected abstract void onHandleComplete(String retContent);

    /**
     * 校验返回内容，由子类解析 .
     */
    protected Object verifyState(String input, Context ctx) {
        return null;
    }

    /**
     * 无网络错误 .
     */
    private void onNetErrorResult() {
        onNetError();
    }

    /**
     * 网络错误 .
     */
    protected abstract void onNetError();
}
