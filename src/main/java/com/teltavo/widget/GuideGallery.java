/*
 * Turns the deprecated Gallery into an auto-advancing image carousel. An inner adapter reads the
 * public imageUrls list and loads each URL with Universal Image Loader, and a Runnable that
 * reposts itself moves the selection forward. Callers change the public lists directly; startPlay
 * then refreshes the adapter and restarts the timer, and stopPlay cancels it. Clicks are matched
 * by adapter position to imageViewClickListener.
 */
package com.teltavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的 banner：调用方填好 imageUrls、imageViewClickListener（与图片一一对应）和缺省图
 * defaultDrawableId 后 startPlay()，每 3 秒切到下一张，点第 i 张调用第 i 个点击监听。
 */
@SuppressWarnings("deprecation")
public class GuideGallery extends Gallery {

    private static final long PLAY_INTERVAL = 3000;

    /**
     * Drawable resource shown while an image loads, when its URL is empty and when loading fails;
     * it is read each time a view is bound.
     */
    public int defaultDrawableId;
    public List<String> imageUrls = new ArrayList<String>();
    public List<View.OnClickListener> imageViewClickListener = new ArrayList<View.OnClickListener>();

    /**
     * Field initializers run right after super(), so this adapter already exists when the
     * constructor body passes it to setAdapter.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is; only a new view gets the scale type and
            // full-size layout params.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            ImageLoader loader = ImageLoader.getInstance();
            // Sets up the shared loader with a default configuration on first use if nothing has
            // set it up yet.
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultDrawableId).showImageForEmptyUri(defaultDrawableId)
                    .showImageOnFail(defaultDrawableId).cacheInMemory(true).cacheOnDisk(true).build();
            loader.displayImage(imageUrls.get(position), imageView, options);
            return imageView;
        }
    };

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                // Wraps back to the first image, e.g. with 3 images the selection goes 0, 1, 2, 0;
                // true animates the move.
                setSelection((getSelectedItemPosition() + 1) % count, true);
            }
            // Reposting happens even with zero or one image, so the loop runs until stopPlay or
            // another startPlay removes it.
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public GuideGallery(Context context) {
        this(context, null);
    }

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero spacing leaves no gap between images, and alpha 1 keeps neighbouring images from
        // being dimmed.
        setSpacing(0);
        setUnselectedAlpha(1f);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of the listener list do nothing instead of throwing.
                if (position < imageViewClickListener.size()) {
                    imageViewClickListener.get(position).onClick(view);
                }
            }
        });
    }

    /** 刷新图片并开始轮播 */
    public void startPlay() {
        adapter.notifyDataSetChanged();
        // Removing first keeps repeated calls from stacking several timer chains that would
        // advance faster than every 3 seconds.
        removeCallbacks(playTask);
        postDelayed(playTask, PLAY_INTERVAL);
    }

    public void stopPlay() {
        removeCallbacks(playTask);
    }
}
