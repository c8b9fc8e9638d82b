/*
 * Composite switch that pairs a Switch child with an on label and an off label, all looked up in
 * onFinishInflate from the inflated layout. Each check change from the switch first goes to the
 * listener set through setOnCheckedChangeListener, then restyles the labels. While both colors are
 * still -1 the labels are dimmed by alpha; otherwise they swap between the two colors. setLabels,
 * setChecked and setSwitchThumbResource use the children directly, so they need inflation to have
 * finished.
 */
package com.galnono.android.game.library.ui.view;

import com.galnono.android.game.minesweeper.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import util.ResUtils;

public class SwitchWidget extends FrameLayout {
    public Switch switchView;
    public TextView onLabel;
    public TextView offLabel;
    public CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * -1 in both color fields selects alpha dimming instead of text colors; once setTextColors
     * sets either one, the labels switch to color mode.
     */
    public int uncheckedColor = -1;
    public int checkedColor = -1;

    public SwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColors(int uncheckedColor, int checkedColor) {
        this.uncheckedColor = uncheckedColor;
        this.checkedColor = checkedColor;
    }

    public void setLabels(String onText, String offText) {
        this.onLabel.setText(onText);
        this.offLabel.setText(offText);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        switchView = findViewById(R.id.v_switch);
        onLabel = findViewById(R.id.tv_on_text);
        offLabel = findViewById(R.id.tv_off_text);
        // The inner listener calls whatever checkedListener holds at that moment, so
        // setOnCheckedChangeListener works whether it is called before or after inflation.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedListener != null)
                    checkedListener.onCheckedChanged(buttonView, isChecked);
                if (checkedColor == -1 && uncheckedColor == -1) {
                    offLabel.setAlpha(isChecked ? 0.6F : 1F);
                    onLabel.setAlpha(isChecked ? 1F : 0.6F);
                } else {
                    offLabel.setTextColor(isChecked ? checkedColor : uncheckedColor);
                    onLabel.setTextColor(isChecked ? uncheckedColor : checkedColor);
                }

            }
        });
    }

    public void setChecked(boolean isChecked) {
        // The labels are styled here as well, because the switch only notifies its listener when
        // the state actually changes; setting the current state again still restyles them.
        switchView.setChecked(isChecked);
        if (checkedColor == -1 && uncheckedColor == -1) {
            offLabel.setAlpha(isChecked ? 0.5F : 1F);
            onLabel.setAlpha(isChecked ? 1F : 0.5F);
        } else {
            offLabel.setTextColor(isChecked ? checkedColor : uncheckedColor);
            onLabel.setTextColor(isChecked ? uncheckedColor : checkedColor);
        }
    }

    /**
     * The base constructor calls this for a description in the layout, before onFinishInflate has
     * set switchView; that description stays on the widget itself.
     */
    @Override
    public void setContentDescription(CharSequence description) {
        if (switchView == null) {
            super.setContentDescription(description);
            return;
        }
        switchView.setContentDescription(description);

    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    public void setSwitchThumbResource(int thumbResId) {
        Drawable drawable = ResUtils.getDrawable(thumbResId);
        // A nine-patch is stretched into a square bitmap dp48 on each side, and that bitmap
        // becomes the thumb, so the thumb gets that fixed size; any other drawable is applied by
        // resource id.
        if (drawable instanceof NinePatchDrawable) {
            int size = ResUtils.getDimension(R.dimen.dp48);
            Bitmap canvasBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight()); // 图片大小需要重新计算
            drawable.draw(canvas);
            BitmapDrawable thumbDrawable = new BitmapDrawable(getResources(), canvasBitmap);
            switchView.setThumbDrawable(thumbDrawable);

        } else {
            switchView.setThumbResource(thumbResId);
        }
    }

    public void setTextColor(int color) {
        // A color of 0 is ignored, and before inflation onLabel is null so the call does nothing.
        // Both labels get the same color; in color mode the next check change replaces it with the
        // checked and unchecked colors.
        if (color == 0 || onLabel == null)
            return;
        onLabel.setTextColor(color);
        offLabel.setTextColor(color);
    }
}
