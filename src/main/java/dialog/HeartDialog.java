package dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.galnono.android.game.minesweeper.R;

import util.DateUtil;
import util.ResUtils;

/**
 * The hearts: the count out of the limit, the time to the next heart, and two ways to get one:
 * a video (dimmed while no video is ready) and two diamonds. The buttons only call their
 * listeners.
 */
public class HeartDialog extends BaseDialog {
    public int maxHearts;
    public ImageView iconView;
    public TextView titleView;
    public TextView countView;
    public TextView timeView;
    public View videoButton;
    public View diamondButton;
    public View.OnClickListener videoListener;
    public View.OnClickListener diamondListener;

    public HeartDialog(Context context, long hearts, long remainingMillis, int maxHearts, boolean videoReady) {
        super(context);
        this.maxHearts = maxHearts;
        setContentView(R.layout.minesweeper_dialog_heart);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        countView = findViewById(R.id.tv_heart_num);
        timeView = findViewById(R.id.tv_heart_time);
        videoButton = findViewById(R.id.v_video);
        diamondButton = findViewById(R.id.v_diamond);
        // Without a ready video the button stays clickable, so its listener can say "try later".
        videoButton.setAlpha(videoReady ? 1f : 0.5f);
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onClick(v);
                }
            }
        });
        diamondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diamondListener != null) {
                    diamondListener.onClick(v);
                }
            }
        });
        updateCounts(hearts, remainingMillis);
    }

    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setPointColor(int color) {
        countView.setTextColor(color);
        timeView.setTextColor(color);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setVideoListener(View.OnClickListener listener) {
        videoListener = listener;
    }

    public void setDiamondListener(View.OnClickListener listener) {
        diamondListener = listener;
    }

    /**
     * Shows "hearts/limit", and the time to the next heart, or "Full" at the limit.
     */
    public void updateCounts(long hearts, long remainingMillis) {
        countView.setText(hearts + "/" + maxHearts);
        if (hearts >= maxHearts) {
            timeView.setText(ResUtils.getString(R.string.lib_heart_full));
        } else {
            timeView.setText(DateUtil.formatTime(remainingMillis / 1000));
        }
    }
}
