/*
 * Builds the custom-minefield settings dialog with a title row, width, height and mine-count value
 * rows, and a start button. The value rows start from the sizes saved in GameSettings, or 9, 9 and
 * 10 when none are saved. Tapping a value opens a numeric input dialog that only accepts numbers
 * within the row's range. The mine limit is recomputed whenever width or height changes. The start
 * button saves the three values, sets the game flags and then forwards to the listener from
 * setStartClickListener, which must be set before the user taps start.
 */
package app.dialog2;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import app.dialog.ButtonItem;
import app.dialog.EditTextDialog;
import app.dialog.SettingsDialog;
import app.dialog.TextSettingItem;
import app.dialog.ValueSettingItem;

import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.R;

import util.DeviceFlags;
import util.DimenUtil;
import util.ResUtils;
import util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomGameMenu {

    /**
     * Created in the constructor; show and dismiss only forward to it.
     */
    public SettingsDialog dialog;
    /**
     * Stays null until setStartClickListener is called, so tapping start before that throws
     * NullPointerException.
     */
    public View.OnClickListener startClickListener;

    public CustomGameMenu(Context context) {
        // Raw List, because it holds mixed item types that SettingsDialog accepts together.
        List list = new ArrayList<>();

        TextSettingItem textItem = new TextSettingItem(ResUtils.getString(R.string.lib_customize));
        textItem.setMargin(ResUtils.getDimension(R.dimen.dp16));
        textItem.setTextSize(ResUtils.getDimension(R.dimen.dp24));

        final ValueSettingItem widthItem = new ValueSettingItem(ResUtils.getString(R.string.lib_width));
        final ValueSettingItem heightItem = new ValueSettingItem(ResUtils.getString(R.string.lib_height));
        final ValueSettingItem mineCountItem = new ValueSettingItem(ResUtils.getString(R.string.minesweeper_mine));

        boolean isLandscape = DeviceFlags.isLandscape(context);

        // Values are read before the ranges are set, so a saved value outside the range is still
        // passed to setValue.
        widthItem.setValue(GameSettings.getInstance().getInt("KEY_CUSTOM_WIDTH", 9));
        heightItem.setValue(GameSettings.getInstance().getInt("KEY_CUSTOM_HEIGHT", 9));
        mineCountItem.setValue(GameSettings.getInstance().getInt("KEY_CUSTOM_MINE_COUNT", 10));

        widthItem.setRange(9, 24);
        heightItem.setRange(9, 30);
        // The mine limit is (width − 1) × (height − 1) + 1. A 9 × 9 board allows 10 to 65 mines,
        // and a 24 × 30 board allows up to 668.
        mineCountItem.setRange(10, (widthItem.getValue() - 1) * (heightItem.getValue() - 1) + 1);

        // Keep the mine count limit in step with the board size
        Runnable updateMineRange = new Runnable() {
            @Override
            public void run() {
                mineCountItem.setRange(10, (widthItem.getValue() - 1) * (heightItem.getValue() - 1) + 1);
            }
        };

        // Both size rows share one Runnable, so any change to width or height recomputes the mine
        // maximum from the current values.
        widthItem.setOnChangeListener(updateMineRange);
        heightItem.setOnChangeListener(updateMineRange);

        ValueSettingItem.OnValueClickListener onValueClickListener = new ValueSettingItem.OnValueClickListener() {
            @Override
            public void onValueClick(final ValueSettingItem item, View v) {
                // The dialog title shows the allowed range, for example "Width (9-24)", and the
                // current value is prefilled as text.
                final EditTextDialog editDialog = new EditTextDialog(context,
                        item.getName() + " (" + item.getMinValue() + "-" + item.getMaxValue() + ")",
                        item.getValue() + "");
                editDialog.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
                editDialog.setTextColor(ResUtils.getColor(R.color.minesweeper_window_text_color));
                editDialog.setPositiveButton(ResUtils.getString(R.string.lib_button_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Empty or non-numeric input makes parseInt throw, and the catch below
                            // leaves the dialog open with no message.
                            int value = Integer.parseInt(editDialog.getInputText());
                            // Both bounds are inclusive. An out-of-range number shows a long toast
                            // with the range and keeps the dialog open, so the user can correct
                            // it.
                            if (value >= item.getMinValue() && value <= item.getMaxValue()) {
                                item.setValue(value);
                                editDialog.dismiss();
                            } else {
                                ToastHelper.show(item.getName() + " (" + item.getMinValue() + "-" + item.getMaxValue() + ")", Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            // non-numeric input is ignored
                        }
                    }
                });
                editDialog.setDismissOnCancel();
                editDialog.show();
            }
        };
        // All three rows share one listener, which uses the tapped item's own name and range.
        heightItem.setValueListener(onValueClickListener);
        widthItem.setValueListener(onValueClickListener);
        mineCountItem.setValueListener(onValueClickListener);

        final ButtonItem startItem = new ButtonItem(ResUtils.getString(R.string.lib_start_game));
        startItem.setHidden(true).setButtonText(ResUtils.getString(R.string.lib_start_game)).setBackgroundRes(R.drawable.minesweeper_btn_click_blue_selector);
        startItem.setTextColor(ResUtils.getColor(R.color.minesweeper_button_text));
        startItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are persisted only when the user starts a game, so edits made before
                // closing the dialog without starting are not saved.
                GameSettings.getInstance().setInt("KEY_CUSTOM_WIDTH", widthItem.getValue());
                GameSettings.getInstance().setInt("KEY_CUSTOM_HEIGHT", heightItem.getValue());
                GameSettings.getInstance().setInt("KEY_CUSTOM_MINE_COUNT", mineCountItem.getValue());
                // The flags are set before the caller's listener runs, so they are already in
                // place when it starts the game.
                GameSettings.getInstance().setRandomDifficulty(false);
                GameSettings.getInstance().setTimeChallenge(true);
                // The caller's listener receives the start button's view.
                startClickListener.onClick(v);
            }
        });

        list.add(textItem);
        // In landscape the rows swap order and titles: the first row carries the width label but
        // stores KEY_CUSTOM_HEIGHT with range 9 to 30, which LevelConfig.createLevel lays across
        // in landscape.
        if (!isLandscape) {
            list.add(widthItem);
            list.add(heightItem);
        } else {
            // Titles are swapped together with the row order, so the top row is still labelled
            // width.
            heightItem.setTitle(ResUtils.getString(R.string.lib_width));
            widthItem.setTitle(ResUtils.getString(R.string.lib_height));
            list.add(heightItem);
            list.add(widthItem);
        }
        list.add(mineCountItem);
        // setMargin returns the item, so the same ButtonItem is added here.
        list.add(startItem.setMargin(DimenUtil.dpToPx(16)));
        dialog = new SettingsDialog(context, list);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setStartClickListener(View.OnClickListener listener) {
        startClickListener = listener;
    }

    public void show() {
        dialog.show();
    }

}
