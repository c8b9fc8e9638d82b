/*
 * A confirmation dialog that opens only after registerTap has been called tapThreshold times (five
 * by default) with gaps of under 500 ms. Each tap cancels and reposts the reset task on the
 * handler. Once shown, the dialog cannot be cancelled by back or by an outside touch; it closes
 * through its confirm button.
 */
package app.dialog;

import com.galnono.android.game.minesweeper.R;
import util.ResUtils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public class TapConfirmDialog extends ConfirmDialogBase {
    public Handler handler = new Handler();


    // Starts counting taps anew once they stop coming in
    public final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            tapCount = 0;
        }
    };
    public int tapCount;
    public int tapThreshold;

    public TapConfirmDialog(Context context, String message) {
        this(context, 5, message);
    }

    public TapConfirmDialog(Context context, int tapThreshold, String message) {
        super(context, ResUtils.getString(R.string.lib_hint), message);

        setPositiveButton(R.string.lib_button_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TapConfirmDialog.this.dismiss();
            }
        });

        this.tapThreshold = tapThreshold;
    }

    public void registerTap() {
        // Removing the pending reset first means that only the gap since the latest tap counts
        // toward the 500 ms window.
        handler.removeCallbacks(resetTask);

        tapCount++;
        if (tapCount >= tapThreshold) {
            setCancelable(false);
            show();
            // The count restarts after showing, so another threshold's worth of taps is needed to
            // show the dialog again.
            tapCount = 0;
        }

        handler.postDelayed(resetTask, 500);
    }

}
