package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.galnono.android.game.minesweeper.R;

/**
 * A CustomDialog whose body is one message. A null title hides the title row; the buttons do not
 * dismiss by themselves.
 */
public class ConfirmDialogBase extends CustomDialog {
    public TextView messageView;

    public ConfirmDialogBase(Context context, String title, String message) {
        super(context, title, R.layout.lib_dialog_message);
        messageView = findViewById(R.id.tv_message);
        messageView.setText(message);
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public void setButtonTextColor(int color) {
        confirmButton.setTextColor(color);
        cancelButton.setTextColor(color);
    }
}
