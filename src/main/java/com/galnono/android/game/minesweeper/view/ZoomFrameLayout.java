/*
 * Frame layout that turns two-finger pinches into zoom callbacks. While a listener is set, touch
 * events with two or more pointers are taken from the children and fed to a ScaleGestureDetector.
 * The detector's scale factor and focus point go to OnZoomListener, with the focus given as a
 * fraction of the layout's width and height.
 */
package com.galnono.android.game.minesweeper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.galnono.android.game.minesweeper.App;

public class ZoomFrameLayout extends FrameLayout {

    public OnZoomListener zoomListener;

    public interface OnZoomListener {
        void onZoom(float factor, float centerX, float centerY);
    }

    public ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Factors that are NaN or infinite, or a pinch while no listener is set, are dropped
            // and reported as not handled.
            if (zoomListener != null && !Float.isNaN(factor) && !Float.isInfinite(factor)) {
                // A focus at (150, 400) in a 300 by 800 layout is reported as (0.5, 0.5).
                zoomListener.onZoom(factor, detector.getFocusX() / getWidth(), detector.getFocusY() / getHeight());
                return true;
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector keep sending onScale for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };

    public final ScaleGestureDetector scaleDetector;

    public ZoomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses App.application, so App.setupApp must have run before the layout is inflated.
        scaleDetector = new ScaleGestureDetector(App.application, scaleListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (zoomListener == null || event.getPointerCount() < 2) {
            return super.onInterceptTouchEvent(event);
        }
        // The detector's result becomes the intercept result, and a true value takes the rest of
        // the gesture away from the child views.
        return onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scaleDetector.onTouchEvent(event);
    }

    public void setOnZoomListener(OnZoomListener listener) {
        zoomListener = listener;
    }
}
