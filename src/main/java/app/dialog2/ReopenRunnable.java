/*
 * Reopens the full mode picker with the same callbacks and cancel setting as the held
 * ModeClickListener, passing toContinue as false.
 */
package app.dialog2;

public class ReopenRunnable implements Runnable {

    final ModeClickListener modeClickListener;

    public ReopenRunnable(ModeClickListener modeClickListener) {
        this.modeClickListener = modeClickListener;
    }

    @Override
    public void run() {
        MenuDialog.showModeDialog(
            modeClickListener.activity,
            modeClickListener.afterAction,
            modeClickListener.replayAction,
            modeClickListener.cancelable,
            false);
    }
}
