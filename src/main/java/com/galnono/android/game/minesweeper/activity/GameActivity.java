/*
 * Hosts one minesweeper board together with its toolbar, a heart (lives) counter, a diamond
 * (currency) counter and the ad callbacks that grant rewards. onCreate builds the views, starts a
 * board through startGame, wires the buttons, reads remote config values and schedules a startup
 * runnable that may show a no-network notice, a launch ad and then the daily login reward. Hearts
 * are spent by startGame and tryConsumeHeart, refilled one per countdown period by tickHeartTimer,
 * and bought with diamonds or an ad from the heart dialog. onAdOpened sets a pending flag per ad
 * type, and onAdClosed reads those flags to decide which reward to grant, so both callbacks share
 * that state.
 */
package com.galnono.android.game.minesweeper.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import app.dialog.AppClock;
import app.dialog.ConfirmDialogBase;
import app.dialog.DailyLoginDialog;
import app.dialog.DiamondDialog;
import dialog.HeartDialog;
import dialog.LaunchAdManager;
import dialog.NoNetworkDialog;
import app.dialog.ReviewPrompter;

import com.galnono.android.game.library.ui.fooclasses.BadgeImageView;
import com.galnono.android.game.minesweeper.App;

import theme.LayoutInflaterUtils;
import theme.ThemeManager;

import util.AccountUtil;
import util.AnimUtil;
import util.BackgroundTaskUtil;
import util.DateUtil;
import util.DeviceFlags;
import util.DimenUtil;
import util.NetworkUtil;
import util.ResUtils;
import util.ToastHelper;

import com.galnono.android.game.minesweeper.R;

import minesweeper.services.GameTimer;
import minesweeper.services.GooglePlayHelper;
import minesweeper.services.MinesweeperGame;
import minesweeper.services.NativeAdConfig;

import app.dialog2.MenuDialog;
import options.ThemeDialog;

import game.ui.GameFragment;

import tracking.EventTracker;

import app.prefs.GameSettings;

import config.ConfigManager;

import promo.PromoConfig;

import ads.AdEventListener;
import ads.AdListenerHelper;

import common.AppContext;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the lifecycle callbacks, the class implements AppClock.TickListener; tickHeartTimer and
 * updateHeartText keep the heart views in step with the clock, while the activity methods drive
 * the board.
 */
public class GameActivity extends BaseActivity implements AppClock.TickListener {
    /**
     * Static, so other classes can read it; the initial 2 holds only until onCreate replaces it
     * with the configured default difficulty.
     */
    public static int defaultDifficulty = 2;

    public BadgeImageView settingButton;
    public ImageView themeButton;
    public ImageView newGameButton;
    public FrameLayout fragmentContainer;
    public FrameLayout animContainer;
    public View rootView;
    public ThemeDialog themeDialog;
    public FrameLayout bottomPanel;
    /**
     * The current GameFragment; each startGame that is not refused replaces it, and most handlers
     * read it at the moment they run rather than capturing it.
     */
    public GameFragment board;
    /**
     * At most one heart dialog is tracked: showHeartDialog dismisses the previous one, its dismiss
     * listener sets this back to null, and tickHeartTimer pushes live counts into it while it is
     * set.
     */
    public HeartDialog heartDialog;
    public TextView heartNumView;
    public TextView heartTimeView;
    public TextView diamondNumView;
    public ImageView diamondIcon;
    public View adView;
    /**
     * Set once showAd has placed the banner into bottomPanel; nothing here sets it back to false,
     * so the banner is placed at most once per activity instance.
     */
    public boolean panelShown = false;
    public Handler handler;
    /**
     * True between the two callbacks given to LaunchAdManager.show; while it holds, onResume does
     * not schedule rewardCheck, and the second callback schedules it instead.
     */
    public boolean rewardPending = false;
    /**
     * Milliseconds that both the startup runnable and the fade-in of rootView wait; zero or less
     * runs startup at once and leaves the root visible.
     */
    public long startupDelay;

    public int pendingIndex;

    /**
     * Each flag is set in onAdOpened when ad 0 opens with the matching type and is cleared by the
     * onAdClosed branch that grants that type's reward.
     */
    public boolean pendingPlayAdClosed = false;
    public boolean pendingUndoAdClosed = false;
    public boolean pendingDiamondAdClosed = false;
    public boolean pendingHintAdClosed = false;
    public boolean pendingRewardAdClosed = false;
    public boolean pendingHeartAdClosed = false;

    /**
     * Set when a diamond-counter tap opened the daily reward dialog instead of the shop; the
     * reward dialog's dismiss listener clears it and then opens the shop, so the tap still ends in
     * the shop.
     */
    public boolean rewardDialogRequested = false;

    /**
     * Returns false and opens the heart dialog without changing the count when no hearts are left;
     * otherwise takes one heart, e.g. 3 becomes 2, and refreshes the label.
     */
    public boolean tryConsumeHeart() {
        long hearts = AppClock.getInstance().getHearts();
        if (hearts <= 0) {
            showHeartDialog();
            return false;
        }
        AppClock.getInstance().setHearts(hearts - 1);
        updateHeartText();
        return true;
    }

    public void startGame(int difficulty, boolean unfinished) {
        // Difficulty 0 or below never costs a heart. A refused game leaves the previous board
        // running and unrecorded.
        if (difficulty > 0 && !tryConsumeHeart()) {
            return;
        }
        // The old board is closed out and paused only after a heart was taken, so the previous
        // game stays intact when the heart dialog appears instead.
        if (board != null) {
            board.recordGameEnd(false);
            board.pauseGame();
        }
        // The container is cleared before the new board inflates into it, so only one board's
        // views are attached; bindViews then needs rootView, which onCreate assigns before its
        // first startGame.
        board = GameFragment.newInstance(this, difficulty, unfinished);
        fragmentContainer.removeAllViews();
        board.createView(LayoutInflaterUtils.from(this), fragmentContainer);
        board.bindViews(rootView);
        board.applyTheme(false);
        return;
    }

    /**
     * The config is initialised with this activity before adCallback is added; onPause removes the
     * callback only when the activity is finishing or being recreated.
     */
    public final void registerListeners() {
        NativeAdConfig adConfig = NativeAdConfig.getInstance();
        adConfig.init(this);
        adConfig.addListener(adCallback);
    }

    /**
     * The heart label and the tap area are looked up here, so this must run after setContentView;
     * the time label is optional in the layout and is filled only if present.
     */
    public final void initHeartViews() {
        View heartTap = findViewById(R.id.v_heart);
        heartTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHeartDialog();
            }
        });
        heartNumView = findViewById(R.id.tv_heart_num);
        heartTimeView = findViewById(R.id.tv_heart_time);
        if (heartTimeView != null) {
            // Remaining refill time comes in milliseconds and is shown in whole seconds, e.g.
            // 125400 ms becomes 125 s before formatting.
            long remainingSeconds = AppClock.getInstance().getRemainingMillis(true) / 1000;
            heartTimeView.setText(DateUtil.formatTime(remainingSeconds));
        }
        updateHeartText();
    }

    public void applyTheme(boolean force) {
        // Piece styles 2 and 3 select a named theme prefix and are rewritten to 25 and 26; any
        // other stored value clears the theme and stores 24. The same prefix goes to both
        // GameSettings and ThemeManager so they agree.
        int style = GameSettings.getInstance().getPieceStyle();
        if (style == 2) {
            GameSettings.getInstance().setTheme("theme02_");
            ThemeManager.getInstance().setTheme("theme02_");
            GameSettings.getInstance().setPieceStyle(25);
        } else if (style == 3) {
            GameSettings.getInstance().setTheme("theme03_");
            ThemeManager.getInstance().setTheme("theme03_");
            GameSettings.getInstance().setPieceStyle(26);
        } else {
            GameSettings.getInstance().setTheme(null);
            ThemeManager.getInstance().setTheme(null);
            GameSettings.getInstance().setPieceStyle(24);
        }

        // Only a forced call repaints the running board with its own forced theme pass and resets
        // the game container background to the board drawable.
        if (force) {
            board.applyTheme(true);
            GameSettings.getInstance().getBackground();
            View gameContainer = findViewById(R.id.game_container);
            if (gameContainer != null) {
                gameContainer.setBackground(ResUtils.getDrawable(R.drawable.minesweeper_board_bg));
            }
        }
    }

    /**
     * Credits one diamond first, then flies a single diamond icon from the given screen rectangle
     * to the diamond counter in animContainer.
     */
    public void animateDiamondReward(Rect from) {
        GameTimer.addDiamonds(this, "", 1, false);
        Rect to = new Rect();
        diamondIcon.getGlobalVisibleRect(to);

        // Shrink the target to the drawable's size, centered in the icon view
        int size = diamondIcon.getDrawable().getBounds().width();
        // The inset is taken from the width and applied on both axes, giving a size-by-size target.
        // For example, a 60 px icon with a 40 px drawable is inset 10 px and ends 40x40.
        int inset = (to.width() - size) / 2;
        // When the drawable is as wide as the view or wider, the inset is zero or negative and the
        // target stays the whole visible icon rectangle.
        if (inset > 0) {
            to.offset(inset, inset);
            to.right = to.left + size;
            to.bottom = to.top + size;
        }
        AnimUtil.playFlyAnimation(animContainer, from, to, 1, R.drawable.lib_toolbar_diamond);
    }

    /**
     * Only an attached panel that is not yet visible is animated, so repeated calls while it shows
     * do nothing; it slides up from one own height below its place to its final spot over 200 ms,
     * slowing at the end.
     */
    public void showBottomPanel() {
        if (bottomPanel != null && bottomPanel.getParent() != null && bottomPanel.getVisibility() != View.VISIBLE) {
            bottomPanel.setVisibility(View.VISIBLE);
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            animation.setDuration(200L);
            animation.setInterpolator(new DecelerateInterpolator());
            bottomPanel.startAnimation(animation);
        }
    }

    /**
     * Registered with NativeAdConfig in registerListeners and removed in onPause when the activity
     * is finishing or changing configuration.
     */
    public AdEventListener adCallback = new AdEventListener() {
        @Override
        public void onAdOpened(int ad, int type) {
            // Only ad 0 records a pending flag here; closes of ad 1 are matched in onAdClosed by
            // their ad id instead of by a flag.
            if (ad != 0) {
                return;
            }
            if (type == 17009) {
                pendingPlayAdClosed = true;
            } else if (type == 17010) {
                pendingUndoAdClosed = true;
            } else if (type == 17007) {
                pendingDiamondAdClosed = true;
            } else if (type == 17008) {
                pendingHintAdClosed = true;
            } else if (type == 17012) {
                pendingRewardAdClosed = true;
            } else if (type == 17011) {
                pendingHeartAdClosed = true;
            }
        }

        @Override
        public void onAdLoaded(int ad, int type) {

        }


        @Override
        public void onAdRequested(int ad, int type) {
            // Inside this anonymous class "this" is the listener, not the activity, so the helper
            // receives the listener object itself; onAdFinished forwards the same way.
            AdListenerHelper.dispatchRequested(this, ad, type);
        }

        @Override
        public void onAdCheck(int ad, int type) {
            NativeAdConfig adConfig = NativeAdConfig.getInstance();
            if (adConfig == null) {
                return;
            }
            // The banner is placed only when adView exists and is visible, and no panel is shown
            // yet. panelShown is set only after showAd succeeds, so a failed attempt is
            // tried again on the next check.
            if (type == 17000) {
                if (adView == null) {
                    return;
                }
                if (adView.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (panelShown) {
                    return;
                }
                // The panel is marked shown and animated in only when showAd reports success; for
                // ad 3 the bottom, left and right margins are cleared, which relies on bottomPanel
                // having FrameLayout parameters.
                if (adConfig.showAd(bottomPanel, new int[]{ad}, type)) {
                    if (ad == 3) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomPanel.getLayoutParams();
                        lp.bottomMargin = 0;
                        lp.rightMargin = 0;
                        lp.leftMargin = 0;
                    }
                    panelShown = true;
                    showBottomPanel();
                }
            } else if (ad == 4) {
                if (rootView.getVisibility() == View.VISIBLE) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rootView.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        NativeAdConfig.getInstance().triggerAd(4, 17013);
                    }
                });
            }
        }

        // Grants the reward belonging to the ad that was just closed
        @Override
        public void onAdClosed(int ad, int type) {
            // The branches are tested in order and only the first match runs; the play and undo
            // branches test their flag before the type, so a set flag matches the next close of
            // any type. The play branch grants nothing and only clears its flag.
            if (pendingPlayAdClosed || (ad == 1 && type == 17009)) {
                pendingPlayAdClosed = false;
            } else if (pendingUndoAdClosed || (ad == 1 && type == 17010)) {
                pendingUndoAdClosed = false;
                // The hint is shown 500 ms after the close, and the runnable reads board when it
                // runs, so it acts on whatever board is current by then.
                BackgroundTaskUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        board.showBoardHint();
                    }
                }, 500);
            } else if (type == 17007) {
                pendingDiamondAdClosed = false;
                BackgroundTaskUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameSettings.getInstance().setLong("KEY_LAST_DIAMOND_AD_TIME", System.currentTimeMillis());
                        GameTimer.addDiamonds(GameActivity.this, ResUtils.getString(R.string.lib_view_ad), 2, true);
                    }
                }, 500);
            } else if (type == 17008 && (pendingHintAdClosed || ad == 1)) {
                pendingHintAdClosed = false;
                board.enableSpecialMode();
            } else if (pendingRewardAdClosed && type == 17012) {
                pendingRewardAdClosed = false;
                board.retryGame();
            } else if (type == 17003) {
                BackgroundTaskUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            startGame(GameSettings.getInstance().getDifficulty(), true);
                        } catch (Exception e) {
                            BackgroundTaskUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        startGame(GameSettings.getInstance().getDifficulty(), true);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }, 300);
                        }
                    }
                }, 300);
            } else if ((pendingHeartAdClosed || ad == 1) && type == 17011) {
                pendingHeartAdClosed = false;
                BackgroundTaskUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppClock.getInstance().addHearts(GameActivity.this, ResUtils.getString(R.string.lib_view_ad), 1);
                        if (heartDialog != null && heartDialog.isShowing()) {
                            heartDialog.dismiss();
                        }
                    }
                }, 500);
            }
        }

        @Override
        public void onAdFinished(int ad, int type) {
            AdListenerHelper.dispatchFinished(this, ad, type);
        }

        @Override
        public void onAdError(int ad, int type) {
        }
    };

    /**
     * When true, onResume returns before scheduling the daily reward check.
     */
    public boolean skipStartupCheck = false;

    /**
     * Daily login reward. Saved days are kept as one string of day numbers joined by "-", and the
     * reward for a day equals its position in the current streak, from 1 to 7 diamonds.
     */
    public Runnable rewardCheck = new Runnable() {
        @Override
        public void run() {
            if (!NetworkUtil.isNetworkAvailable(GameActivity.this)) {
                return;
            }

            int index;
            long currentDay = DateUtil.dayOf(System.currentTimeMillis());
            String saved = GameSettings.getInstance().getString("KEY_SAVED_REWARD_DAYS", "");
            // Splitting an empty string still yields one empty element, which is why emptiness is
            // tested separately instead of using the array length; with two saved days the index
            // is 3.
            String[] dates = saved.split("-");
            if (TextUtils.isEmpty(saved)) {
                index = 1;
            } else {
                index = dates.length + 1;
            }

            // The streak restarts when a day was skipped
            if (index >= 2) {
                try {
                    if (DateUtil.daysBetween("" + currentDay, dates[dates.length - 1]) > 1) {
                        index = 1;
                    }
                } catch (ParseException e) {
                }
            }

            try {
                if (saved.contains(currentDay + "")) {
                    return;
                }
                // After seven saved days the next one wraps to 1, and the save step below then
                // replaces the whole list with today alone, starting a new cycle.
                if (index >= 8) {
                    index = 1;
                }
                if (index > 7) {
                    return;
                }

                // With reminders turned off the diamonds are credited directly, so no dialog, fly
                // animation or shop redirect happens.
                if (GameSettings.getInstance().getBoolean("KEY_NOT_REMIND_REWARD", false)) {
                    GameTimer.addDiamonds(GameActivity.this, ResUtils.getString(R.string.lib_text_login_everyday), index, true);
                } else {
                    // The dialog always lists seven days worth 1 to 7, labelled with the ordinal
                    // day string; index marks which of them is today.
                    final List<Integer> pointValues = new ArrayList<>();
                    final List<String> dayLabels = new ArrayList<>();

                    for (int i = 0; i < 7; ++i) {
                        pointValues.add(i + 1);
                        dayLabels.add(ResUtils.formatString(R.string.lib_day_ordinal, i + 1));
                    }

                    final DailyLoginDialog dialog = new DailyLoginDialog(GameActivity.this, ResUtils.getString(R.string.lib_text_login_everyday), index,
                            pointValues, dayLabels);
                    dialog.setPositiveButton(ResUtils.getString(R.string.lib_button_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                    // This button only stores the opt-out, so from the next day on the dialog is
                    // skipped; today's reward is still given by the dismiss listener.
                    dialog.setNegativeButton(ResUtils.getString(R.string.lib_not_remind),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GameSettings.getInstance().setBoolean("KEY_NOT_REMIND_REWARD", true);
                                }
                            });
                    dialog.setDayColor(ResUtils.getColor(R.color.minesweeper_window_text_color));
                    final int idx = index;
                    // The reward is granted only on dismiss, and not when no board exists;
                    // afterwards a pending shop request is served and the reward count flies from
                    // the dialog icon to the heart or diamond counter.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (board == null) {
                                return;
                            }

                            GameTimer.addDiamonds(GameActivity.this, ResUtils.getString(R.string.lib_text_login_everyday), idx, true);
                            if (rewardDialogRequested) {
                                rewardDialogRequested = false;
                                showDiamondShop();
                            }

                            View flyTarget;
                            if (dialog.isCurrentDayHeart()) {
                                flyTarget = findViewById(R.id.iv_heart);
                            } else {
                                flyTarget = diamondIcon;
                            }
                            Rect targetRect = new Rect();
                            flyTarget.getGlobalVisibleRect(targetRect);
                            AnimUtil.playFlyAnimation(
                                    animContainer,
                                    dialog.getIconBounds(),
                                    targetRect,
                                    idx,
                                    dialog.isCurrentDayHeart() ? R.drawable.lib_toolbar_heart : R.drawable.lib_toolbar_diamond);
                        }
                    });
                    dialog.show();
                }
                // The day is written right after the dialog is shown, not on dismiss, so a second
                // run on the same day returns early at the contains test. A restarted streak
                // replaces the list instead of appending.
                if (index == 1) {
                    GameSettings.getInstance().setString("KEY_SAVED_REWARD_DAYS", "" + currentDay);
                } else {
                    GameSettings.getInstance().setString("KEY_SAVED_REWARD_DAYS",
                            saved + (TextUtils.isEmpty(saved) ? "" : "-") + currentDay);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows a notice only when the network is unavailable. A positive configured time keeps the
     * dialog non-cancelable with its button disabled for that many milliseconds, after which both
     * are enabled again.
     */
    public Runnable networkCheck = new Runnable() {
        @Override
        public void run() {
            try {
                if (NetworkUtil.isNetworkAvailable(GameActivity.this)) {
                    return;
                }
                final NoNetworkDialog dialog = new NoNetworkDialog(GameActivity.this,
                        ResUtils.getString(R.string.lib_no_network_feature), ResUtils.getString(R.string.lib_button_continue));
                dialog.setButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                long time = ConfigManager.getInstance().getValue(ResUtils.getString(R.string.minesweeper_network_dlg_skip_button_time));
                if (time > 0) {
                    dialog.setCancelable(false);
                    dialog.setButtonEnabled(false);
                    BackgroundTaskUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setCancelable(true);
                            dialog.setButtonEnabled(true);
                        }
                    }, time);
                }
                MinesweeperGame.getInstance().logEvent("no_network", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passes the stored star rating in; a rating is saved and logged with the country, a cancel is
     * logged with star 0. The third callback counts rate clicks and asks for an in-app review only
     * while the count before the click is below 3, e.g. the fourth click stores 4 but requests
     * nothing.
     */
    public void showRateDialog() {
        ReviewPrompter.start(this, GameSettings.getInstance().getInt("KEY_STAR", 0), new ReviewPrompter.Callback() {
            @Override
            public void onRated(int star) {
                GameSettings.getInstance().setInt("KEY_STAR", star);
                Bundle params = new Bundle();
                params.putString("country", BackgroundTaskUtil.getCountry(AppContext.context));
                params.putInt("star", star);
                MinesweeperGame.getInstance().logEvent("review", params);
            }

            @Override
            public void onCancel() {
                Bundle params = new Bundle();
                params.putString("country", BackgroundTaskUtil.getCountry(AppContext.context));
                params.putInt("star", 0);
                MinesweeperGame.getInstance().logEvent("review", params);
            }
        }, new Runnable() {
            @Override
            public void run() {
                int count = GameSettings.getInstance().getInt("KEY_RATE_CLICK_TIMES", 0);
                GameSettings.getInstance().setInt("KEY_RATE_CLICK_TIMES", count + 1);
                if (count < 3) {
                    NativeAdConfig.getInstance().requestReview();
                }
            }
        });
    }

    public View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DeviceFlags.showHelp(GameActivity.this);
        }
    };

    public Runnable showPanelRunnable = new Runnable() {
        @Override
        public void run() {
            showBottomPanel();
        }
    };

    /**
     * Added to ThemeManager and run once at the end of onCreate; it reloads toolbar drawables and
     * colours through ResUtils so they follow the active theme. The toolbar backgrounds are set
     * only when the heart time view exists in the layout.
     */
    public Runnable themeRefresher = new Runnable() {
        @Override
        public void run() {
            settingButton.setImageDrawable(ResUtils.getDrawable(R.drawable.minesweeper_toolbar_setting));
            themeButton.setImageDrawable(ResUtils.getDrawable(R.drawable.minesweeper_toolbar_theme));
            newGameButton.setImageDrawable(ResUtils.getDrawable(R.drawable.minesweeper_toolbar_new));
            rootView.setBackground(ResUtils.getDrawable(R.drawable.minesweeper_bg));
            if (heartTimeView != null) {
                heartTimeView.setTextColor(ResUtils.getColor(R.color.minesweeper_heart_text));
                findViewById(R.id.v_heart_tb).setBackground(ResUtils.getDrawable(R.drawable.minesweeper_toolbar_setting_bg));
                findViewById(R.id.v_diamond_tb).setBackground(ResUtils.getDrawable(R.drawable.minesweeper_toolbar_setting_bg));
                findViewById(R.id.v_setting_tb).setBackground(ResUtils.getDrawable(R.drawable.minesweeper_toolbar_setting_bg));
            }
            diamondNumView.setTextColor(ResUtils.getColor(R.color.minesweeper_heart_text));
        }
    };

    // Advances the heart refill countdown by one second
    public void tickHeartTimer() {
        long hearts = AppClock.getInstance().getHearts();
        // At or above the limit the countdown is held at a full 600000 ms (600 s), so the next
        // refill starts from a full period once a heart is spent.
        if (hearts >= AppClock.maxHearts) {
            AppClock.getInstance().setCountdown(600000, false);
            if (heartTimeView != null) {
                heartTimeView.setText(DateUtil.formatTime(600));
            }

            if (heartDialog != null) {
                heartDialog.updateCounts(AppClock.getInstance().getHearts(), 600000);
            }
            return;
        }

        // A countdown that is already zero or negative is not decremented and falls straight into
        // the refill step below.
        long remaining = AppClock.getInstance().getRemainingMillis(false);
        if (remaining > 0) {
            remaining -= 1000;
            if (heartTimeView != null) {
                heartTimeView.setText(DateUtil.formatTime(remaining / 1000));
            }
        }

        // Reaching zero adds one heart and restarts at 600000 ms, e.g. 1000 ms left becomes 0,
        // hearts go from 3 to 4 and the label resets to 600 s.
        if (remaining <= 0) {
            long next = AppClock.getInstance().getHearts();
            if (next < AppClock.maxHearts) {
                ++next;
                AppClock.getInstance().setHearts(next);
                if (heartTimeView != null) {
                    heartTimeView.setText(DateUtil.formatTime(600));
                }
                remaining = 600000;
            }
            AppClock.getInstance().setCountdown(remaining, false);
            updateHeartText();
        } else {
            AppClock.getInstance().setCountdown(remaining, false);
        }

        if (heartDialog != null) {
            heartDialog.updateCounts(AppClock.getInstance().getHearts(), remaining);
        }
    }

    @Override
    public void updateHeartText() {
        if (heartNumView != null) {
            heartNumView.setText(AppClock.getInstance().getHearts() + "");
        }
    }

    /**
     * Creates a new theme dialog each time. On dismiss, a changed theme shows the 17004 ad if one
     * is cached, and the chosen piece style is logged.
     */
    public void showThemeDialog() {
        themeDialog = new ThemeDialog(this);
        themeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (board == null) {
                    return;
                }
                if (themeDialog.isChanged()) {
                    if (NativeAdConfig.getInstance().hasAd(1, 17004)) {
                        NativeAdConfig.getInstance().showAdIfReady(new int[]{1, 0}, 17004);
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putInt("theme", GameSettings.getInstance().getPieceStyle());
                MinesweeperGame.getInstance().logEvent("theme", bundle);
            }
        });
        themeDialog.show();
        // When the first daily reward is shown on top of the theme dialog, this returns before
        // requesting the 17004 ad; otherwise that ad is requested only when none is cached, so it
        // can be ready when the dialog closes.
        if (tryShowDailyReward()) {
            return;
        }
        if (!NativeAdConfig.getInstance().hasAd(1, 17004)) {
            NativeAdConfig.getInstance().requestAd(1, 17004);
        }
    }

    /**
     * Any open heart dialog is replaced. Whether the video option is offered is decided once, when
     * the dialog is built, from ad readiness for ids 0 and 1.
     */
    public void showHeartDialog() {
        if (heartDialog != null) {
            heartDialog.dismiss();
        }

        boolean videoReady = NativeAdConfig.getInstance().isAdReady(new int[]{0, 1}, 17011);
        heartDialog = new HeartDialog(this, AppClock.getInstance().getHearts(), AppClock.getInstance().getRemainingMillis(false), AppClock.maxHearts, videoReady);
        heartDialog.setIconDrawable(ResUtils.getDrawable(R.drawable.minesweeper_toolbar_heart_bg));
        heartDialog.setPointColor(ResUtils.getColor(R.color.minesweeper_heart_text));
        heartDialog.setTitleColor(ResUtils.getColor(R.color.white));
        heartDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                heartDialog = null;
            }
        });
        heartDialog.setVideoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The heart itself is not granted here; it comes from the type 17011 branch of
                // onAdClosed, so the dialog is just dismissed when the ad shows.
                boolean shown = NativeAdConfig.getInstance().showAdIfReady(new int[]{0, 1}, 17011);
                Bundle bundle = new Bundle();
                bundle.putString("ad_shown", shown ? "1" : "0");
                MinesweeperGame.getInstance().logEvent("click_heart_page_video", bundle);

                if (shown) {
                    heartDialog.dismiss();
                } else {
                    ToastHelper.show(R.string.lib_try_later, Toast.LENGTH_LONG);
                }
            }
        });
        heartDialog.setDiamondListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two diamonds buy one heart, e.g. 5 diamonds and 1 heart become 3 and 2; with
                // fewer than two diamonds the shop opens instead.
                if (GameSettings.getInstance().getDiamonds() >= 2) {
                    GameTimer.spendDiamonds(GameActivity.this, 2);
                    AppClock.getInstance().setHearts(AppClock.getInstance().getHearts() + 1);
                    updateHeartText();
                    heartDialog.updateCounts(AppClock.getInstance().getHearts(), AppClock.getInstance().getRemainingMillis(false));
                } else {
                    showDiamondShop();
                }
            }
        });
        heartDialog.show();
    }

    /**
     * Builds the shop with three fixed mission rows. The video reward of 2 is offered only when a
     * 17007 ad is ready; the diamonds are credited later by the 17007 branch of onAdClosed, not by
     * this click.
     */
    public void showDiamondShop() {
        long lastAdTime = GameSettings.getInstance().getLong("KEY_LAST_DIAMOND_AD_TIME", 0);
        boolean videoAvailable = (Math.abs(System.currentTimeMillis() - lastAdTime) >= 0) && NativeAdConfig.getInstance().isAdReady(new int[]{0, 1}, 17007);

        List<DiamondDialog.MissionEntry> missions = new ArrayList<>();
        missions.add(new DiamondDialog.MissionEntry(ResUtils.getString(R.string.lib_first_game), "+10"));
        missions.add(new DiamondDialog.MissionEntry(ResUtils.getString(R.string.lib_text_login_everyday), "+1~+7"));
        missions.add(new DiamondDialog.MissionEntry(ResUtils.getString(R.string.lib_wins), "+1"));

        final DiamondDialog dialog = new DiamondDialog(this, ResUtils.getString(R.string.lib_diamond),
                ResUtils.getString(R.string.lib_current), GameSettings.getInstance().getDiamonds(), ResUtils.getString(R.string.lib_diamond_desc), missions, videoAvailable);
        if (videoAvailable) {
            dialog.setDiamondNumColor(ResUtils.getColor(R.color.minesweeper_button_text));
            dialog.setReward(2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean shown = NativeAdConfig.getInstance().showAdIfReady(new int[]{0, 1}, 17007);
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_shown", shown ? "1" : "0");
                    MinesweeperGame.getInstance().logEvent("click_diamond_dialog_ad", bundle);

                    if (shown) {
                        dialog.dismiss();
                    } else {
                        ToastHelper.show(R.string.lib_try_later, Toast.LENGTH_LONG);
                    }
                }
            });
        } else {
            dialog.showVideoDesc(ResUtils.getString(R.string.lib_waiting));
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created here, in onCreate, so posted runnables run on the main thread.
        handler = new Handler();
        rootView = LayoutInflaterUtils.from(App.application).inflate(R.layout.minesweeper_activity_main, null, false);
        setContentView(rootView);

        EventTracker.init();
        GameSettings.getInstance().setBoolean("KEY_GUIDE_FINISHED", true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        int appVersion = AccountUtil.getVersionCode(this);
        // The first launch time is stored only once; the startup runnable measures the configured
        // no-network delay in hours from it.
        if (GameSettings.getInstance().getFirstLaunchTime() <= 0) {
            GameSettings.getInstance().setFirstLaunchTime(System.currentTimeMillis());
            GameSettings.getInstance().setInt("KEY_LAST_APP_VERSION", appVersion);
        } else {
            GameSettings.getInstance().getInt("KEY_LAST_APP_VERSION", 0);
        }

        // Both containers must be found before startGame, which inflates the board into
        // fragmentContainer and binds it against rootView.
        fragmentContainer = findViewById(R.id.fragment_container);
        animContainer = findViewById(R.id.v_anim_container);

        if (!GameSettings.getInstance().getBoolean("KEY_GUIDE_FINISHED", false)) {
            // Difficulty 0 costs no heart in startGame, so this start never opens the heart
            // dialog.
            startGame(2, false);
        } else {
            startGame(0, false);
        }

        settingButton = findViewById(R.id.iv_setting);
        settingButton.setContentDescription(ResUtils.getString(R.string.lib_menu_settings));
        updateGameIconBadge();
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while the board reports its round as ended. The E-ink state is captured
                // before the menu opens so the dismiss listener can tell whether it changed.
                if (board.isRoundEnded()) {
                    return;
                }
                final boolean wasEink = GameSettings.getInstance().isEInkMode();
                final MenuDialog menu = new MenuDialog(GameActivity.this);
                menu.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        try {
                            // When a setting changed, the cached 17004 ad is shown and the theme
                            // button is hidden or shown to follow a changed E-ink mode; the
                            // settings are logged and the badge refreshed on every dismiss.
                            if (menu.isSettingChanged()) {
                                if (NativeAdConfig.getInstance().hasAd(1, 17004)) {
                                    NativeAdConfig.getInstance().showAdIfReady(new int[]{1, 0}, 17004);
                                }
                                if (wasEink != GameSettings.getInstance().isEInkMode()) {
                                    if (GameSettings.getInstance().isEInkMode()) {
                                        GameActivity.this.findViewById(R.id.iv_theme).setVisibility(View.INVISIBLE);
                                    } else {
                                        GameActivity.this.findViewById(R.id.iv_theme).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("sound_value", GameSettings.getInstance().isSoundEnabled() ? 1 : 0);
                            bundle.putInt("undo_value", GameSettings.getInstance().getBoolean("KEY_ENABLE_UNDO", true) ? 1 : 0);
                            MinesweeperGame.getInstance().logEvent("setting", bundle);
                            updateGameIconBadge();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                menu.show();
            }
        });

        themeButton = findViewById(R.id.iv_theme);
        themeButton.setContentDescription(ResUtils.getString(R.string.lib_menu_theme));
        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (board.isRoundEnded()) {
                    return;
                }
                showThemeDialog();
            }
        });

        newGameButton = findViewById(R.id.iv_new);
        newGameButton.setContentDescription(ResUtils.getString(R.string.lib_new_game));
        newGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (board == null || board.isRoundEnded()) {
                    return;
                }
                // An unfinished game needs confirmation: input is locked while the dialog is open
                // and unlocked by any dismiss, and giving up fails the game. A finished game
                // restarts at once.
                if (!board.isGameEnded()) {
                    final ConfirmDialogBase endDialog = new ConfirmDialogBase(GameActivity.this, null, ResUtils.getString(R.string.lib_end_game));
                    endDialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                    endDialog.setPositiveButton(ResUtils.getString(R.string.lib_give_up), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            endDialog.dismiss();
                            board.failGame();
                        }
                    });
                    endDialog.setNegativeButton(ResUtils.getString(R.string.lib_button_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            endDialog.dismiss();
                        }
                    });
                    endDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dlg) {
                            board.unlockInput();
                        }
                    });
                    endDialog.show();
                    board.lockInput();
                } else {
                    board.startNewGame(true, true, true, false);
                }
            }
        });

        registerListeners();
        // Config is loaded before its values are read, so the default difficulty and the heart
        // limit come from the loaded values.
        ConfigManager.getInstance().load();
        defaultDifficulty = ConfigManager.getInstance().getValue(ResUtils.getString(R.string.minesweeper_Default_Difficulty)).intValue();
        AppClock.setMaxHearts(ConfigManager.getInstance().getValue(ResUtils.getString(R.string.minesweeper_heart_num_limit)).intValue());
        GooglePlayHelper.getInstance().setPopupView(findViewById(R.id.v_root));

        View.OnClickListener diamondClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (board == null) {
                    return;
                }
                if (board.isRoundEnded()) {
                    return;
                }
                // Before any daily reward has been saved, the reward dialog is shown first and the
                // shop is deferred to that dialog's dismiss through rewardDialogRequested.
                if (tryShowDailyReward()) {
                    rewardDialogRequested = true;
                } else {
                    showDiamondShop();
                    updateDiamondCount();
                }
            }
        };

        initHeartViews();
        findViewById(R.id.v_diamond).setOnClickListener(diamondClick);
        diamondIcon = findViewById(R.id.iv_diamond);
        diamondNumView = findViewById(R.id.tv_diamond_num);
        updateDiamondCount();

        rootView.setBackground(ResUtils.getDrawable(R.drawable.minesweeper_bg));
        startupDelay = ConfigManager.getInstance().getValue(ResUtils.getString(R.string.minesweeper_startup_time));
        // A cached 17013 ad for id 4 is triggered at once and the startup delay shortened to 1000
        // ms.
        if (NativeAdConfig.getInstance().hasAd(4, 17013)) {
            NativeAdConfig.getInstance().triggerAd(4, 17013);
            startupDelay = 1000;
        }

        Runnable startup = new Runnable() {
            @Override
            public void run() {
                if (GameActivity.this.isFinishing()) {
                    return;
                }
                // A delayed start also gives up when the board is no longer attached to an
                // activity.
                if (startupDelay > 0) {
                    if (board.getActivity() == null) {
                        return;
                    }
                }

                int launches = GameSettings.getInstance().getLaunchTimes();
                GameSettings.getInstance().setLaunchTimes(launches + 1);
                long delayHours = ConfigManager.getInstance().getValue(ResUtils.getString(R.string.minesweeper_start_network_dlg_time));
                // A configured delay of 0 shows the network check every launch; a positive value
                // waits until that many whole hours have passed since first launch, e.g. 24 with a
                // first launch 30 hours ago gives 30 >= 24; a negative value never shows it.
                if (delayHours == 0
                        || (delayHours > 0
                        && Math.abs(System.currentTimeMillis() - GameSettings.getInstance().getFirstLaunchTime()) / 3600000L >= delayHours)) {
                    networkCheck.run();
                }

                LaunchAdManager.getInstance().show(GameActivity.this, "play",
                        new Runnable() {
                            @Override
                            public void run() {
                                GameActivity.this.rewardPending = true;
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                GameActivity.this.rewardPending = false;
                                // Cancelling before posting leaves at most one pending reward
                                // check, which runs 300 ms after the launch ad flow ends.
                                BackgroundTaskUtil.cancel(rewardCheck);
                                BackgroundTaskUtil.postDelayed(rewardCheck, 300);
                            }
                        });
            }
        };

        if (startupDelay > 0) {
            handler.postDelayed(startup, startupDelay);
        } else {
            startup.run();
        }

        // The root stays hidden for the same delay as startup and then fades in over 300 ms; the
        // ad 4 branch of onAdCheck relies on this hidden period.
        if (startupDelay > 0) {
            rootView.setVisibility(View.INVISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.setVisibility(View.VISIBLE);
                    Animation anim = new AlphaAnimation(0, 1);
                    anim.setDuration(300L);
                    rootView.startAnimation(anim);
                }
            }, startupDelay);
        }

        if (adView != null) {
            int screenWidthPx = DeviceFlags.getScreenWidth(this);
            int screenHeightPx = DeviceFlags.getScreenHeight(this);
            // The ad view is hidden on screens not at least 1.1 times taller than wide, e.g. 1080
            // by 1100 px: 1100 < 1188, so it is hidden.
            if (screenHeightPx < screenWidthPx * 1.1) {
                adView.setVisibility(View.GONE);
            } else {
                adView.setVisibility(View.VISIBLE);
            }
        }

        if (GameSettings.getInstance().isEInkMode()) {
            findViewById(R.id.iv_theme).setVisibility(View.INVISIBLE);
        }

        // Registered before the first run so later theme changes repaint the toolbar as well.
        ThemeManager.getInstance().addListener(themeRefresher);
        themeRefresher.run();
    }

    /**
     * With the promo game icon enabled it is shown with a dot while there is news, and a tap
     * clears the dot, opens more games, marks the icon seen and re-evaluates itself. Otherwise the
     * icon is hidden and the dot moves to the settings button when more games are enabled.
     */
    public final void updateGameIconBadge() {
        BadgeImageView gameIcon = findViewById(R.id.iv_game_icon);
        if (PromoConfig.isGameIconShown()) {
            gameIcon.setVisibility(View.VISIBLE);
            if (PromoConfig.hasNewGameIconDot()) {
                gameIcon.setShowDot(true);
                gameIcon.setDot(ResUtils.getDrawable(R.drawable.lib_dot),
                        DimenUtil.dpToPx(8),
                        DimenUtil.dpToPx(6),
                        DimenUtil.dpToPx(2));
            } else {
                gameIcon.setShowDot(false);
            }
            gameIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromoConfig.setShowDot(false);
                    AccountUtil.openMoreGames(GameActivity.this);
                    PromoConfig.markGameIconSeen();
                    updateGameIconBadge();
                }
            });
        } else {
            gameIcon.setVisibility(View.GONE);
            BadgeImageView settingIcon = findViewById(R.id.iv_setting);
            if (PromoConfig.isMoreGamesEnabled() && PromoConfig.hasNewGameIconDot()) {
                settingIcon.setShowDot(true);
                settingIcon.setDot(ResUtils.getDrawable(R.drawable.lib_dot),
                        DimenUtil.dpToPx(8),
                        DimenUtil.dpToPx(6),
                        DimenUtil.dpToPx(6));
            } else {
                settingIcon.setShowDot(false);
            }
        }
    }

    public void updateDiamondCount() {
        diamondNumView.setText(GameSettings.getInstance().getDiamonds() + "");
    }

    /**
     * Only diverts while no reward day has ever been stored and the network is up; it then runs
     * the check synchronously. True means the check ran, not that a dialog appeared, since the
     * check can still return early.
     */
    public final boolean tryShowDailyReward() {
        if (!GameSettings.getInstance().hasKey("KEY_SAVED_REWARD_DAYS")) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                return false;
            }
            rewardCheck.run();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9001 is passed on to GooglePlayHelper; every result still reaches the
        // superclass first.
        if (requestCode == 9001) {
            GooglePlayHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the board is in offline mode; with no board the default handling
        // applies.
        if (board == null || !board.isOfflineMode()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        if (board != null) {
            // The game is saved before the superclass pause. Any pending reward check is cancelled
            // so it cannot fire while paused, and the heart clock is persisted.
            board.saveGame();
        }
        super.onPause();
        NativeAdConfig.getInstance().pause();
        BackgroundTaskUtil.cancel(rewardCheck);
        AppClock.getInstance().save();
        // Listeners are removed only when the activity is finishing or being recreated for a
        // configuration change, so they survive an ordinary pause.
        if (isFinishing() || isChangingConfigurations()) {
            ThemeManager.getInstance().removeListener(themeRefresher);
            NativeAdConfig.getInstance().removeListener(adCallback);
        }
    }

    @Override
    public void onResume() {
        // The board resumes before the superclass. The reward check is rescheduled 1000 ms later
        // unless it is disabled or a launch ad flow is pending; cancelling first leaves only one
        // pending check across repeated resumes.
        if (board != null) {
            board.resumeGame();
        }
        super.onResume();

        NativeAdConfig.getInstance().resume();
        AppClock.getInstance().getRemainingMillis(true);
        GooglePlayHelper.getInstance().signInSilently(this, false);
        if (skipStartupCheck || rewardPending) {
            return;
        }
        BackgroundTaskUtil.cancel(rewardCheck);
        BackgroundTaskUtil.postDelayed(rewardCheck, 1000);
    }
}
