/*
 * Clips normal ImageView drawing to a circle centred in the view; the constructor sets center-crop
 * scaling so the image fills that circle.
 */
package com.teltavo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按 CENTER_CROP 铺满后裁成内切圆。
 */
public class CircleImageView extends ImageView {

    /**
     * Reused across frames so that onDraw allocates no new Path.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        clipPath.reset();
        // The radius comes from the shorter side; e.g. a 200x100 view gets a circle at (100, 50)
        // with radius 50.
        clipPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring the saved state keeps the clip off anything drawn on the canvas after this
        // view's content.
        canvas.restoreToCount(save);
    }
}
