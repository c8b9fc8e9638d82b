/*
 * Shows a text input dialog with a title, an editable field, and confirm and cancel buttons. A
 * text watcher enables the confirm button only while the input holds a non-blank string. The
 * cancel button stays hidden until a negative button is set. Both buttons forward clicks to
 * listener fields, so the setPositiveButton and setNegativeButton calls made after construction
 * decide what a click does.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import util.ResUtils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextDialog extends BaseDialog {
    public View.OnClickListener cancelListener;
    public TextView cancelButton;
    public TextView confirmButton;
    public EditText inputView;
    public TextView titleView;
    public View.OnClickListener confirmListener;

    public EditTextDialog(Context context, String title, String inputText) {
        super(context);
        setContentView(R.layout.lib_dialog_edittext);
        findViewById(R.id.v_root).setBackgroundResource(AppContext.DialogResources.rootBackgroundRes);

        this.titleView = this.findViewById(R.id.tv_title);
        this.titleView.setText(title);

        this.inputView = this.findViewById(R.id.tv_input);
        this.confirmButton = this.findViewById(R.id.tv_confirm);
        this.cancelButton = this.findViewById(R.id.tv_cancel);

        this.confirmButton.setBackgroundResource(AppContext.DialogResources.positiveButtonBackgroundRes);
        this.cancelButton.setBackgroundResource(AppContext.DialogResources.negativeButtonBackgroundRes);
        this.confirmButton.setTextColor(ResUtils.getColor(AppContext.DialogResources.buttonTextColorRes));
        this.cancelButton.setTextColor(ResUtils.getColor(AppContext.DialogResources.buttonTextColorRes));
        // Cancel starts hidden; setNegativeButton or setDismissOnCancel makes it visible.
        this.cancelButton.setVisibility(View.GONE);

        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EditTextDialog.this.confirmListener != null) {
                    EditTextDialog.this.confirmListener.onClick(v);
                }
            }
        });

        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EditTextDialog.this.cancelListener != null) {
                    EditTextDialog.this.cancelListener.onClick(v);
                }
            }
        });

        this.inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String txt = s.toString();
                // Trimming makes whitespace-only input count as empty: "  " disables confirm and
                // dims it to half opacity, while " a" enables it at full opacity.
                if (txt.trim().length() > 0) {
                    EditTextDialog.this.confirmButton.setEnabled(true);
                    EditTextDialog.this.confirmButton.setAlpha(1.0f);
                } else {
                    EditTextDialog.this.confirmButton.setEnabled(false);
                    EditTextDialog.this.confirmButton.setAlpha(0.5f);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Set after the watcher is attached, so the initial text passes through it and decides
        // whether confirm starts enabled.
        this.inputView.setText(inputText);
    }

    public EditText getInputView() {
        return this.inputView;
    }

    /**
     * Returns the raw, untrimmed text, so callers still see any surrounding whitespace that the
     * confirm check ignored.
     */
    public String getInputText() {
        return this.inputView.getText().toString();
    }

    /**
     * Shows the cancel button with the library's cancel string and makes a tap on it dismiss the
     * dialog.
     */
    public void setDismissOnCancel() {
        this.setNegativeButton(R.string.lib_button_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextDialog.this.dismiss();
            }
        });
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void setNegativeButton(int textId, View.OnClickListener onClickListener) {
        this.setNegativeButton(ResUtils.getString(textId), onClickListener);
    }

    public void setNegativeButton(String negativeBtnText, View.OnClickListener onClickListener) {
        this.cancelButton.setVisibility(View.VISIBLE);
        this.cancelButton.setText(negativeBtnText);
        this.cancelListener = onClickListener;

    }

    public void setPositiveButton(String positiveBtnText, View.OnClickListener onClickListener) {
        this.confirmButton.setVisibility(View.VISIBLE);
        this.confirmButton.setText(positiveBtnText);
        this.confirmListener = onClickListener;
    }

    /**
     * Applies one colour to the title, the input and both buttons, replacing the button text
     * colour taken from AppContext.DialogResources.
     */
    public void setTextColor(int color) {
        this.cancelButton.setTextColor(color);
        this.confirmButton.setTextColor(color);
        this.titleView.setTextColor(color);
        this.inputView.setTextColor(color);
    }
}
