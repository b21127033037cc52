/*
 * Runs HTTP calls through NetManager on an executor and hands their text results back on the
 * thread that built the service. Each doAsyn method submits a task that calls the matching
 * synchronous do method, which catches any exception and yields null. sendToMain then posts the
 * result, null or not, to resultListener through handler. Downloads take a separate route:
 * progress and failure go straight to a DownloadListener from the calling thread.
 */
package com.teltavo.net.core;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpEntity;

/**
 * Due:网络服务层
 */
public class NetService {
    /**
     * handler.
     */
    private Handler handler;
    private ResultListener resultListener;
    private ExecutorService mExecutor;

    /**
     * Leaves handler, listener and executor unset, so with this constructor only the synchronous
     * methods can be used.
     */
    public NetService() {

    }

    public NetService(ResultListener resultListener) {
        // new Handler() binds to the current thread's Looper, so this constructor must run on a
        // thread that has one, and that thread receives every result.
        handler = new Handler();
        this.resultListener = resultListener;
        this.mExecutor = ThreadManager.getInstance().getExecutorService();
    }

    /**
     * 异步get .
     */
    public void doAsynGetRequest(final String url, final Map<String, Object> parmMap) {

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String retContent = doGetRequest(url, parmMap);
                sendToMain(retContent);
            }
        });
    }

    /**
     * get 请求.
     */
    public String doGetRequest(String url, Map<String, Object> parmMap) {
        String retContent = null;
        try {
            // Any exception is printed and swallowed, so null is the only failure signal the
            // listener receives.
            retContent = NetManager.getInstance().sendGetRequest(url, parmMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retContent;
    }

    /**
     * 异步POST .
     */
    public void doAsynPostRequest(final String url, final Map<String, Object> parmMap) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String retContent = doPostRequest(url, parmMap);
                sendToMain(retContent);
            }
        });
    }

    /**
     * 异步POST .
     */
    public void doAsynPostRequestPicture(final String url, final Map<String, Object> parmMap) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String retContent = doPostRequestPicture(url, parmMap);
                sendToMain(retContent);
            }
        });
    }

    /**
     * post .
     */
    public String doPostRequest(String url, Map<String, Object> parmMap) {
        String retContent = null;
        try {
            retContent = NetManager.getInstance().sendPostRequest(url, parmMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retContent;
    }

    /**
     * post .
     */
    public String doPostRequestPicture(String url, Map<String, Object> parmMap) {
        String retContent = null;
        try {
            // This path sends the parameters through sendPostRequestJson.
            retContent = NetManager.getInstance().sendPostRequestJson(url, parmMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retContent;
    }

    /**
     * post .
     */
    public String doPostPicture(String url, Map<String, File[]> filemap) {
        String retContent = null;
        try {
            retContent = NetManager.getInstance().postPicture(url, filemap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retContent;
    }

    /**
     * post .
     */
    public String doPostFile(String url, Map<String, Object> parmMap, Map<String, File[]> filemap) {
        String retContent = null;
        try {
            retContent = NetManager.getInstance().postFile(url, parmMap, filemap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retContent;
    }

    public void doAsynPostPictureRequest(final String url, final Map<String, File[]> filemap) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String retContent = doPostPicture(url, filemap);
                sendToMain(retContent);
            }
        });
    }


    public void doAsynPostFileRequest(final String url, final Map<String, Object> parmMap, final Map<String, File[]> filemap) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                String retContent = doPostFile(url, parmMap, filemap);
                sendToMain(retContent);
            }
        });
    }

    public void doAsynDownloadFile(final String sUrl, final String savePath, final DownloadListener listener) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                doDownloadFile(sUrl, savePath, listener);
            }
        });
    }


    public File doDownloadFile(String sUrl, String savePath, DownloadListener listener) {
        // A null entity means nothing was fetched and goes straight to onDownloadFailed.
        HttpEntity pHttpEntity = NetManager.getInstance().doDownloadFile(sUrl);
        if (pHttpEntity != null) {
            try {
                long totalLength = pHttpEntity.getContentLength();
                // The size is reported before any file is created, so the listener learns it even
                // if writing fails.
                listener.onTotalLength(totalLength);

                FileOutputStream fos;
                File file = new File(savePath);
                String parent = file.getParent();
                File dir = new File(parent);
                // Missing parent folders are created first, because the FileOutputStream below
                // cannot create them.
                if (!dir.exists()) {//如果路径不存在，则创建
                    dir.mkdirs();
                }
                fos = new FileOutputStream(file);

                InputStream is = pHttpEntity.getContent();
                byte[] buffer = new byte[1024];
                int len = -1;
                int percentage = 0;
                long sum = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    sum += len;
                    // Dividing by a float keeps the fraction before scaling. Example: with a total
                    // of 4096 bytes, after the first full 1024-byte chunk sum is 1024 and
                    // percentage is 25.
                    percentage = (int) (sum / (float) totalLength * 100);
                    listener.onDownloadLength(sum, percentage);
                }
                fos.flush();
                fos.close();
                is.close();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy deletes the partly written file and falls through to
                // onDownloadFailed and a null return.
                new File(savePath).delete();
            }
        }
        listener.onDownloadFailed();
        return null;
    }

    /**
     * 发送到主线程.
     */
    private void sendToMain(final String retContent) {

        // Posting moves the callback onto the handler's thread. resultListener is read when the
        // post runs, not when it was queued.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onNetResult(retContent);
                }
            }
        });
    }

    /**
     * These callbacks run on whatever thread calls doDownloadFile, which is the executor thread in
     * the async case, not through handler.
     */
    public interface DownloadListener {
        public void onDownloadLength(long currentLength, int percentage);

        public void onTotalLength(long totalLength);

        public void onDownloadFailed();
    }

    public interface ResultListener {
        public void onNetResult(String retContent);
    }

}
