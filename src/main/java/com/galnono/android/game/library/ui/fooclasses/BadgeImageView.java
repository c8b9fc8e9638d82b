package com.galnono.android.game.library.ui.fooclasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that can draw a small "new" dot at its top right corner.
 */
public class BadgeImageView extends ImageView {
    public Drawable dot;
    public int dotSize;
    public int dotOffsetX;
    public int dotOffsetY;
    public boolean showDot;

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        invalidate();
    }

    /**
     * The dot, its size, and its distance from the right and top edges, in px.
     */
    public void setDot(Drawable dot, int size, int offsetX, int offsetY) {
        this.dot = dot;
        this.dotSize = size;
        this.dotOffsetX = offsetX;
        this.dotOffsetY = offsetY;
        invalidate();
    }

    public boolean isShowDot() {
        return showDot && dot != null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowDot()) {
            int right = getWidth() - dotOffsetX;
            dot.setBounds(right - dotSize, dotOffsetY, right, dotOffsetY + dotSize);
            dot.draw(canvas);
        }
    }
}
