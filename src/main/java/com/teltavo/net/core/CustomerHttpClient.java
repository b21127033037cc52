/*
 * Lazily builds one process-wide HttpClient with HTTP/1.1, UTF-8 content, 20-second timeouts and a
 * pooled connection manager, and hands the same instance to every caller.
 */
package com.teltavo.net.core;

import java.net.ProxySelector;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 全局共享的线程安全 HttpClient（共用 cookie）。
 * 路由经 ProxySelector.getDefault()，因此遵循 http.proxyHost / http.proxyPort 设置。
 */
public class CustomerHttpClient {

    /**
     * Milliseconds, used for both the connect timeout and the socket read timeout.
     */
    private static final int TIMEOUT = 20 * 1000;
    private static DefaultHttpClient httpClient;

    private CustomerHttpClient() {
    }

    /**
     * synchronized so concurrent first calls from worker threads create a single client.
     */
    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            // Only plain http on default port 80 is registered with the connection manager.
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // The thread-safe manager pools connections so several worker threads can share this
            // client at once.
            httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
            httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, ProxySelector.getDefault()));
        }
        return httpClient;
    }
}
