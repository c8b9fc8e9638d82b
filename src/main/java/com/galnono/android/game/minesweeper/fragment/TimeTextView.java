/*
 * Renders a short string such as a timer by drawing one bitmap per character, centred in the view.
 * The glyph bitmaps for 0 to 9, ':' and '-' are loaded once into a static map when the class loads
 * and shared by every instance. setText stores the string and invalidates, so onDraw lays out the
 * glyphs again.
 */
package com.galnono.android.game.minesweeper.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import util.ResUtils;

import com.galnono.android.game.minesweeper.R;

import java.util.HashMap;

public class TimeTextView extends View {
    /**
     * Filled by the static initializer, which calls ResUtils at class load, so resource access
     * must already work when the class is first used.
     */
    public static HashMap<Character, Bitmap> charBitmaps = new HashMap<>();
    public int charWidth = 0;
    public int charHeight = ResUtils.getDimension(R.dimen.dp24);
    public int charSpacing = ResUtils.getDimension(R.dimen.dp4);
    /**
     * Only an initial value: onDraw overwrites it with the centring offset whenever there is text.
     */
    public int startX = ResUtils.getDimension(R.dimen.dp8);

    public static void loadDigitBitmaps() {
        charBitmaps.put('0', ResUtils.loadBitmap(R.drawable.minesweeper_num_0));
        charBitmaps.put('1', ResUtils.loadBitmap(R.drawable.minesweeper_num_1));
        charBitmaps.put('2', ResUtils.loadBitmap(R.drawable.minesweeper_num_2));
        charBitmaps.put('3', ResUtils.loadBitmap(R.drawable.minesweeper_num_3));
        charBitmaps.put('4', ResUtils.loadBitmap(R.drawable.minesweeper_num_4));
        charBitmaps.put('5', ResUtils.loadBitmap(R.drawable.minesweeper_num_5));
        charBitmaps.put('6', ResUtils.loadBitmap(R.drawable.minesweeper_num_6));
        charBitmaps.put('7', ResUtils.loadBitmap(R.drawable.minesweeper_num_7));
        charBitmaps.put('8', ResUtils.loadBitmap(R.drawable.minesweeper_num_8));
        charBitmaps.put('9', ResUtils.loadBitmap(R.drawable.minesweeper_num_9));
        charBitmaps.put(':', ResUtils.loadBitmap(R.drawable.minesweeper_num_maohao));
        charBitmaps.put('-', ResUtils.loadBitmap(R.drawable.minesweeper_num_minus));
    }

    static {
        loadDigitBitmaps();
    }

    public String text;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (charWidth <= 0) {
            // 根据比例计算字符宽度
            charWidth = (int) (charHeight * 0.55263156F);
        }

        if (!TextUtils.isEmpty(text)) {
            // For example, a charHeight of 72 px gives a charWidth of 39, and with 12 px spacing
            // "12:34" takes 5*39 + 4*12 = 243 px. In a 300 px wide view startX is 28, and the
            // third glyph starts at 28 + 78 + 24 = 130. Text wider than the view gives a negative
            // startX and is cut off on both sides.
            int totalWidth = (text.length() * charWidth) + ((text.length() - 1) * charSpacing);
            startX = (getWidth() - totalWidth) / 2;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Characters without a bitmap draw nothing but still take a slot, so the rest of
                // the string keeps its position.
                if (charBitmaps.containsKey(c)) {
                    Bitmap bitmap = charBitmaps.get(c);
                    int top = (getHeight() - charHeight) / 2;
                    int left = startX + i * charWidth + i * charSpacing;
                    canvas.drawBitmap(bitmap,
                            new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                            new Rect(left,
                                    top,
                                    left + charWidth,
                                    top + charHeight), null);
                }
            }
        }
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
