/*
 * Shows a seven-day login reward strip with today's reward repeated in large print. The
 * constructor applies the theme, wires the buttons and dismisses on taps on the outer view. Each
 * show() rebuilds the strip from currentDay, pointValues, dayLabels and highlightedDays, so those
 * public fields must be set first. After showing, a posted task records the big icon's screen
 * bounds into iconBounds for getIconBounds().
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import theme.LayoutInflaterUtils;
import util.BackgroundTaskUtil;
import util.ResUtils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public class DailyLoginDialog extends BaseDialog {
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView titleView;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    /**
     * 1-based; strip index i stands for day i + 1.
     */
    public int currentDay;
    /**
     * updateDays reads indices 0 to 6 of this list and of dayLabels, so both need at least seven
     * entries.
     */
    public List<Integer> pointValues;
    public List<String> dayLabels;
    /**
     * 1-based days drawn with heart artwork; null means no day is.
     */
    public List<Integer> highlightedDays;
    /**
     * Read by updateDays, so setDayColor only affects strips built by a later show().
     */
    public int dayColor = ResUtils.getColor(R.color.setting_item_text);
    public View outerView;

    public int pointColor = ResUtils.getColor(R.color.setting_item_text);

    /**
     * One Rect reused across shows and returned as-is by getIconBounds; it keeps its old values
     * until the task posted in show() runs.
     */
    public Rect iconBounds = new Rect();

    public ImageView bigIcon;

    public DailyLoginDialog(@NonNull Context context, String title, int currentDay, List<Integer> pointValues, List<String> dayLabels) {
        super(context);
        setContentView(R.layout.lib_dialog_daily_login_v3);
        View root = findViewById(R.id.v_root);
        root.setBackgroundResource(AppContext.dialogResources.background);
        // Making the card clickable lets it consume its own taps; the outer view's listener below
        // dismisses on any tap that reaches it.
        root.setClickable(true);

        outerView = findViewById(R.id.v_root_parent);
        outerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);

        this.currentDay = currentDay;
        this.pointValues = pointValues;
        this.dayLabels = dayLabels;

        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setBackgroundResource(AppContext.dialogResources.confirmButtonBackground);
        confirmButton.setTextColor(ResUtils.getColor(AppContext.dialogResources.buttonTextColor));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        cancelButton = findViewById(R.id.tv_cancel);
        // ORs in the underline flag so the paint's existing flags are kept.
        cancelButton.getPaint().setFlags(cancelButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        cancelButton.setTextColor(ResUtils.getColor(AppContext.dialogResources.buttonTextColor));
        // Cancel always dismisses after its listener runs, while confirm leaves dismissing to
        // positiveListener.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public Rect getIconBounds() {
        return iconBounds;
    }

    /**
     * Clears the container first so calling show() again rebuilds seven items instead of appending
     * more.
     */
    public final void updateDays() {
        LinearLayout listContainer = findViewById(R.id.v_list_container);
        listContainer.removeAllViews();
        int pointValue = 0;
        for (int i = 0; i < 7; i++) {
            View item = LayoutInflaterUtils.from(AppContext.context).inflate(R.layout.lib_dialog_daily_login_item_v3, listContainer, false);
            // Zero width with weight 1 splits the row into seven equal cells.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            listContainer.addView(item, layoutParams);
            int point = pointValues.get(i);
            TextView pointText = item.findViewById(R.id.tv_point_value);
            pointText.setText("+" + point);
            pointText.setTextColor(pointColor);
            TextView dayText = item.findViewById(R.id.tv_day_1);
            dayText.setTextColor(dayColor);

            ImageView iconView = item.findViewById(R.id.iv_icon);
            dayText.setText(dayLabels.get(i));
            // Picks one of three states per cell. With currentDay 3: indices 0 and 1 are earlier
            // days (_03 art and a fixed text colour), index 2 is today (_01 art) and indices 3 to
            // 6 are later days (_02 art).
            if (i == currentDay - 1) {
                boolean heartDay = isHeartDay(i + 1);
                if (heartDay) {
                    iconView.setImageResource(R.drawable.lib_daily_heart_01);
                } else {
                    iconView.setImageResource(R.drawable.lib_daily_01);
                }
                // Only today's cell sets this, so a currentDay outside 1 to 7 leaves the big label
                // at "+0".
                pointValue = point;
            } else if (i < currentDay - 1) {
                boolean heartDay = isHeartDay(i + 1);
                if (heartDay) {
                    iconView.setImageResource(R.drawable.lib_daily_heart_03);
                } else {
                    iconView.setImageResource(R.drawable.lib_daily_03);
                }
                // Earlier days ignore dayColor and always use this fixed colour.
                dayText.setTextColor(0xFFB9FF10);
            } else {
                boolean heartDay = isHeartDay(i + 1);
                if (heartDay) {
                    iconView.setImageResource(R.drawable.lib_daily_heart_02);
                } else {
                    iconView.setImageResource(R.drawable.lib_daily_02);
                }
            }
        }

        bigIcon = findViewById(R.id.iv_icon_big);
        // Chooses heart or diamond artwork by whether currentDay is in highlightedDays.
        bigIcon.setImageResource(isCurrentDayHeart() ? R.drawable.lib_toolbar_heart : R.drawable.lib_toolbar_diamond);
        TextView pointText = findViewById(R.id.tv_point_value_big);
        pointText.setTextColor(pointColor);
        pointText.setText("+" + pointValue);


    }

    public boolean isCurrentDayHeart() {
        return isHeartDay(currentDay);
    }

    /**
     * The int is boxed to Integer, so contains compares it with the list's Integer values.
     */
    public boolean isHeartDay(int day) {
        return highlightedDays != null && highlightedDays.contains(day);
    }

    public void setDayColor(int color) {
        dayColor = color;
    }

    /**
     * Unlike the cancel button, confirm does not dismiss on its own; the listener has to.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(text);
        positiveListener = listener;
    }

    @Deprecated
    public void setNegativeButton(String text, View.OnClickListener listener) {
    }

    @Override
    public void show() {
        // Rebuilds the strip before showing so field changes since the last show appear.
        updateDays();
        super.show(-1);
        // If the layout shows cancel, it is made INVISIBLE at once, keeping its space so nothing
        // shifts, and made visible 1000 ms later through a post on confirmButton.
        if (cancelButton.getVisibility() == View.VISIBLE) {
            confirmButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }, 1000);
            cancelButton.setVisibility(View.INVISIBLE);
        }


        // Record the big icon's bounds in screen coordinates
        BackgroundTaskUtil.post(new Runnable() {
            @Override
            public void run() {

                // getGlobalVisibleRect gives the visible area; the offset moves its top-left to
                // the screen position and keeps the size. For example, rect (10,50)-(60,100) with
                // screen position (10,80) is shifted by (0,30) to (10,80)-(60,130).
                bigIcon.getGlobalVisibleRect(iconBounds);
                int[] loc = new int[2];
                bigIcon.getLocationOnScreen(loc);
                iconBounds.offset(loc[0] - iconBounds.left, loc[1] - iconBounds.top);
            }
        });
    }
}
