package com.galnono.android.game.library.ui.fooclasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row that can draw a small "new" badge at its top right corner, over its children.
 */
public class BadgeLinearLayout extends LinearLayout {
    public final Rect badgeBounds = new Rect();
    public Bitmap badge;
    public int badgeSize;
    public int badgeOffsetX;
    public int badgeOffsetY;
    public boolean showDot;

    public BadgeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The badge image, its size, and its distance from the right and top edges, in px.
     */
    public void setBadge(Bitmap badge, int size, int offsetX, int offsetY) {
        this.badge = badge;
        this.badgeSize = size;
        this.badgeOffsetX = offsetX;
        this.badgeOffsetY = offsetY;
        invalidate();
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showDot && badge != null) {
            int right = getWidth() - badgeOffsetX;
            badgeBounds.set(right - badgeSize, badgeOffsetY, right, badgeOffsetY + badgeSize);
            canvas.drawBitmap(badge, null, badgeBounds, null);
        }
    }
}
