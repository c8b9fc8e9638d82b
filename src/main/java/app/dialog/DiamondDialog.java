/*
 * Shows a diamond reward dialog with a title, the current diamond count, a prompt, two or three
 * mission rows and one confirm button whose state can be changed later. The constructor fills
 * every view and colours it from the shared AppContext.DialogResources, and it needs a mission
 * list of at least two entries. Clicks on the confirm button always go through the confirmListener
 * field. That lets setReward, setRewardWithDesc and showVideoDesc change what the button does and
 * how it looks after the dialog is built.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import util.ResUtils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DiamondDialog extends BaseDialog {
    public View confirmView;
    public ImageView videoIcon;
    public ImageView diamondButtonIcon;
    /**
     * Read at click time, not at construction, so a listener set later through setRewardWithDesc
     * applies to the next click. While it is null, clicks do nothing.
     */
    public View.OnClickListener confirmListener;

    public DiamondDialog(Context context, String title, String current, long diamondNum, String diamondPrompt, List<MissionEntry> missions, boolean allowPositive) {
        super(context);
        setContentView(R.layout.lib_dialog_diamond);
        findViewById(R.id.v_root).setBackgroundResource(AppContext.DialogResources.rootBackgroundRes);

        TextView tv = findViewById(R.id.tv_title);
        tv.setText(title);
        tv.setTextColor(ResUtils.getColor(AppContext.DialogResources.textColorRes));

        tv = findViewById(R.id.tv_current);
        tv.setTextColor(ResUtils.getColor(AppContext.DialogResources.textColorRes));
        tv.setText(current);

        tv = findViewById(R.id.tv_diamond_num);
        tv.setTextColor(ResUtils.getColor(AppContext.DialogResources.textColorRes));
        // Concatenation renders the long as plain digits, so 1250 becomes "1250" with no grouping
        // separator.
        tv.setText(diamondNum + "");

        tv = findViewById(R.id.tv_desc);
        tv.setText(diamondPrompt);
        tv.setTextColor(ResUtils.getColor(AppContext.DialogResources.textColorRes));
        // The description is dimmed to 60% opacity, the same as the mission rows styled by
        // styleText.
        tv.setAlpha(0.6f);

        ((ImageView) findViewById(R.id.iv_diamond)).setImageResource(AppContext.DialogResources.diamondIconRes);
        confirmView = findViewById(R.id.v_confirm);
        videoIcon = confirmView.findViewById(R.id.iv_video);
        videoIcon.setImageResource(AppContext.DialogResources.videoIconRes);
        diamondButtonIcon = confirmView.findViewById(R.id.iv_diamond_btn);
        diamondButtonIcon.setImageResource(AppContext.DialogResources.diamondIconRes);
        confirmView.setBackgroundResource(AppContext.DialogResources.positiveButtonBackgroundRes);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DiamondDialog.this.confirmListener != null) {
                    DiamondDialog.this.confirmListener.onClick(v);
                }
            }
        });
        ((TextView) confirmView.findViewById(R.id.tv_diamond_num2)).setTextColor(ResUtils.getColor(AppContext.DialogResources.buttonTextColorRes));
        // Zero or a negative value keeps the height from the layout; a positive value replaces it
        // in pixels.
        if (AppContext.DialogResources.confirmButtonHeight > 0) {
            confirmView.getLayoutParams().height = AppContext.DialogResources.confirmButtonHeight;
        }

        // Entries 0 and 1 are read unconditionally, so a list with fewer than two missions throws.
        // Entries after the third are never shown.
        MissionEntry m = missions.get(0);
        styleText((TextView) findViewById(R.id.tv_name_1)).setText(m.name);
        styleText((TextView) findViewById(R.id.tv_value_1)).setText(m.value);
        ((ImageView) findViewById(R.id.iv_diamond_1)).setImageResource(AppContext.DialogResources.diamondIconRes);
        m = missions.get(1);
        styleText((TextView) findViewById(R.id.tv_name_2)).setText(m.name);
        styleText((TextView) findViewById(R.id.tv_value_2)).setText(m.value);
        ((ImageView) findViewById(R.id.iv_diamond_2)).setImageResource(AppContext.DialogResources.diamondIconRes);
        if (missions.size() >= 3) {
            m = missions.get(2);
            styleText((TextView) findViewById(R.id.tv_name_3)).setText(m.name);
            styleText((TextView) findViewById(R.id.tv_value_3)).setText(m.value);
            ((ImageView) findViewById(R.id.iv_diamond_3)).setImageResource(AppContext.DialogResources.diamondIconRes);
        } else {
            // With exactly two missions, the whole third row is removed from the layout rather
            // than left blank.
            findViewById(R.id.v_mission_3).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the same view so that colour, alpha and setText can be chained in one expression.
     */
    public final TextView styleText(TextView tv) {
        tv.setTextColor(ResUtils.getColor(AppContext.DialogResources.textColorRes));
        tv.setAlpha(0.6f);
        return tv;
    }

    /**
     * Turns the confirm button into a greyed-out, unclickable notice that shows desc.
     * confirmListener is left in place, but clicks are not delivered while the view is
     * unclickable.
     */
    public void showVideoDesc(String desc) {
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setAlpha(0.5f);
        confirmView.setClickable(false);
        TextView tvVideo = confirmView.findViewById(R.id.tv_video_desc);
        tvVideo.setTextColor(ResUtils.getColor(AppContext.DialogResources.buttonTextColorRes));
        tvVideo.setText(desc);
        tvVideo.setVisibility(View.VISIBLE);
    }

    public void setDiamondNumColor(int color) {
        ((TextView) confirmView.findViewById(R.id.tv_diamond_num2)).setTextColor(color);
    }

    public void setReward(long diamondNum, View.OnClickListener listener) {
        setRewardWithDesc(null, diamondNum, listener);
    }

    /**
     * A null listener leaves the button visible but at half opacity and unclickable. A non-null
     * listener makes it fully opaque and clickable.
     */
    public void setRewardWithDesc(String desc, long diamondNum, View.OnClickListener listener) {
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setAlpha(listener != null ? 1.0f : 0.5f);
        confirmView.setClickable(listener != null);
        TextView tvNum2 = confirmView.findViewById(R.id.tv_diamond_num2);
        tvNum2.setVisibility(View.VISIBLE);
        // For example, diamondNum 50 is shown as "+50".
        tvNum2.setText("+" + diamondNum);
        diamondButtonIcon.setVisibility(View.VISIBLE);
        // The description is hidden first, so a call with a null or empty desc (as setReward
        // makes) clears text left by showVideoDesc or by an earlier call.
        confirmView.findViewById(R.id.tv_video_desc).setVisibility(View.GONE);
        this.confirmListener = listener;
        if (desc != null && desc.length() > 0) {
            TextView tvVideo = confirmView.findViewById(R.id.tv_video_desc);
            tvVideo.setTextColor(ResUtils.getColor(AppContext.DialogResources.buttonTextColorRes));
            tvVideo.setText(desc);
            tvVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Name and value text for one mission row, copied into that row's two text views by the
     * constructor.
     */
    public static class MissionEntry {
        public String name;
        public String value;

        public MissionEntry(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
