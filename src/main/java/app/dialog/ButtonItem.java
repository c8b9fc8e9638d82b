/*
 * Describes a setting row made of a name label and a badge-capable button, and builds its view in
 * createView from fields set beforehand. Most setters store the value and, once createView has run
 * and the matching view field is non-null, also push it to the live view, so they work both before
 * and after the view exists. A color of 0 and a backgroundRes of -1 mean the theme defaults from
 * AppContext.resources or the layout are kept. setHidden touches no view, so it takes effect only
 * on the next createView.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnono.android.game.library.ui.fooclasses.BadgeLinearLayout;

public class ButtonItem extends SettingItem {

    /**
     * 0 means no icon is set, and the icon view keeps whatever visibility the layout gives it.
     */
    public int iconRes = 0;
    public String buttonText;
    /**
     * 0 falls back to the theme's subTextColor for both the button text and the description.
     */
    public int textColor = 0;
    public String descriptionText;
    public Bitmap bitmap;
    public int badgeSize;
    public int badgeOffsetX;
    public int badgeOffsetY;
    public boolean showDot;
    public float alpha = 1.0f;
    public View.OnClickListener clickListener;

    public ImageView iconView;
    public TextView buttonView;
    public View.OnClickListener nameClickListener;
    public TextView descView;
    public BadgeLinearLayout badgeLayout;
    public boolean hidden = false;
    /**
     * -1 keeps the background defined in the layout.
     */
    public int backgroundRes = -1;
    /**
     * 0 keeps the description's top margin from the layout.
     */
    public int descMargin = 0;
    public View rootView;
    public TextView nameView;

    public ButtonItem(String nameText) {
        super(nameText);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {


        // Each call inflates a fresh row and overwrites the stored view fields, so later setters
        // affect only the most recently created view.
        rootView = LayoutInflaterUtils.from(AppContext.context).inflate(R.layout.lib_setting_item_button, parent, false);

        badgeLayout = rootView.findViewById(R.id.v_button);
        iconView = rootView.findViewById(R.id.button_icon);
        if (iconRes != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(ResUtils.getDrawable(iconRes));
        }
        if (-1 != backgroundRes) {
            badgeLayout.setBackground(ResUtils.getDrawable(backgroundRes));
        }
        if (hidden) {
            // Without a name label the button takes the whole row
            rootView.findViewById(R.id.tv_name).setVisibility(View.GONE);
            badgeLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {

            // With wideLayout the button gets the fixed dp104 width; otherwise its width comes
            // from the layout.
            if (AppContext.resources.wideLayout)
                badgeLayout.getLayoutParams().width = ResUtils.getDimension(R.dimen.dp104);

            nameView = rootView.findViewById(R.id.tv_name);
            nameView.setText(name);
            if (nameColor != 0)
                nameView.setTextColor(nameColor);
            else
                nameView.setTextColor(ResUtils.getColor(AppContext.resources.titleTextColor));

            if (nameClickListener != null) {
                // This looks up the same tv_name view that nameView already holds.
                rootView.findViewById(R.id.tv_name).setOnClickListener(nameClickListener);
            }
        }

        // The height is set whether or not the name is hidden.
        badgeLayout.getLayoutParams().height = AppContext.resources.itemHeight;

        buttonView = rootView.findViewById(R.id.tv_button);
        // An empty text leaves the layout's text in place. Unlike setButtonText, this does not
        // hide the button.
        if (!TextUtils.isEmpty(buttonText)) {
            buttonView.setText(buttonText);
        }
        if (textColor != 0)
            buttonView.setTextColor(textColor);
        else
            buttonView.setTextColor(ResUtils.getColor(AppContext.resources.subTextColor));

        descView = rootView.findViewById(R.id.tv_button_desc);
        if (!TextUtils.isEmpty(descriptionText)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(descriptionText);
            if (descMargin != 0) {
                // The cast assumes the description sits in a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) descView.getLayoutParams();
                lp.topMargin = descMargin;
                descView.setLayoutParams(lp);
            }
        }
        // The description shares textColor with the button text.
        if (textColor != 0) {
            descView.setTextColor(textColor);
        } else
            descView.setTextColor(ResUtils.getColor(AppContext.resources.subTextColor));

        badgeLayout.setBadge(bitmap,  badgeSize, badgeOffsetX, badgeOffsetY);
        badgeLayout.setShowDot(showDot);
        badgeLayout.setOnClickListener(clickListener);
        // The button's content description is buttonText, which may still be null here.
        badgeLayout.setContentDescription(buttonText);
        badgeLayout.setAlpha(alpha);
        return rootView;
    }

    public ButtonItem setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public ButtonItem setBackgroundRes(int resId) {
        backgroundRes = resId;
        if (badgeLayout != null)
            badgeLayout.setBackground(ResUtils.getDrawable(resId));
        return this;
    }

    public ButtonItem setButtonText(String content) {
        buttonText = content;
        if (buttonView != null) {
            // On a live view, an empty or null text hides the button entirely, whereas createView
            // only skips setting the text.
            if (TextUtils.isEmpty(buttonText)) {
                buttonView.setVisibility(View.GONE);
            } else {
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText(buttonText);
            }
        }
        return this;
    }

    /**
     * The color is stored for later createView calls and applied at once to any live button and
     * description.
     */
    public ButtonItem setTextColor(int color) {
        textColor = color;
        if (buttonView != null)
            buttonView.setTextColor(color);
        if (descView != null)
            descView.setTextColor(color);
        return this;
    }

    /**
     * On a live view this makes the description visible even for empty text, and descMargin is not
     * applied here.
     */
    public ButtonItem setDescription(String description) {
        descriptionText = description;
        if (descView != null) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(descriptionText);
        }
        return this;
    }

    public void setBadgeImage(Bitmap bitmap, int size, int offsetX, int offsetY) {
        this.bitmap = bitmap;
        this.badgeSize = size;
        this.badgeOffsetX = offsetX;
        this.badgeOffsetY = offsetY;

        if (badgeLayout != null) {
            badgeLayout.setBadge(bitmap, size, offsetX, offsetY);

        }
    }

    public ButtonItem setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        if (badgeLayout != null) {
            badgeLayout.setOnClickListener(clickListener);
        }

        return this;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        if (badgeLayout != null) {
            badgeLayout.setShowDot(showDot);
        }

    }
}
