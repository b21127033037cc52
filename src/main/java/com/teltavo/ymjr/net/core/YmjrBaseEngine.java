/*
 * Parses a raw response string into a YmjrNetEntity with fastjson and reports failures by toast.
 * verifyState covers three failure paths: empty input, a parse error, and a non-success code. All
 * toasts go through showErrorMsg, so a subclass can override that one method.
 */
package com.teltavo.ymjr.net.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltavo.net.core.BaseEngine;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;

public abstract class YmjrBaseEngine extends BaseEngine {
    public static final int RCODE_SUCCESS = 0;
    public static final int RCODE_SERVER_ERROR = 1;
    public static final int RCODE_DATA_PARSE_FAILURE = 2;
    public static final int RCODE_DATA_NOT_EXISTS = 3;
    public static final int RECODE_TIMEOUT = 4;
    public static final int RCODE_NET_ERROR = -9;

    @Override
    protected YmjrNetEntity verifyState(String input, Context ctx) {
        //成功返回，失败(除了2001,8010)弹框
        LALogger.e("返回值5566:" + input);
        YmjrNetEntity entity = null;
        if (TextUtils.isEmpty(input)) {
            onNetError();
            showErrorMsg(ctx, "服务器异常");
        } else {
            try {
                entity = JSON.parseObject(input, YmjrNetEntity.class);
                if (entity.getCode() != ResultCode.CODE_SUCCESS) {
                    LALogger.e("entity.getCode() !" + entity.getCode());
                    // Codes 2001 and 8010 get neither a toast nor onNetError; the entity is still
                    // returned so the caller can react to them.
                    if (entity.getCode() != ResultCode.AUTHORIZATIONCODE_ERROR && entity.getCode() != ResultCode.UID_ERROR) {
                        showErrorMsg(ctx, entity.getMsg());
                        onNetError();
                    }
                }
            } catch (Exception e) {
                showErrorMsg(ctx, "数据解析错误");
                entity = null;
            }
        }
        // Null means empty or unparseable input; a non-success entity comes back as is, so callers
        // must still check its code.
        return entity;
    }


    protected void showErrorMsg(Context ctx, String msg) {
        LAToastUtil.showToast(ctx, msg, Toast.LENGTH_SHORT);
    }
}
