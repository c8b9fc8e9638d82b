/*
 * Draws a scattered field of star bitmaps that fades toward the edges. Each onDraw call picks
 * fresh random positions and sizes for 35 stars, so every redraw shows a new pattern. The bitmap,
 * paint and source rectangle are built once per view and reused across draws.
 */
package com.galnono.android.game.library.ui.view;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class StarAnimView extends View {
    /**
     * Decoded per instance when the view is constructed, reading AppContext.context, so that field
     * must already be set, as App.setupApp does.
     */
    public Bitmap starBitmap = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.lib_animation_star);
    public Random random;
    public Rect srcRect;
    public Paint paint;

    public StarAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        random = new Random();
        srcRect = new Rect(0, 0, starBitmap.getWidth(), starBitmap.getHeight());
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 35; i++) {
            int x = random.nextInt(canvas.getWidth());
            int y = random.nextInt(canvas.getHeight());
            // Scale runs from 0 up to just under 2.3, so a star can be drawn at almost no size or
            // at more than twice the bitmap's size.
            float scale = random.nextFloat() * 2.3F;
            Rect destRect = new Rect(x, y, (int) (starBitmap.getWidth() * scale) + x, (int) (starBitmap.getHeight() * scale) + y);

            int middleX = canvas.getWidth() / 2;
            int middleY = canvas.getHeight() / 2;
            int distance = (int) Math.sqrt(Math.pow(middleX - x, 2) + Math.pow(middleY - y, 2));
            // Stars fade out the farther they are from the center
            if (distance < middleX / 2) {
                paint.setAlpha(255);
            } else {
                // With a 400 px wide canvas, middleX is 200 and full opacity ends at distance 100;
                // at distance 200 alpha is 255 - 100/200*255 = 127, and from distance 300 on it is
                // clamped to 0.
                paint.setAlpha(Math.max(0, (int) (255 - (distance - middleX / 2f) / middleX * 255)));
            }

            canvas.drawBitmap(starBitmap, srcRect, destRect, paint);
        }

    }
}
