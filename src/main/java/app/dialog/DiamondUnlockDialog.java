/*
 * Shows a diamond unlock dialog with the player's diamond count, an unlock text, a positive button
 * carrying a label and a negative button. The constructor styles every view from
 * AppContext.DialogResources and switches to an error look when a non-empty error string is given.
 * Both buttons forward clicks to listener fields that setPositiveButton and setNegativeButton fill
 * in. Because of that, the click handlers installed once in the constructor pick up later changes.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import util.ResUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DiamondUnlockDialog extends BaseDialog {
    public TextView diamondNum;
    public View confirmView;
    public View.OnClickListener positiveListener;
    public View cancelView;
    public TextView cancelText;
    public View.OnClickListener negativeListener;

    /**
     * currentDiamonds is shown as plain digits. A non-empty error is shown in place of the "not enough"
     * text.
     */
    public DiamondUnlockDialog(Context context, String title, String unlockText, long currentDiamonds, String error) {
        super(context);

        setContentView(R.layout.lib_dialog_diamond_unlock);
        findViewById(R.id.v_root).setBackgroundResource(AppContext.DialogResources.rootBackgroundRes);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_title)).setTextColor(ResUtils.getColor(AppContext.DialogResources.textColorRes));
        ((TextView) findViewById(R.id.tv_current)).setTextColor(ResUtils.getColor(AppContext.DialogResources.textColorRes));
        ((TextView) findViewById(R.id.tv_current)).setText(unlockText);
        diamondNum = findViewById(R.id.tv_diamond_num);
        diamondNum.setTextColor(ResUtils.getColor(AppContext.DialogResources.textColorRes));
        // diamondNum must be assigned before this call, since setDiamondNum writes to it. For
        // example, 300 is shown as "300".
        setDiamondNum(currentDiamonds);
        ((ImageView) findViewById(R.id.iv_diamond)).setImageResource(AppContext.DialogResources.diamondIconRes);
        confirmView = findViewById(R.id.v_confirm);
        if (!TextUtils.isEmpty(error)) {
            TextView tv = findViewById(R.id.tv_not_enough_diamonds);
            tv.setTextColor(Color.RED);
            // For example, the error "low" is shown in red as "(low)".
            tv.setText("(" + error + ")");
            tv.setVisibility(View.VISIBLE);
            // With an error, the diamond icon on the confirm button is hidden; without one, it
            // gets the shared diamond icon.
            confirmView.findViewById(R.id.iv_diamond_2).setVisibility(View.GONE);
        } else {
            ((ImageView) confirmView.findViewById(R.id.iv_diamond_2)).setImageResource(AppContext.DialogResources.diamondIconRes);
        }
        confirmView.setBackgroundResource(AppContext.DialogResources.positiveButtonBackgroundRes);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until setPositiveButton is called, so until then a click on confirm does
                // nothing.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        ((TextView) confirmView.findViewById(R.id.tv_diamond_num2)).setTextColor(ResUtils.getColor(AppContext.DialogResources.buttonTextColorRes));
        cancelView = findViewById(R.id.v_cancel);
        cancelView.setBackgroundResource(AppContext.DialogResources.negativeButtonBackgroundRes);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setTextColor(ResUtils.getColor(AppContext.DialogResources.buttonTextColorRes));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
    }

    /**
     * Recolours only the confirm button's label, overriding the button text colour set in the
     * constructor.
     */
    public void setDiamondNumColor(int color) {
        ((TextView) confirmView.findViewById(R.id.tv_diamond_num2)).setTextColor(color);
    }

    public void setDiamondNum(long num) {
        diamondNum.setText(num + "");
    }

    /**
     * Shows the cancel label and swaps the listener that the fixed cancel click handler forwards
     * to. Passing null keeps the label visible but makes clicks do nothing.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        cancelText.setVisibility(View.VISIBLE);
        cancelText.setText(text);
        negativeListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        confirmView.setVisibility(View.VISIBLE);
        ((TextView) confirmView.findViewById(R.id.tv_diamond_num2)).setText(text);
        positiveListener = listener;
    }
}
