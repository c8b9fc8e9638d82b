/*
 * Shows "source +N" as a rounded dark label centered over the activity's android.R.id.content and
 * removes it after SHOW_MILLIS. When the context is not an Activity, or the activity is finishing,
 * it shows a short Toast on the application context instead. setEInkMode returns this so it can be
 * chained before show(), and it only decides whether the 300 ms fade-and-rise plays.
 */
package reward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import util.DimenUtil;

/**
 * A short notice of a reward, "source +N", over the activity's content, for diamonds and hearts
 * alike. In e-ink mode it appears and goes without animation.
 */
public class RewardNotice {
    public static final long SHOW_MILLIS = 1500L;

    public final Context context;
    public final String source;
    public final long amount;
    public boolean eInkMode;

    public RewardNotice(Context context, String source, long amount) {
        this.context = context;
        this.source = source;
        this.amount = amount;
    }

    public RewardNotice setEInkMode(boolean eInkMode) {
        this.eInkMode = eInkMode;
        return this;
    }

    public String getText() {
        // Source "Video" with amount 2 gives "Video +2"; a null or empty source gives just "+2".
        return (source == null || source.isEmpty() ? "" : source + " ") + "+" + amount;
    }

    public void show() {
        // The Toast uses the application context because the activity may be going away.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context.getApplicationContext(), getText(), Toast.LENGTH_SHORT).show();
            return;
        }
        final ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        final TextView notice = new TextView(context);
        notice.setText(getText());
        notice.setTextColor(Color.WHITE);
        notice.setTextSize(18);
        notice.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DimenUtil.dpToPx(12);
        notice.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DimenUtil.dpToPx(8));
        notice.setBackground(bg);
        // Each show() adds a new label, so calls that overlap stack their labels in the same
        // centered spot.
        content.addView(notice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (!eInkMode) {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new AlphaAnimation(0f, 1f));
            // The label starts half its own height lower and rises into place while fading in,
            // both over 300 ms.
            set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f));
            set.setDuration(300L);
            notice.startAnimation(set);
        }
        // The delay runs from show(), so the animation covers the first 300 of the 1500 ms; the
        // removal is posted on the label itself.
        notice.postDelayed(new Runnable() {
            @Override
            public void run() {
                notice.setVisibility(View.GONE);
                content.removeView(notice);
            }
        }, SHOW_MILLIS);
    }
}
