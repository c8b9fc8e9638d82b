package util;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Reward icons flying across the screen.
 */
public class AnimUtil {
    private static final long FLY_DURATION = 600L;
    private static final long FLY_STAGGER = 120L;

    /**
     * Adds count icons to the overlay container at the from rect, flies them one after another to
     * the to rect and removes each when it arrives. Both rects are window coordinates, as given by
     * getGlobalVisibleRect.
     */
    public static void playFlyAnimation(final FrameLayout container, Rect from, Rect to, int count, int drawableRes) {
        int[] origin = new int[2];
        container.getLocationInWindow(origin);
        int size = Math.max(1, from.width() > 0 ? Math.min(from.width(), from.height()) : to.width());
        float startX = from.centerX() - origin[0] - size / 2f;
        float startY = from.centerY() - origin[1] - size / 2f;
        float endX = to.centerX() - origin[0] - size / 2f;
        float endY = to.centerY() - origin[1] - size / 2f;
        float endScale = to.width() > 0 ? Math.min(1f, (float) Math.min(to.width(), to.height()) / size) : 1f;

        for (int i = 0; i < count; i++) {
            final ImageView icon = new ImageView(container.getContext());
            icon.setImageDrawable(ResUtils.getDrawable(drawableRes));
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(icon, new FrameLayout.LayoutParams(size, size));
            icon.setTranslationX(startX);
            icon.setTranslationY(startY);
            icon.animate()
                    .translationX(endX)
                    .translationY(endY)
                    .scaleX(endScale)
                    .scaleY(endScale)
                    .setStartDelay(i * FLY_STAGGER)
                    .setDuration(FLY_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            icon.setVisibility(View.GONE);
                            container.removeView(icon);
                        }
                    })
                    .start();
        }
    }
}
