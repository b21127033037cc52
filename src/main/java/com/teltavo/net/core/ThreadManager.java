/*
 * Holds one fixed pool of five worker threads for the app; tasks submitted while all five are busy
 * wait in the pool's unbounded queue.
 */
package com.teltavo.net.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求线程池（单例）。
 */
public class ThreadManager {

    private static final ThreadManager instance = new ThreadManager();
    private final ExecutorService executorService = Executors.newFixedThreadPool(5);

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return instance;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
