/*
 * Loads a remote image into an ImageView through the Universal Image Loader singleton,
 * initializing it with the default configuration on first use and building display options that
 * show the same placeholder while loading, for an empty address and on failure, with memory and
 * disk caching on.
 */
package com.nostra13.universalimageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载：对 Universal Image Loader 的封装
 */
public class ImageLoaderManager {

    /**
     * 加载网络图片；加载中、地址为空或加载失败时显示 defaultRes。第一次调用时按默认配置初始化 ImageLoader。
     */
    public static void load(String url, ImageView imageView, int defaultRes) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // Uses the application context so the process-wide loader keeps no reference to the
            // view's activity.
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        loader.displayImage(url, imageView, options);
    }
}
