/*
 * A ButtonItem variant that inflates a different row layout with an extra icon and icon caption,
 * keeping all its state in its own fields suffixed with 2. Its createView does not call super, and
 * every ButtonItem setter is overridden to write only those fields and views. The inherited
 * buttonText, badgeLayout, iconRes and similar fields therefore stay at their defaults unless code
 * writes them directly. The name label still uses the inherited name and nameColor.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import theme.LayoutInflaterUtils;
import util.ResUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnono.android.game.library.ui.fooclasses.BadgeLinearLayout;
import com.galnono.android.game.library.ui.fooclasses.BaseTextView;

public class IconButtonItem extends ButtonItem {
    public String buttonText2;
    public int textColor2 = 0;
    public String description;
    public Bitmap bitmap2;
    public float alpha2 = 1.0f;
    public int badgeSize2;
    public int badgeOffsetX2;
    public int badgeOffsetY2;
    public boolean showDot2;
    public View.OnClickListener nameClickListener2;
    public View.OnClickListener clickListener2;
    public TextView buttonView2;
    public View rootView2;
    public boolean hidden2 = false;
    public int backgroundRes2 = -1;
    public TextView descView2;
    public BadgeLinearLayout badgeLayout2;
    public TextView nameView2;
    public int iconRes2;
    public String iconText;

    public IconButtonItem(String nameText) {
        super(nameText);

    }

    @Override
    public View createView(Context context, ViewGroup parent) {


        // Each call inflates a fresh row and replaces rootView2 and the suffixed view fields; the
        // inherited rootView is left as it was.
        rootView2 = LayoutInflaterUtils.from(AppContext.context).inflate(R.layout.lib_setting_item_icon_button, parent, false);

        badgeLayout2 = rootView2.findViewById(R.id.v_button);
        // -1 keeps the layout's background.
        if (-1 != backgroundRes2) {
            badgeLayout2.setBackground(ResUtils.getDrawable(backgroundRes2));
        }
        // When hidden, the name label is removed and the button spans the whole row.
        if (hidden2) {
            rootView2.findViewById(R.id.tv_name).setVisibility(View.GONE);
            badgeLayout2.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {

            // With wideLayout the button gets the fixed dp104 width; otherwise the layout decides.
            if (AppContext.resources.wideLayout)
                badgeLayout2.getLayoutParams().width = ResUtils.getDimension(R.dimen.dp104);

            nameView2 = rootView2.findViewById(R.id.tv_name);
            nameView2.setText(name);
            if (nameColor != 0)
                nameView2.setTextColor(nameColor);
            else
                nameView2.setTextColor(ResUtils.getColor(AppContext.resources.titleTextColor));

            // Only nameClickListener2 is used here; the inherited nameClickListener has no effect
            // on this row.
            if (nameClickListener2 != null) {
                rootView2.findViewById(R.id.tv_name).setOnClickListener(nameClickListener2);
            }
        }

        badgeLayout2.getLayoutParams().height = AppContext.resources.itemHeight;

        buttonView2 = rootView2.findViewById(R.id.tv_button);
        // An empty text leaves the layout's text in place.
        if (!TextUtils.isEmpty(buttonText2)) {
            buttonView2.setText(buttonText2);
        }
        if (textColor2 != 0)
            buttonView2.setTextColor(textColor2);
        else
            buttonView2.setTextColor(ResUtils.getColor(AppContext.resources.subTextColor));

        // This reads the class's own description field, not the inherited descriptionText, and
        // applies no descMargin.
        descView2 = rootView2.findViewById(R.id.tv_button_desc);
        if (!TextUtils.isEmpty(description)) {
            descView2.setVisibility(View.VISIBLE);
            descView2.setText(description);
        }
        if (textColor2 != 0) {
            descView2.setTextColor(textColor2);
        } else
            descView2.setTextColor(ResUtils.getColor(AppContext.resources.subTextColor));

        badgeLayout2.setBadge(bitmap2, badgeSize2, badgeOffsetX2, badgeOffsetY2);
        badgeLayout2.setShowDot(showDot2);
        badgeLayout2.setOnClickListener(clickListener2);
        // The content description is buttonText2, which may be null if setButtonText was never
        // called.
        badgeLayout2.setContentDescription(buttonText2);
        badgeLayout2.setAlpha(alpha2);
        ImageView iv = rootView2.findViewById(R.id.iv_icon);
        // iconRes2 is 0 unless setIcon ran before this call.
        iv.setImageResource(iconRes2);

        BaseTextView tv = rootView2.findViewById(R.id.tv_icon_text);
        tv.setText(iconText);
        // The icon caption follows textColor2 just like the button and description.
        if (textColor2 != 0)
            tv.setTextColor(textColor2);
        else
            tv.setTextColor(ResUtils.getColor(AppContext.resources.subTextColor));

        return rootView2;
    }

    @Override
    public void setBadgeImage(Bitmap bitmap, int size, int offsetX, int offsetY) {
        this.bitmap2 = bitmap;
        this.badgeSize2 = size;
        this.badgeOffsetX2 = offsetX;
        this.badgeOffsetY2 = offsetY;

        if (badgeLayout2 != null) {
            badgeLayout2.setBadge(bitmap, size, offsetX, offsetY);

        }
    }

    @Override
    public void setShowDot(boolean showDot) {
        this.showDot2 = showDot;
        if (badgeLayout2 != null) {
            badgeLayout2.setShowDot(showDot);
        }

    }

    @Override
    public IconButtonItem setHidden(boolean hidden) {
        this.hidden2 = hidden;
        return this;
    }

    @Override
    public IconButtonItem setBackgroundRes(int resId) {
        backgroundRes2 = resId;
        if (badgeLayout2 != null)
            badgeLayout2.setBackground(ResUtils.getDrawable(resId));
        return this;
    }

    @Override
    public IconButtonItem setButtonText(String content) {
        buttonText2 = content;
        if (buttonView2 != null)
            buttonView2.setText(content);
        return this;
    }

    @Override
    public IconButtonItem setTextColor(int color) {
        textColor2 = color;
        if (buttonView2 != null)
            buttonView2.setTextColor(color);
        if (descView2 != null)
            descView2.setTextColor(color);
        return this;
    }

    @Override
    public IconButtonItem setDescription(String description) {
        this.description = description;
        if (descView2 != null) {
            descView2.setVisibility(View.VISIBLE);
            descView2.setText(this.description);
        }
        return this;
    }

    /**
     * Only stores the values; they reach the view on the next createView.
     */
    public void setIcon(int res, String text) {
        this.iconRes2 = res;
        this.iconText = text;

    }

    @Override
    public IconButtonItem setClickListener(View.OnClickListener listener) {
        this.clickListener2 = listener;
        if (badgeLayout2 != null) {
            badgeLayout2.setOnClickListener(clickListener2);
        }

        return this;
    }
}
