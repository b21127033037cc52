/*
 * Sends blocking HTTP requests through the shared CustomerHttpClient, so callers run them off the
 * main thread. Each send method turns its parameter map into a form body, JSON body, query string
 * or hand-built multipart body, then passes the request to execute, which reads the whole response
 * body as UTF-8 and keeps it only for status 200. toPairs filters and stringifies parameters for
 * every method except the JSON one; doDownloadFile instead hands back the open response entity.
 */
package com.teltavo.net.core;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 同步 HTTP 请求（经 CustomerHttpClient），返回 UTF-8 响应体；状态码非 200 时返回 null。
 * 值为 null 的参数不发送。
 */
public class NetManager {

    private static final String CHARSET = "UTF-8";
    private static final NetManager instance = new NetManager();

    private NetManager() {
    }

    public static NetManager getInstance() {
        return instance;
    }

    /** 表单 POST（application/x-www-form-urlencoded） */
    public String sendPostRequest(String url, Map<String, Object> parmMap) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(toPairs(parmMap), CHARSET));
        return execute(post);
    }

    /** JSON POST：请求体为参数表的 JSON */
    public String sendPostRequestJson(String url, Map<String, Object> parmMap) throws IOException {
        HttpPost post = new HttpPost(url);
        // The map goes through fastjson rather than toPairs, so values keep their JSON types
        // instead of being turned into strings.
        StringEntity entity = new StringEntity(JSON.toJSONString(parmMap), CHARSET);
        entity.setContentType("application/json; charset=UTF-8");
        post.setEntity(entity);
        return execute(post);
    }

    /** GET，参数拼在查询串中 */
    public String sendGetRequest(String url, Map<String, Object> parmMap) throws IOException {
        List<NameValuePair> pairs = toPairs(parmMap);
        if (!pairs.isEmpty()) {
            // Joins with & when the URL already has a query: "/list?page=1" with {size: 10}
            // becomes "/list?page=1&size=10". An empty or null map leaves the URL as it is.
            url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(pairs, CHARSET);
        }
        return execute(new HttpGet(url));
    }

    /** multipart 上传文件 */
    public String postPicture(String url, Map<String, File[]> filesMap) throws IOException {
        return postFile(url, null, filesMap);
    }

    /** multipart 上传：文本参数 + 文件（同一 key 的每个文件各成一段） */
    public String postFile(String url, Map<String, Object> parmMap, Map<String, File[]> filesMap) throws IOException {
        // A random suffix of 32 hex digits makes it unlikely that the boundary appears inside a
        // file's bytes.
        String boundary = "----LavenderBoundary" + UUID.randomUUID().toString().replace("-", "");
        // The whole body, files included, is built in memory before sending, so upload size is
        // bounded by available heap.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (NameValuePair pair : toPairs(parmMap)) {
            // Each text part is the boundary line, its headers, a blank line, the value and CRLF.
            write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + pair.getValue() + "\r\n");
        }
        if (filesMap != null) {
            for (Map.Entry<String, File[]> entry : filesMap.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                for (File file : entry.getValue()) {
                    write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    // Opening a missing file throws FileNotFoundException out of this method, and
                    // nothing is sent.
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            body.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    write(body, "\r\n");
                }
            }
        }
        // The closing boundary ends with two dashes; with no parameters and no files the body is
        // just this line.
        write(body, "--" + boundary + "--\r\n");
        ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        HttpPost post = new HttpPost(url);
        post.setEntity(entity);
        return execute(post);
    }

    /** 下载：返回响应实体，失败返回 null */
    public HttpEntity doDownloadFile(String url) {
        try {
            HttpResponse response = CustomerHttpClient.getHttpClient().execute(new HttpGet(url));
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // The entity is returned unread; the caller must consume or close its content, or
                // the pooled connection is not released.
                return response.getEntity();
            }
            if (response.getEntity() != null) {
                // Non-200 responses are drained so their connection goes back to the pool before
                // null is returned.
                response.getEntity().consumeContent();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String execute(HttpUriRequest request) throws IOException {
        HttpResponse response = CustomerHttpClient.getHttpClient().execute(request);
        // The body is read before the status check so the entity is always consumed, which
        // releases the connection even when null is returned.
        String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), CHARSET);
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? body : null;
    }

    private static List<NameValuePair> toPairs(Map<String, Object> parmMap) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (parmMap != null) {
            for (Map.Entry<String, Object> entry : parmMap.entrySet()) {
                if (entry.getValue() != null) {
                    // String.valueOf turns for example Integer 3 into "3"; null values are skipped
                    // rather than sent as "null".
                    pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
                }
            }
        }
        return pairs;
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(CHARSET));
    }
}
