/*
 * A theme settings page that holds a list of ThemeItem entries and a listener. It builds a
 * BackgroundPickerView when the pager first needs the page, and refreshes that view when the
 * dialog reports the page as shown.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import util.DeviceFlags;

public class ThemeSettingsTab extends ThemeSettingsDialog.TabPage {
    public static class ThemeItem extends ThemeSettingsDialog.TabItem {
        public int iconRes;
        public Drawable icon;
        public Drawable selectedIcon;
        public int selectedIconRes;
        public boolean selected = false;
        public boolean highlighted = false;
        public int foregroundColor = -1;
        public int price;
        public int unlockIconRes;
        public boolean locked;
        public int playIconRes;
    }

    public List<ImageView.ScaleType> scaleTypes;
    public List<ThemeItem> items;
    public BackgroundPickerView view;
    public TabSelectListener listener;
    /**
     * Zero or a negative value selects a device-dependent default in createView.
     */
    public int spanCount = -1;

    @Override
    public View createView(Context context, ViewGroup parent) {
        int count = spanCount;
        // A non-positive span count falls back to a device-dependent default
        view = new BackgroundPickerView(context, this, title, count <= 0 ? (DeviceFlags.isTablet(context) ? 3 : 5) : count);
        return view.getRootView();
    }

    @Override
    public void refresh() {
        // Before createView has run there is no view, so refresh does nothing.
        if (view != null) {
            view.refresh();
        }
    }

    public void setItems(List<ThemeItem> list) {
        this.items = list;
    }

    public void setListener(TabSelectListener tabSelectListener) {
        this.listener = tabSelectListener;
    }
}
