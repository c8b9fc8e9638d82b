/*
 * Builds a themed dialog from a fixed frame that holds a title row, a content slot and a hidden
 * row of text buttons. The constructor hides the title row when the title is null, and either
 * inflates the caller's layout into the content slot or hides the slot and adds spacing around the
 * title. setPositiveButton and setNegativeButton reveal the button row and store listeners. The
 * click handlers wired in the constructor call those listeners when tapped. show() adds bottom
 * spacing to the content when neither bottom row is visible.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import theme.LayoutInflaterUtils;
import util.DimenUtil;
import util.ResUtils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class CustomDialog extends BaseDialog {
    /**
     * Read on every cancel tap rather than captured, so a later setNegativeButton call takes
     * effect at once; when it is null the tap does nothing, and this class never dismisses on its
     * own.
     */
    public View.OnClickListener negativeListener;

    public View.OnClickListener positiveListener;

    public TextView cancelButton;
    public TextView confirmButton;
    public LinearLayout titleContainer;
    public FrameLayout contentContainer;

    public TextView titleView;

    public ImageView titleIcon;

    public View bottomLayout;

    /**
     * Row of four image buttons, hidden at construction; no method here makes it visible, but
     * show() checks it, so a caller that reveals it also turns off the extra content spacing.
     */
    public LinearLayout bottomImageLayout;

    public ImageView bottomLeftIcon;

    public ImageView bottomCenterIcon;

    public ImageView bottomRightIcon;

    public ImageView bottomLastIcon;

    public CustomDialog(@NonNull Context context, String title, int layoutResId) {
        super(context);
        setContentView(R.layout.lib_dialog_custom);

        titleContainer = findViewById(R.id.title_container);
        titleView = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        if (title != null) {
            titleView.setText(title);
        } else {
            titleContainer.setVisibility(View.GONE);
        }

        contentContainer = findViewById(R.id.content_container);
        bottomImageLayout = findViewById(R.id.bottom_image_btn_layout);
        // Both bottom rows start hidden so a dialog with no button setter calls has no buttons at
        // all.
        bottomImageLayout.setVisibility(View.GONE);
        bottomLeftIcon = bottomImageLayout.findViewById(R.id.iv_bottom_left);
        bottomCenterIcon = bottomImageLayout.findViewById(R.id.iv_bottom_center);
        bottomRightIcon = bottomImageLayout.findViewById(R.id.iv_bottom_right);
        bottomLastIcon = bottomImageLayout.findViewById(R.id.iv_bottom_last);

        // With no content layout, the content slot is hidden and the title row gets a dp36 top and
        // dp12 bottom margin instead; the cast assumes the title row sits in a LinearLayout.
        if (layoutResId <= 0) {
            contentContainer.setVisibility(View.GONE);
            LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
            titleLp.topMargin = ResUtils.getDimension(R.dimen.dp36);
            titleLp.bottomMargin = ResUtils.getDimension(R.dimen.dp12);
            titleContainer.setLayoutParams(titleLp);
        } else {
            // Inflating with attachToRoot true adds the caller's views straight into
            // contentContainer.
            LayoutInflaterUtils.from(context).inflate(layoutResId, contentContainer, true);
        }

        findViewById(R.id.v_root).setBackgroundResource(AppContext.dialogResources.background);

        bottomLayout = findViewById(R.id.bottom_btn_layout);

        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setBackgroundResource(AppContext.dialogResources.confirmButtonBackground);
        confirmButton.setTextColor(ResUtils.getColor(AppContext.dialogResources.buttonTextColor));
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setBackgroundResource(AppContext.dialogResources.cancelButtonBackground);
        cancelButton.setTextColor(ResUtils.getColor(AppContext.dialogResources.buttonTextColor));
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);

        bottomLayout.setVisibility(View.GONE);

        // Looks up positiveListener at click time, so setPositiveButton can be called any time
        // before or after the dialog is shown.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Resolves the string resource and delegates to the String overload, which does the showing
     * and spacing.
     */
    public void setNegativeButton(@StringRes int textId, View.OnClickListener listener) {
        setNegativeButton(ResUtils.getString(textId), listener);
    }

    public void setPositiveButton(@StringRes int textId, View.OnClickListener listener) {
        setPositiveButton(ResUtils.getString(textId), listener);
    }

    /**
     * Overrides the theme button text colour applied in the constructor, and recolours the title
     * as well.
     */
    public void setTextColor(int textColor) {
        titleView.setTextColor(textColor);
        confirmButton.setTextColor(textColor);
        cancelButton.setTextColor(textColor);
    }

    @Override
    public void show() {
        // Without any bottom buttons, the content gets its own bottom spacing
        if (bottomImageLayout.getVisibility() != View.VISIBLE && bottomLayout.getVisibility() != View.VISIBLE) {
            LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            // The bottom margin is rebuilt from the top margin each time rather than added to, so
            // repeated show() calls give the same value; for example a 10 px top margin gives 10
            // px plus 14 dp.
            contentLp.bottomMargin = contentLp.topMargin + DimenUtil.dpToPx(14);
            contentContainer.setLayoutParams(contentLp);
        }
        super.show();
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        bottomLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(text);

        // Runs in whichever button setter is called second: each button gets a dp4 margin on its
        // inner side, giving a dp8 gap between them. Neither setter ever removes these margins.
        if (confirmButton.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
            lp.leftMargin = ResUtils.getDimension(R.dimen.dp4);
            confirmButton.setLayoutParams(lp);
            lp = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            lp.rightMargin = ResUtils.getDimension(R.dimen.dp4);
            cancelButton.setLayoutParams(lp);
        }

        // Stored after the view changes; passing null leaves a visible cancel button that does
        // nothing when tapped.
        negativeListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        bottomLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(text);

        if (cancelButton.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
            lp.leftMargin = ResUtils.getDimension(R.dimen.dp4);
            confirmButton.setLayoutParams(lp);
            lp = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            lp.rightMargin = ResUtils.getDimension(R.dimen.dp4);
            cancelButton.setLayoutParams(lp);
        }

        positiveListener = listener;
    }
}
