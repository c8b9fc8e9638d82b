package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galnono.android.game.minesweeper.R;

/**
 * Base of the app's dialogs. The window has no title and a clear background: each layout paints
 * its own card on v_root.
 */
public class BaseDialog extends android.app.Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Set before any setContentView of a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows the dialog at its usual width, as show(-1) does.
     */
    @Override
    public void show() {
        show(-1);
    }

    /**
     * Shows the dialog with the window this many px wide; -1 (or any value below 1) gives the
     * usual width, the screen's, which the menu and statistics rows stretch to. Ends in
     * Dialog.show(), never in the overridable show(), which subclasses route back here.
     */
    public void show(int width) {
        if (getWindow() != null) {
            getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    /**
     * Dims the screen behind the dialog, or not.
     */
    public void setDlgBkDim(boolean dim) {
        if (getWindow() == null) {
            return;
        }
        if (dim) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Shows or hides the cancel control (tv_cancel) of the dialog's card, where it has one.
     */
    public void setShowCancel(boolean show) {
        View cancel = findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
