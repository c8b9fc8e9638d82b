package dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.galnono.android.game.minesweeper.R;

/**
 * Tells the player the network is off: a message and one button, which can be locked for a while.
 */
public class NoNetworkDialog extends BaseDialog {
    public TextView messageView;
    public TextView button;

    public NoNetworkDialog(Context context, String message, String buttonText) {
        super(context);
        setContentView(R.layout.minesweeper_dialog_no_network);
        messageView = findViewById(R.id.tv_desc);
        messageView.setText(message);
        button = findViewById(R.id.tv_confirm);
        button.setText(buttonText);
    }

    public void setButtonListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setButtonEnabled(boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.5f);
    }
}
