/*
 * Lists the setup steps a page implements; initViews receives the root view.
 */
package com.teltavo.page;

import android.view.View;

/**
 * 页面基础接口：依次调用 setContentView、initViews、initListeners、initData。
 */
public interface IBasePage {

    void setContentView();

    void initViews(View view);

    void initListeners();

    void initData();
}
