/*
 * Builds a paged statistics dialog with one page each for the easy, normal and expert levels,
 * filled with wins, losses, average time, fastest time and high score from GameSettings. The
 * single-click flag given to the constructor decides which stored set is read. When Google Play
 * services are usable and game services are supported, the dialog gets achievements and
 * leaderboard buttons. Otherwise it gets a reset button that clears both modes' stats after
 * confirmation. The constructor builds everything, so selectMode and show only act on the finished
 * dialog.
 */
package app.dialog2;

import common.AppContext;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.dialog.CustomDialog;
import app.dialog.StatisticsDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import util.AccountUtil;
import util.DeviceFlags;
import util.DimenUtil;
import util.ResUtils;

import com.galnono.android.game.minesweeper.R;
import res.ModeConstants;

import minesweeper.services.GooglePlayHelper;

import app.prefs.GameSettings;

import java.util.ArrayList;
import java.util.List;

public class StatsDialog {
    private StatisticsDialog dialog;
    private Activity activity;

    private boolean singleClick = false;
    /**
     * Stats key used by every row: MODE_NORMAL unless the constructor is told single-click. It
     * must be set before buildItems, which reads it.
     */
    private int mode = ModeConstants.MODE_NORMAL;

    public StatsDialog(Activity activity, boolean singleClick) {
        this.activity = activity;
        this.singleClick = singleClick;
        if (singleClick) {
            this.mode = ModeConstants.MODE_SINGLE_CLICK;
        }
        // Called after mode is chosen, because each row reads this.mode while being built.
        buildItems();
    }

    /**
     * Takes a page index, not a mode code: 0, 1 and 2 are easy, normal and expert, in the order
     * the groups are added.
     */
    public void selectMode(int page) {
        this.dialog.selectPage(page);
    }

    public void show() {
        this.dialog.show(-1);
    }

    /**
     * Each row reads one stored value for the current mode and the given level code (2, 3 or 5),
     * and uses the shared dialog text color.
     */
    private StatisticsDialog.StatLine winsRow(int modeLevel) {
        int winTimes = GameSettings.getInstance().getWinTimes(this.mode, modeLevel);
        return new StatisticsDialog.StatLine(ResUtils.getString(R.string.lib_wins), "" + winTimes)
                .setTextColor(ResUtils.getColor(AppContext.DialogResources.textColor));
    }

    private StatisticsDialog.StatLine loseRow(int modeLevel) {
        int loseTimes = GameSettings.getInstance().getLoseTimes(this.mode, modeLevel);
        return new StatisticsDialog.StatLine(ResUtils.getString(R.string.lib_lose), "" + loseTimes).setTextColor(ResUtils.getColor(AppContext.DialogResources.textColor));
    }

    /**
     * Shows - when no average time is stored, meaning zero or less.
     */
    private StatisticsDialog.StatLine avgTimeRow(int modeLevel) {
        long avgTime = GameSettings.getInstance().getAvgTime(this.mode, modeLevel);
        return new StatisticsDialog.StatLine(ResUtils.getString(R.string.lib_avg_time), formatTime(avgTime, "-"))
                .setTextColor(ResUtils.getColor(AppContext.DialogResources.textColor));
    }

    /**
     * A * suffix marks a fastest time that GameSettings flags as hinted. The high score row uses
     * the same marker.
     */
    private StatisticsDialog.StatLine fastestRow(int modeLevel) {
        long minTime = GameSettings.getInstance().getMinTime(this.mode, modeLevel);
        return new StatisticsDialog.StatLine(ResUtils.getString(R.string.lib_fastest_time),
                formatTime(minTime, "-") + (GameSettings.getInstance().isMinTimeHinted(this.mode, modeLevel) ? "*" : ""))
                .setTextColor(ResUtils.getColor(AppContext.DialogResources.textColor));
    }

    /**
     * The high score is printed as a raw number, so zero shows as 0 rather than a dash.
     */
    private StatisticsDialog.StatLine highScoreRow(int modeLevel) {
        long maxScore = GameSettings.getInstance().getHighestScore(this.mode, modeLevel);
        return new StatisticsDialog.StatLine(ResUtils.getString(R.string.lib_statistics_high_scores), maxScore + (GameSettings.getInstance().isHighestScoreHinted(this.mode, modeLevel) ? "*" : ""))
                .setTextColor(ResUtils.getColor(AppContext.DialogResources.textColor));
    }

    private void buildItems() {
        List<StatisticsDialog.StatGroup> statGroups = new ArrayList<>();
        StatisticsDialog.StatGroup easyGroup = new StatisticsDialog.StatGroup();
        easyGroup.title = MenuDialog.getModeName(2);
        easyGroup.backgroundRes = R.drawable.minesweeper_button_bg_blue;
        easyGroup.entries = new ArrayList<>();
        easyGroup.entries.add(winsRow(2));
        easyGroup.entries.add(loseRow(2));
        easyGroup.entries.add(avgTimeRow(2));
        easyGroup.entries.add(fastestRow(2));
        easyGroup.entries.add(highScoreRow(2));

        StatisticsDialog.StatGroup normalGroup = new StatisticsDialog.StatGroup();
        normalGroup.title = MenuDialog.getModeName(3);
        normalGroup.backgroundRes = R.drawable.minesweeper_button_bg_blue;
        normalGroup.entries = new ArrayList<>();
        normalGroup.entries.add(winsRow(3));
        normalGroup.entries.add(loseRow(3));
        normalGroup.entries.add(avgTimeRow(3));
        normalGroup.entries.add(fastestRow(3));
        normalGroup.entries.add(highScoreRow(3));

        StatisticsDialog.StatGroup expertGroup = new StatisticsDialog.StatGroup();
        expertGroup.title = MenuDialog.getModeName(5);
        expertGroup.backgroundRes = R.drawable.minesweeper_button_bg_blue;
        expertGroup.entries = new ArrayList<>();
        expertGroup.entries.add(winsRow(5));
        expertGroup.entries.add(loseRow(5));
        expertGroup.entries.add(avgTimeRow(5));
        expertGroup.entries.add(fastestRow(5));
        expertGroup.entries.add(highScoreRow(5));

        // This order fixes the page order that selectMode indexes.
        statGroups.add(easyGroup);
        statGroups.add(normalGroup);
        statGroups.add(expertGroup);

        this.dialog = new StatisticsDialog(this.activity, statGroups, ResUtils.getColor(AppContext.DialogResources.textColor), ResUtils.getColor(AppContext.DialogResources.textColor));

        this.dialog.setTitle(ResUtils.getString(this.singleClick ? R.string.lib_single_click_mode : R.string.minesweeper_normal_mode));
        this.dialog.setColors(ResUtils.getColor(R.color.minesweeper_window_text_color), ResUtils.getColor(R.color.minesweeper_setting_dlg_btn_txt_color));

        // The pager height fits one page of rows, using dpToPx(48) per row on large landscape
        // screens and dpToPx(32) otherwise; with five rows that is dpToPx(32) times 5.
        this.dialog.setPagerHeight(DimenUtil.dpToPx(DeviceFlags.isLargeScreen(this.activity) && !DeviceFlags.isPortrait(this.activity) ? 48 : 32) * easyGroup.entries.size());
        this.dialog.setDlgBkDim(true);
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.activity);
        boolean servicesSupported = AccountUtil.isGameServicesSupported(this.activity);
        // SUCCESS means Play services are available. User-resolvable errors count too, so the buttons
        // appear and checkGameServices can offer the fix when tapped.
        boolean gmsAvailable = availability == ConnectionResult.SUCCESS || GoogleApiAvailability.getInstance().isUserResolvableError(availability);
        // With both conditions met, the two game-services buttons are added and the method returns
        // early, so no reset button is added.
        if (gmsAvailable && servicesSupported) {
            this.dialog.showOkButton(ResUtils.getString(R.string.lib_achievements), R.drawable.minesweeper_statistics_achievements, R.drawable.minesweeper_btn_click_blue_selector, ResUtils.getColor(R.color.minesweeper_button_text), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Availability is checked again at tap time. A false result means the tap does
                    // nothing beyond any error dialog.
                    if (!StatsDialog.this.checkGameServices()) {
                        return;
                    }
                    GooglePlayHelper.getInstance().showAchievements(StatsDialog.this.activity);
                }
            });
            this.dialog.showOkButton2(ResUtils.getString(R.string.lib_leaderboard), R.drawable.minesweeper_statistics_web, R.drawable.minesweeper_btn_click_blue_selector, ResUtils.getColor(R.color.minesweeper_button_text), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StatsDialog.this.checkGameServices()) {
                        return;
                    }
                    GooglePlayHelper.getInstance().showLeaderboards(StatsDialog.this.activity);
                }
            });
            return;
        }

        this.dialog.setButtonTextSize(16);
        // Reset path, reached only when the game-services buttons are not offered.
        this.dialog.showOkButtonDefaultIcon(ResUtils.getString(R.string.lib_reset), -1, ResUtils.getColor(R.color.minesweeper_reset_text_color), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog confirmDialog = new CustomDialog(StatsDialog.this.dialog.getContext(), ResUtils.getString(R.string.lib_reset) + "?", 0);
                confirmDialog.setPositiveButton(R.string.lib_button_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming closes the stats dialog and the prompt, then clears both
                        // normal and single-click stats, whichever mode this dialog shows.
                        StatsDialog.this.dialog.dismiss();
                        confirmDialog.dismiss();
                        GameSettings.resetStats(ModeConstants.MODE_NORMAL);
                        GameSettings.resetStats(ModeConstants.MODE_SINGLE_CLICK);
                    }
                });
                confirmDialog.setNegativeButton(R.string.lib_button_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setTextColor(ResUtils.getColor(R.color.minesweeper_setting_dlg_btn_txt_color));
                confirmDialog.setTitleColor(ResUtils.getColor(AppContext.DialogResources.textColor));
                confirmDialog.show();
            }
        });
        this.dialog.setShowCancel(false);
    }

    /**
     * Converts milliseconds to seconds with two decimals via String.format, which uses the default
     * locale's decimal separator. For example, 61500 gives 61.50s, while zero or a negative value
     * returns defaultValue.
     */
    static String formatTime(long time, String defaultValue) {
        if (time <= 0) {
            return defaultValue;
        }
        return String.format("%.2f", ((float) time) / 1000.0f) + "s";
    }

    /**
     * Returns true only when Play services report SUCCESS. For a user-resolvable error it shows
     * the platform error dialog and still returns false, so the user taps again after resolving.
     * Other errors return false silently.
     */
    private boolean checkGameServices() {
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.activity);
        if (availability == ConnectionResult.SUCCESS) {
            return true;
        }
        if (GoogleApiAvailability.getInstance().isUserResolvableError(availability)) {
            // getErrorDialog can return null, hence the null check before show().
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this.activity, availability, 2404);
            if (dialog != null) {
                dialog.show();
            }
        }
        return false;
    }
}
