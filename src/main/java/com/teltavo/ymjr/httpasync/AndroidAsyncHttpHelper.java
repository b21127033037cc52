/*
 * Sends HTTP requests through one shared loopj AsyncHttpClient behind a lazily created singleton.
 * The get and post overloads all pass into httpRequest, which first checks connectivity through
 * InternetUtil. When offline it reports failure to the handler instead of sending anything;
 * otherwise it copies the map into RequestParams and issues the call. httpRequestJson makes the
 * same offline check but posts a prepared StringEntity as JSON. Results reach the caller only
 * through the supplied handler.
 */
package com.teltavo.ymjr.httpasync;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Map;

public class AndroidAsyncHttpHelper {

    private static AndroidAsyncHttpHelper instance;

    /**
     * Static and shared by every caller, since the singleton itself keeps no state; the static
     * block below gives it a 10,000 ms timeout (1000 * 10) when the class loads.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(1000 * 10);
    }

    private AndroidAsyncHttpHelper() {
    }

    /**
     * 获取实例
     */
    public static AndroidAsyncHttpHelper getInstance() {
        if (instance == null) {
            synchronized (AndroidAsyncHttpHelper.class) {
                if (instance == null) {
                    instance = new AndroidAsyncHttpHelper();
                }
            }
        }
        return instance;
    }

    public void get(Context context, String url, AsyncHttpResponseHandler handler) {

        httpRequest(context, url, null, handler, EHttpMethod.GET);
    }

    public void get(Context context, String url, Map<String, Object> parameters,
                    AsyncHttpResponseHandler handler) {
        httpRequest(context, url, parameters, handler, EHttpMethod.GET);
    }

    public void post(Context context, String url, AsyncHttpResponseHandler handler) {
        httpRequest(context, url, null, handler, EHttpMethod.POST);
    }

    public void post(Context context, String url, Map<String, Object> parameters,
                     AsyncHttpResponseHandler handler) {
        httpRequest(context, url, parameters, handler, EHttpMethod.POST);
    }

    public void httpRequestJson(Context context, String url, String jsonParam,
                                StringEntity se, AsyncHttpResponseHandler handler) {
        // When offline the handler gets failure status 40 with the message text encoded in the
        // platform default charset, and no request is made.
        if (!InternetUtil.isNetWorking(context)) {
            // 非网络连接
            handler.sendFailureMessage(40, null, "暂无网络".getBytes(), null);
        } else {
            // Headers are passed as null, and the entity se is sent as the body with a UTF-8 JSON
            // content type.
            client.post(context, url, null, se, "application/json;charset=UTF-8", handler);
        }
    }

    private void httpRequest(Context context, String url, Map<String, Object> parameters,
                             AsyncHttpResponseHandler handler, EHttpMethod httpMethod) {

        if (!InternetUtil.isNetWorking(context)) {
            // 非网络连接
            handler.sendFailureMessage(40, null, "暂无网络".getBytes(), null);
        } else {
            RequestParams params = new RequestParams();
            // A null or empty map skips the loop, so the request goes out with an empty
            // RequestParams.
            if (parameters != null && parameters.size() > 0) {
                for (String key : parameters.keySet()) {
                    params.put(key, parameters.get(key));
                }
            }

            switch (httpMethod) {
                case GET:
                    client.get(context, url, params, handler);
                    break;
                case POST:
                    client.post(context, url, params, handler);
                    break;
                default:
                    break;
            }
        }
    }

    public enum EHttpMethod {
        GET,
        POST,
        POSTJSON;
    }

    // / <summary>
    // / 返回数据类型
    // / </summary>
    public enum EResponseHandlerType {
        // / <summary>
        // / 文本类型
        // / </summary>
        Text,
        // / <summary>
        // / json
        // / </summary>
        Json
    }
}
