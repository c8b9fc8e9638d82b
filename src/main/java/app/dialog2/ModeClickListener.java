/*
 * Applies the mode a user picks in the picker built by MenuDialog.showModeDialog, where each
 * button tags its view with a mode code before calling here. onClick dismisses the picker, reads
 * that tag and then branches. Replay, custom, reopen and a short diamond balance each go elsewhere
 * and return; Continue just returns. The other picks update the difficulty, random, explore and
 * time-challenge settings in GameSettings and then run afterAction. The fields are public and
 * final so ReopenRunnable can rebuild the picker with the same callbacks.
 */
package app.dialog2;

import android.app.Activity;
import android.view.View;

import app.dialog.DiamondUnlockDialog;
import app.dialog.SettingsDialog;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import util.BackgroundTaskUtil;
import util.ResUtils;

import com.galnono.android.game.minesweeper.R;

import minesweeper.services.GameTimer;

import app.prefs.GameSettings;

public class ModeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Runnable afterAction;
    public final SettingsDialog dialog;
    public final Runnable replayAction;
    public final boolean cancelable;

    public ModeClickListener(SettingsDialog dialog, Runnable replayAction, Activity activity, Runnable afterAction, boolean cancelable) {
        this.dialog = dialog;
        this.replayAction = replayAction;
        this.activity = activity;
        this.afterAction = afterAction;
        this.cancelable = cancelable;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before any branch, so every choice closes the picker, including those that
        // then open another dialog.
        this.dialog.dismiss();
        // Precondition: the view's tag holds an Integer mode code, as set by showModeDialog's
        // button listener.
        int mode = (Integer) view.getTag();
        // Replay goes to replayAction, when one is given, and skips afterAction and every settings
        // change.
        if (mode == 102) {
            Runnable runnable = this.replayAction;
            if (runnable != null) {
                runnable.run();
                return;
            }
        }
        // Continue (105) only closes the picker and runs no afterAction. New game (106) posts a
        // ReopenRunnable through BackgroundTaskUtil to show the full picker again.
        if (mode == 105) {
            return;
        } else if (mode == 106) {
            // reopen
            BackgroundTaskUtil.post(new ReopenRunnable(this));
            return;
        } else if (mode != 101 && mode != 107) {
            // Custom mode waits for confirmation in CustomGameMenu. Only on confirm are difficulty 104
            // and explore=false saved and afterAction run; otherwise nothing changes.
            if (mode == 104) {
                final CustomGameMenu customMenu = new CustomGameMenu(this.activity);
                customMenu.setStartClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customMenu.dismiss();
                        GameSettings.getInstance().setDifficulty(104);
                        GameSettings.getInstance().setExploreMode(false);
                        if (ModeClickListener.this.afterAction != null) {
                            ModeClickListener.this.afterAction.run();
                        }
                    }
                });
                customMenu.show();
                return;
            }
            // Fixed levels 2, 3 and 5 clear the random, explore and time-challenge flags. The
            // difficulty is written only when it differs from the stored one.
            GameSettings.getInstance().setRandomDifficulty(false);
            GameSettings.getInstance().setExploreMode(false);
            GameSettings.getInstance().setTimeChallenge(false);
            if (GameSettings.getInstance().getDifficulty() != mode) {
                GameSettings.getInstance().setDifficulty(mode);
            }
        }else {
            if (mode == 107) {
                // Explore costs 2 diamonds. With fewer, the unlock dialog is shown and the method
                // returns before any setting changes or afterAction runs.
                if (GameSettings.getInstance().getDiamonds() < 2L) {
                    DiamondUnlockDialog unlockDlg = new DiamondUnlockDialog(this.activity,
                                                                            ResUtils.getString(R.string.lib_explore_mode),
                                                                            ResUtils.getString(R.string.lib_current),
                                                                            GameSettings.getInstance().getDiamonds(),
                                                                            ResUtils.getString(R.string.lib_not_enough_diamonds));
                    unlockDlg.setDiamondNumColor(ResUtils.getColor(R.color.minesweeper_button_text));
                    // Opening the shop casts the activity to GameActivity, so this button needs
                    // one.
                    unlockDlg.setPositiveButton(ResUtils.getString(R.string.lib_get_diamond), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((GameActivity) ModeClickListener.this.activity).showDiamondShop();
                            unlockDlg.dismiss();
                        }
                    });
                    unlockDlg.setNegativeButton(ResUtils.getString(R.string.lib_button_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unlockDlg.dismiss();
                        }
                    });
                    unlockDlg.show();
                    return;
                }
                // Diamonds are spent only after the balance check passes, and before the explore
                // flag is saved.
                GameTimer.spendDiamonds(this.activity, 2L);
            }
            // Random (101) and explore (107) both restore the last difficulty and are told apart
            // by the flags: 101 sets random true and explore false, while 107 does the reverse.
            GameSettings.getInstance().setExploreMode(mode == 107);
            int lastMode = GameSettings.getInstance().getLastDifficulty();
            GameSettings.getInstance().setDifficulty(lastMode);
            GameSettings.getInstance().setRandomDifficulty(mode == 101);
            GameSettings.getInstance().setTimeChallenge(false);
        }
        // Reached after the fixed-level, random and explore paths have updated the settings.
        if (this.afterAction != null) {
            this.afterAction.run();
        }
    }
}
