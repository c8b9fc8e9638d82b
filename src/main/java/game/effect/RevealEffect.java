package game.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

/**
 * The victory overlay: a ring of light that spreads out from a point until it has passed every
 * corner of the board, drawn frame by frame by whoever calls draw().
 */
public class RevealEffect {
    public static final long DURATION = 800L;
    public int width;
    public int height;
    public float centerX;
    public float centerY;
    public float maxRadius;
    public long startTime = -1L;
    public Paint paint;

    public void init(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xA0FFF59D);
    }

    public void start(int cx, int cy) {
        centerX = cx;
        centerY = cy;
        // The farthest corner decides how far the ring must travel.
        float dx = Math.max(cx, width - cx);
        float dy = Math.max(cy, height - cy);
        maxRadius = (float) Math.sqrt(dx * dx + dy * dy);
        startTime = SystemClock.uptimeMillis();
    }

    public float getFraction() {
        if (startTime < 0L) {
            return 0f;
        }
        return Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
    }

    public boolean isFinished() {
        return startTime >= 0L && getFraction() >= 1f;
    }

    public void draw(Canvas canvas) {
        float fraction = getFraction();
        float radius = maxRadius * fraction;
        // The ring thins and fades as it grows.
        paint.setStrokeWidth(Math.max(1f, maxRadius * 0.15f * (1f - fraction)));
        paint.setAlpha((int) (160 * (1f - fraction)));
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
