/*
 * Renders a list of setting items into the dialog's vertical container, one view each, using each
 * item's own layout params or full-width defaults. It spaces items by their margins and joins
 * their names into the root's content description.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.List;

public class SettingsDialog extends BaseDialog {
    public List<? extends SettingItem> items;
    public LinearLayout container;

    public SettingsDialog(@NonNull Context context, List<? extends SettingItem> items) {
        super(context);
        this.items = items;
        populateItems();
    }

    public FrameLayout getAdLayout() {
        return findViewById(R.id.ad_layout);
    }


    /**
     * Calls setContentView each time, so running it again rebuilds the whole list from items.
     */
    public final void populateItems() {
        setContentView(R.layout.lib_dialog_settings);
        findViewById(R.id.v_root).setBackgroundResource(AppContext.dialogResources.background);
        container = findViewById(R.id.v_container);
        StringBuilder desc = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            LinearLayout.LayoutParams lp = items.get(i).createLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // The first item's top margin is forced to 0 so the list starts flush with the
            // container.
            lp.topMargin = (i == 0 ? 0 : items.get(i).topMargin);
            lp.bottomMargin = items.get(i).bottomMargin;
            container.addView(items.get(i).createView(getContext(), container), lp);
            desc.append(items.get(i).name).append(" ");
        }

        // Names are joined with a trailing space each, for example "Sound Vibrate ".
        findViewById(R.id.v_root).setContentDescription(desc.toString());
    }
}
