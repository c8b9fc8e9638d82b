/*
 * A setting row that is only a text view showing name, sized in pixels from textSize and colored
 * by nameColor or the theme's title color. setTextSize affects only views created later, and
 * textView holds the most recent one.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import util.ResUtils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnono.android.game.library.ui.fooclasses.BaseTextView;

public class TextSettingItem extends SettingItem {
    public int textSize;
    public TextView textView;
    public int gravity = -1;

    public TextSettingItem(String nameText) {
        super(nameText);
        // Defaults to the dp14 dimension read as pixels, which matches the COMPLEX_UNIT_PX unit
        // used in createView.
        this.textSize = ResUtils.getDimension(R.dimen.dp14);
    }


    @Override
    public View createView(Context context, ViewGroup parent) {
        textView = new BaseTextView(context);
        textView.setIncludeFontPadding(false);
        if (nameColor != 0)
            textView.setTextColor(nameColor);
        else
            textView.setTextColor(ResUtils.getColor(AppContext.resources.titleTextColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(name);
        // -1 keeps the text view's default gravity.
        if (gravity != -1)
            textView.setGravity(gravity);
        return textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

}
