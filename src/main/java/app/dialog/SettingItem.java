package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One row of a SettingsDialog: a name, its colour and the row margins.
 */
public abstract class SettingItem {
    public String name;
    // 0 keeps the theme colour.
    public int nameColor = 0;
    public int topMargin;
    public int bottomMargin;

    public SettingItem(String name) {
        this.name = name;
    }

    public abstract View createView(Context context, ViewGroup parent);

    /**
     * Null lets SettingsDialog use match_parent width and wrap_content height.
     */
    public LinearLayout.LayoutParams createLayoutParams() {
        return null;
    }

    public SettingItem setMarginTop(int px) {
        topMargin = px;
        return this;
    }

    public SettingItem setMargin(int px) {
        topMargin = px;
        bottomMargin = px;
        return this;
    }

    public void setTitleColor(int color) {
        nameColor = color;
    }

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        name = title;
    }
}
