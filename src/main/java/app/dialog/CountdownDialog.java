package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnono.android.game.minesweeper.R;

import theme.LayoutInflaterUtils;

/**
 * The offer to continue after a mine: the share revealed so far, a countdown in whole seconds and
 * three ways out (watch an ad, pay diamonds, give up). When the countdown runs out the dialog
 * dismisses itself and isTimeUp() tells so.
 */
public class CountdownDialog extends BaseDialog {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final View contentView;
    public final TextView messageView;
    public final TextView timeView;
    public final View adButton;
    public final View diamondButton;
    public final View giveUpButton;
    public long remainingMillis = 5000L;
    public boolean handled = false;
    public boolean continued = false;
    public boolean timeUp = false;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingMillis -= 1000L;
            updateTimeText();
            if (remainingMillis <= 0L) {
                timeUp = true;
                dismiss();
                return;
            }
            handler.postDelayed(this, 1000L);
        }
    };

    /**
     * The icon tops the card, playIconRes marks the ad button labelled with label, and boxRes is
     * the card's background. A cancelable dialog is given up with the back key.
     */
    public CountdownDialog(Context context, int iconRes, int playIconRes, String label, boolean cancelable, int boxRes) {
        super(context);
        contentView = LayoutInflaterUtils.from(context).inflate(R.layout.minesweeper_dialog_countdown, null);
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        contentView.findViewById(R.id.v_root).setBackgroundResource(boxRes);
        ((ImageView) contentView.findViewById(R.id.iv_countdown_icon)).setImageResource(iconRes);
        ((ImageView) contentView.findViewById(R.id.iv_countdown_play)).setImageResource(playIconRes);
        ((TextView) contentView.findViewById(R.id.tv_countdown_label)).setText(label);
        messageView = contentView.findViewById(R.id.tv_countdown_message);
        timeView = contentView.findViewById(R.id.tv_countdown_time);
        adButton = contentView.findViewById(R.id.v_countdown_ad);
        diamondButton = contentView.findViewById(R.id.v_countdown_diamond);
        giveUpButton = contentView.findViewById(R.id.tv_countdown_give_up);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCountdownTime(long millis) {
        remainingMillis = millis;
        updateTimeText();
    }

    public void startCountdown() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }

    public void updateTimeText() {
        timeView.setText(String.valueOf(Math.max(0L, (remainingMillis + 999L) / 1000L)));
    }

    public void setAdButtonVisible(boolean visible) {
        adButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnAdClickListener(View.OnClickListener listener) {
        adButton.setOnClickListener(listener);
    }

    public void setOnDiamondClickListener(View.OnClickListener listener) {
        diamondButton.setOnClickListener(listener);
    }

    public void setOnGiveUpClickListener(View.OnClickListener listener) {
        giveUpButton.setOnClickListener(listener);
    }

    public boolean isHandled() {
        return handled;
    }

    public void markHandled() {
        handled = true;
    }

    public void setContinued(boolean continued) {
        this.continued = continued;
    }

    public boolean isContinued() {
        return continued;
    }

    public boolean isTimeUp() {
        return timeUp;
    }

    /**
     * Stops the countdown, fades the card out and then runs onEnd.
     */
    public void animateOut(final Runnable onEnd) {
        handler.removeCallbacks(tick);
        contentView.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(200L).withEndAction(onEnd).start();
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(tick);
        super.dismiss();
    }
}
