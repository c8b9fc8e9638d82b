/*
 * Square tile that stretches its bitmap over the whole view, either unchanged or desaturated to
 * grey. The grey paint is built on the first grayscale draw and kept in a static field shared by
 * every tile.
 */
package com.galnono.android.game.minesweeper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BoxTileView extends View {
    public boolean grayscale = false;
    /**
     * Must be set before the first draw; srcRect may stay null, in which case Canvas draws the
     * whole bitmap.
     */
    public Bitmap bitmap;
    public Rect srcRect;
    public static Paint grayPaint;

    public BoxTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!grayscale) {
            Rect destRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, srcRect, destRect, null);
        } else {
            if (grayPaint == null) {
                grayPaint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 turns every pixel grey while keeping its brightness.
                cm.setSaturation(0f);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                grayPaint.setColorFilter(filter);
            }
            Rect destRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, srcRect, destRect, grayPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);
        // Setting the default size first makes getMeasuredWidth valid; super.onMeasure then
        // replaces it with width by width. A width spec of exactly 120 with a height of at most
        // 500 ends as 120 by 120.
        setMeasuredDimension(w, h);
        // Square tile: the measured width is used for both dimensions
        int newW = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(newW, newW);
    }
}
