/*
 * Describes a setting row with a name label and a SwitchWidget, which createView builds from
 * fields set through the setters. setLabels pushes text colors to an existing widget but not the
 * label strings. setChecked, setThumbRes and setOnCheckedChangeListener only store values for the
 * next createView.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import theme.LayoutInflaterUtils;
import util.ResUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galnono.android.game.library.ui.view.SwitchWidget;

public class SwitchItem extends SettingItem {

    public String onText;
    public String offText;
    public int textColor = 0;
    /**
     * The theme colors are read when the item is constructed, so AppContext.resources must be
     * ready by then.
     */
    public int onColor = ResUtils.getColor(AppContext.resources.subTextColor);
    public int offColor = ResUtils.getColor(AppContext.resources.titleTextColor);
    public boolean checked;
    public SwitchWidget switchWidget = null;
    public View.OnClickListener clickListener;
    public CompoundButton.OnCheckedChangeListener checkListener;
    public float alpha = 1.0f;
    public int thumbRes = -1;

    public SwitchItem(String nameText) {
        super(nameText);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {

        View rootView = LayoutInflaterUtils.from(AppContext.context).inflate(R.layout.lib_setting_item_switch, parent, false);

        TextView tv = rootView.findViewById(R.id.tv_name);
        tv.setText(name);
        if (nameColor != 0)
            tv.setTextColor(nameColor);
        else
            tv.setTextColor(ResUtils.getColor(AppContext.resources.titleTextColor));
        // A tap on the name label goes to clickListener, which is separate from the switch's
        // checkListener.
        if (clickListener != null) {
            tv.setOnClickListener(clickListener);
        }


        switchWidget = rootView.findViewById(R.id.v_switch_widget);
        switchWidget.setTextColor(textColor);
        // The colors are applied unless both are -1. A single -1 next to a real color is still
        // passed on.
        if (onColor != -1 || offColor != -1)
            switchWidget.setTextColors(onColor, offColor);
        switchWidget.setLabels(onText, offText);
        switchWidget.setContentDescription(name);

        // The stored state is restored before checkListener is attached, so restoring it does not
        // reach that listener.
        switchWidget.setChecked(checked);
        switchWidget.setOnCheckedChangeListener(checkListener);
        switchWidget.setAlpha(alpha);
        if (-1 != thumbRes)
            switchWidget.setSwitchThumbResource(thumbRes);
        return rootView;
    }

    public SwitchItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public SwitchItem setLabels(String on, String off, int color, int onColor, int offColor) {
        onText = on;
        offText = off;
        textColor = color;
        this.onColor = onColor;
        this.offColor = offColor;
        // Live colors change only when color is nonzero. The on/off strings are stored but reach
        // the widget only through createView.
        if (switchWidget != null && color != 0) {
            switchWidget.setTextColor(textColor);
            if (this.onColor != -1 || this.offColor != -1)
                switchWidget.setTextColors(this.onColor, this.offColor);
        }
        return this;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public SwitchItem setThumbRes(int resId) {
        this.thumbRes = resId;
        return this;
    }

}
