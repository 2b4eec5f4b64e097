/*
 * Draws the image into an offscreen layer, then erases everything outside a circle centered in the
 * view. onSizeChanged rebuilds the circle path for each new size, and onDraw uses it, so the mask
 * always matches the current bounds.
 */
package com.eltalin.bdsh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture center-cropped and clipped to the largest circle that fits the
 * view (avatars). Any drawable works, including the ones Glide sets.
 */
public class CircleImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        // Clears everything outside the circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        // The radius is half the shorter side. For example, a 200×120 view gets a circle of radius
        // 60 at (100, 60), leaving clear bands at the left and right.
        maskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Inverse fill turns the path into the area outside the circle, which is what the clear
        // paint erases.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero-sized view has nothing to draw and an empty path.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The separate layer keeps CLEAR from erasing through to whatever lies beneath, so only
        // this view's pixels are cleared.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(layer);
    }
}
