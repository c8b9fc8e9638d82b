/*
 * Shows the end-of-game summary for a minesweeper round: difficulty, time, score or reveal
 * percentage, and a diamond reward. The constructor computes the score with computeReward and
 * compares it with the stored best before recordResult writes the new statistics to GameSettings.
 * It then wires the buttons to listeners that the caller supplies afterwards through the setters;
 * each click checks its listener for null. Diamonds are granted in dismiss, where rewardDoubled,
 * set through updateReward, decides whether the base amount is doubled. The difficulty button may
 * pulse and blink while the dialog is up, and blinkCount is the shared counter that dismiss and a
 * click both set to zero to stop it.
 */
package app.dialog2;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AppClock;
import app.dialog.BaseDialog;
import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.App;

import theme.LayoutInflaterUtils;

import util.BackgroundTaskUtil;
import util.ResUtils;
import util.RewardUtils;
import util.ShareUtils;
import util.ToastHelper;

import com.galnono.android.game.minesweeper.R;
import res.ModeConstants;

import minesweeper.services.GameTimer;
import minesweeper.services.NativeAdConfig;

public class GameEndDialog extends BaseDialog {

    public boolean singleClickMode;
    public boolean skipShowAction;
    public Activity activity;
    /**
     * When true, the constructor writes this result to the statistics, the continue button is
     * hidden, and dismiss may grant diamonds.
     */
    public boolean recordStats;
    public int difficulty;
    /**
     * Diamonds granted for a win; starts at 1 and becomes 0 for difficulty 2, which hides the x2
     * button and blocks the grant in dismiss.
     */
    public int rewardBase;
    public boolean won;
    public boolean rewardEnabled;
    public TextView titleView;
    public TextView continueButton;
    public TextView positiveButton;
    /**
     * Score from computeReward, forced to 0 on a loss; it is displayed and compared against the
     * stored best.
     */
    public long score;
    public View.OnClickListener replayListener;
    public View.OnClickListener difficultyListener;
    public View.OnClickListener positiveListener;
    public View.OnClickListener continueListener;
    public boolean newRecord = false;
    public boolean rewardDoubled = false;
    public long elapsedTime;
    /**
     * Delay passed to the ad-showing task in show; nothing in this class changes it from 0.
     */
    public long showDelay = 0L;
    /**
     * Remaining blink steps for the difficulty button; the large start value keeps it blinking
     * until a click or dismiss sets it to 0.
     */
    public int blinkCount = 99999999;
    public boolean challengeMode;

    /**
     * customWidth, customHeight, flagCount and blocked are only forwarded to computeReward;
     * imagePath is not read here, and revealRatio is only shown on a loss.
     */
    public GameEndDialog(Activity activity, int difficulty, long elapsedTime, int customWidth, int customHeight, boolean recordStats, boolean won, boolean rewardDoubled, boolean challenge, int flagCount, int blocked, String imagePath, float revealRatio, boolean hintUsed, boolean singleClickMode) {
        super(activity);
        this.singleClickMode = false;
        this.rewardBase = 1;
        this.rewardEnabled = false;
        this.skipShowAction = false;
        this.rewardEnabled = RewardUtils.isRewardEnabled(activity);
        this.activity = activity;
        this.difficulty = difficulty;
        this.recordStats = recordStats;
        this.rewardDoubled = rewardDoubled;
        this.elapsedTime = elapsedTime;
        this.won = won;
        this.challengeMode = challenge;
        this.singleClickMode = singleClickMode;
        // Statistics and best scores are stored per mode, so this key must match the one
        // recordResult derives from the same flag.
        int mode = this.singleClickMode ? ModeConstants.MODE_SINGLE_CLICK : ModeConstants.MODE_NORMAL;
        if (difficulty == 2) {
            this.rewardBase = 0;
        }
        View view = LayoutInflaterUtils.from(App.application).inflate(R.layout.minesweeper_dialog_game_end, null);
        setContentView(view);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.continueButton = (TextView) view.findViewById(R.id.btn_continue);
        this.positiveButton = (TextView) view.findViewById(R.id.btn_positive);
        this.positiveButton.setBackground(ResUtils.getDrawable(R.drawable.minesweeper_btn_click_blue_selector));
        this.continueButton.setText(R.string.lib_button_continue);
        this.positiveButton.setText(R.string.lib_new_game);
        final TextView label = (TextView) findViewById(R.id.tv_name);
        label.setText(ResUtils.getString(R.string.lib_settings_difficulty));
        ((TextView) findViewById(R.id.tv_value)).setText(MenuDialog.getModeName(difficulty));
        ((TextView) findViewById(R.id.tv_name2)).setText(ResUtils.getString(R.string.lib_time));
        ((TextView) findViewById(R.id.tv_value2)).setText("" + StatsDialog.formatTime(elapsedTime, "-") + (hintUsed ? "*" : ""));
        // A loss always ends with a score of 0.
        this.score = computeReward(difficulty, elapsedTime, customWidth, customHeight, flagCount, blocked);
        if (!won) {
            this.score = 0L;
        }
        // This must run before recordResult, which can raise the stored best to this score and
        // would make the comparison always false.
        this.newRecord = this.score > GameSettings.getInstance().getHighestScore(mode, difficulty);
        if (recordStats) {
            recordResult(difficulty, this.score, elapsedTime, won, hintUsed, singleClickMode);
        }
        if (!recordStats) {
            this.continueButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (GameEndDialog.this.continueListener != null) {
                        GameEndDialog.this.continueListener.onClick(view);
                    }
                }
            });
        } else {
            // Continuing is only offered when this game is not recorded.
            this.continueButton.setVisibility(View.GONE);
        }
        // The dialog only closes when AppClock reports elapsed time above zero, but the positive
        // listener runs either way.
        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AppClock.getInstance().getElapsed() > 0) {
                    GameEndDialog.this.dismiss();
                }
                if (GameEndDialog.this.positiveListener != null) {
                    GameEndDialog.this.positiveListener.onClick(view);
                }
            }
        });
        final ImageView chartImage = (ImageView) findViewById(R.id.iv_statistics);
        chartImage.setContentDescription(ResUtils.getString(R.string.lib_title_activity_statistics));
        chartImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GameEndDialog.this.showStatistics(activity);
            }
        });
        // Replay always closes the dialog first, so any diamond grant in dismiss happens before
        // the replay listener runs.
        findViewById(R.id.iv_replay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GameEndDialog.this.dismiss();
                if (GameEndDialog.this.replayListener != null) {
                    GameEndDialog.this.replayListener.onClick(view);
                }
            }
        });
        final ImageView difficultyImage = (ImageView) findViewById(R.id.iv_difficulty);
        difficultyImage.setImageResource(getDifficultyIcon());
        difficultyImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Zeroing the counter makes the next blink run restore the selector background and
                // stop rescheduling.
                GameEndDialog.this.blinkCount = 0;
                GameSettings.getInstance().setDifficulty(GameSettings.getInstance().getDifficulty());
                if (GameEndDialog.this.difficultyListener != null) {
                    GameEndDialog.this.difficultyListener.onClick(view);
                }
            }
        });
        final ImageView shareImage = (ImageView) findViewById(R.id.iv_share);
        shareImage.setContentDescription(ResUtils.getString(R.string.lib_action_share));
        shareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareUtils.share(activity, ResUtils.getString(R.string.minesweeper_app_name), ResUtils.formatString(R.string.lib_share_msg, ResUtils.getString(R.string.minesweeper_app_name), "http://share.example"));
            }
        });
        // Called with the constructor's flag to fill in the "+N" label and decide whether the x2
        // button is offered.
        updateReward(rewardDoubled);
        if (this.won) {
            this.titleView.setText(ResUtils.getString(this.newRecord ? R.string.lib_new_highscore : R.string.lib_wins));
            ((TextView) findViewById(R.id.tv_name4)).setText(ResUtils.getString(R.string.lib_wins));
            ((TextView) findViewById(R.id.tv_score)).setText("" + this.score + (hintUsed ? "*" : ""));
            // With rewards disabled the reward icon is swapped and the amount label hidden, so no
            // diamond count is shown.
            if (!this.rewardEnabled) {
                ((ImageView) findViewById(R.id.iv_reward_diamond)).setImageResource(R.drawable.minesweeper_wifi_off);
                findViewById(R.id.iv_diamond_reward).setVisibility(View.GONE);
            }
        } else {
            this.titleView.setText(ResUtils.getString(R.string.lib_lose));
            findViewById(R.id.v_reward_container).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_score)).setText(((int) (revealRatio * 100.0f)) + "%");
        }
        // Difficulty 104 never shows a score or reward, and dismiss also skips the diamond grant
        // for it.
        if (difficulty == 104) {
            findViewById(R.id.tv_score).setVisibility(View.GONE);
            findViewById(R.id.v_reward_container).setVisibility(View.GONE);
        }
        // The hint runs only if the difficulty was never saved and at least two games of
        // difficulty 2 were played in this mode.
        if (!GameSettings.getInstance().hasKey("KEY_DIFFICULTY") && GameSettings.getInstance().getTotalTimes(mode, 2) >= 2) {
            View difficultyParent = findViewById(R.id.v_difficulty_parent);
            // The scale pulse is skipped in e-ink mode, but the background blink below still runs.
            if (!GameSettings.getInstance().isEInkMode()) {
                // Pulses between 100% and 120% around the view's centre. The REVERSE repeat mode reverses
                // each cycle, so the view grows and then shrinks.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(600);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                // With REVERSE, 9999 repeats alternate growth and shrink at 600 ms per half cycle.
                scaleAnimation.setRepeatCount(9999);
                difficultyParent.startAnimation(scaleAnimation);
            }
            // Blinks the difficulty button until the count runs out or the button is clicked
            final Runnable runnable = new Runnable() {
                public void run() {
                    // Even counts show the selector background and odd counts the plain one, so
                    // the look toggles every 300 ms.
                    if (GameEndDialog.this.blinkCount > 0) {
                        if (GameEndDialog.this.blinkCount % 2 == 0) {
                            difficultyImage.setBackgroundResource(R.drawable.minesweeper_toolbar_click_bg_selector);
                        } else {
                            difficultyImage.setBackgroundResource(R.drawable.minesweeper_toolbar_click_bg);
                        }
                        GameEndDialog.this.blinkCount--;
                        // Cancelling before re-posting keeps a single pending copy of this
                        // runnable in the queue.
                        BackgroundTaskUtil.cancel(this);
                        BackgroundTaskUtil.postDelayed(this, 300);
                        return;
                    }
                    difficultyImage.setBackgroundResource(R.drawable.minesweeper_toolbar_click_bg_selector);
                }
            };
            // The first blink step fires 300 ms after construction, not when the dialog is shown.
            BackgroundTaskUtil.cancel(runnable);
            BackgroundTaskUtil.postDelayed(runnable, 300);
        }
    }

    // Base score per difficulty plus 3 points for every second left under the par time
    public static long computeReward(int difficulty, long elapsedTime, int customWidth, int customHeight, int flagCount, int blocked) {
        // Difficulties 2, 3 and 5 have par times of 81, 512 and 1440 seconds; any other difficulty
        // scores 0.
        long secondsLeft;
        long baseScore;
        if (difficulty == 2) {
            long fastScore = 110;
            if (elapsedTime >= 81000) {
                return fastScore;
            }
            // Integer division drops partial seconds: 60000 ms at difficulty 2 leaves 21 seconds,
            // so the score is 110 + 21 * 3 = 173.
            secondsLeft = (81000 - elapsedTime) / 1000;
            baseScore = 110;
        } else if (difficulty == 3) {
            long fastScore = 540;
            if (elapsedTime >= 512000) {
                return fastScore;
            }
            // For example 500500 ms leaves 11500 ms, which is 11 whole seconds, so the result is
            // 540 + 33 = 573.
            secondsLeft = (512000 - elapsedTime) / 1000;
            baseScore = 540;
        } else if (difficulty != 5) {
            return 0;
        } else {
            long fastScore = 1349;
            if (elapsedTime >= 1440000) {
                return fastScore;
            }
            secondsLeft = (1440000 - elapsedTime) / 1000;
            baseScore = 1349;
        }
        return baseScore + (secondsLeft * 3);
    }

    /**
     * Statistics are kept per mode (normal or single-click) and per level. A loss only increments the
     * total and the loss count.
     */
    public static void recordResult(int difficulty, long score, long time, boolean won, boolean hintUsed, boolean singleClickMode) {
        int level = difficulty;
        // Difficulty 102 is never recorded, not even in the total count.
        if (level != 102) {
            int mode = singleClickMode ? ModeConstants.MODE_SINGLE_CLICK : ModeConstants.MODE_NORMAL;
            int totalTimes = GameSettings.getInstance().getTotalTimes(mode, level);
            GameSettings.getInstance().setTotalTimes(mode, level, totalTimes + 1);
            if (won) {
                int winTimes = GameSettings.getInstance().getWinTimes(mode, level) + 1;
                GameSettings.getInstance().setWinTimes(mode, level, winTimes);
                long highestScore = GameSettings.getInstance().getHighestScore(mode, level);
                if (score > highestScore) {
                    // Only a strictly higher score replaces the best, so a tie keeps the earlier
                    // record and its hint flag.
                    GameSettings.getInstance().setHighestScore(mode, level, Math.max(highestScore, score), hintUsed);
                }
                long avgTime = GameSettings.getInstance().getAvgTime(mode, level);
                long avg;
                // Running mean: with 3 wins, an average of 40000 and a time of 25000, the new
                // average is (2 * 40000 + 25000) / 3 = 35000; a result of 0 is replaced by the raw
                // time.
                if (winTimes == 0 || (avg = ((((long) (winTimes - 1)) * avgTime) + time) / ((long) winTimes)) == 0L) {
                    avg = time;
                }
                GameSettings.getInstance().setAvgTime(mode, level, avg);
                long minTime = GameSettings.getInstance().getMinTime(mode, level);
                // A stored minimum of 0 or less means no best time yet, so the first win always
                // sets one.
                if (minTime <= 0 || time < minTime) {
                    GameSettings.getInstance().setMinTime(mode, level, time, hintUsed);
                }
            } else {
                int loseTimes = GameSettings.getInstance().getLoseTimes(mode, level);
                GameSettings.getInstance().setLoseTimes(mode, level, loseTimes + 1);
            }
        }
    }

    public void dismiss() {
        super.dismiss();
        // Zeroing blinkCount stops the difficulty button's blink loop once the dialog is gone.
        this.blinkCount = 0;
        // The grant needs a recorded win with a positive reward base, rewards enabled, and any
        // difficulty except 104.
        if (this.recordStats && this.won && this.difficulty != 104 && this.rewardBase > 0 && this.rewardEnabled) {
            int diamond = this.rewardBase;
            if (this.rewardDoubled) {
                // With the base of 1, a doubled reward grants 2 diamonds.
                diamond *= 2;
            }
            GameTimer.addDiamonds(this.activity, ResUtils.getString(R.string.lib_wins), diamond, true);
        }
    }

    public final int getDifficultyIcon() {
        // Random difficulty, time challenge and explore mode are checked before the stored level,
        // in that order, so the first true one decides the icon.
        if (GameSettings.getInstance().isRandomDifficulty()) {
            return R.drawable.minesweeper_toolbar_grade;
        }
        if (GameSettings.getInstance().isTimeChallenge()) {
            return R.drawable.minesweeper_level_customize;
        }
        if (GameSettings.getInstance().isExploreMode()) {
            return R.drawable.minesweeper_level_explore;
        }
        int level = this.difficulty;
        if (level == 2) {
            return R.drawable.minesweeper_level_1;
        }
        if (level == 3) {
            return R.drawable.minesweeper_level_2;
        }
        // Levels other than 2, 3 and 5 fall back to the customize icon.
        return level != 5 ? R.drawable.minesweeper_level_customize : R.drawable.minesweeper_level_3;
    }

    public void setSkipShowAction(boolean skip) {
        this.skipShowAction = skip;
    }

    public void setContinueListener(View.OnClickListener onClickListener) {
        this.continueListener = onClickListener;
    }

    public void setDifficultyListener(View.OnClickListener onClickListener) {
        this.difficultyListener = onClickListener;
    }

    public void setPositiveListener(View.OnClickListener onClickListener) {
        this.positiveListener = onClickListener;
    }

    public void setReplayListener(View.OnClickListener onClickListener) {
        this.replayListener = onClickListener;
    }

    public final void showStatistics(Activity activity) {
        final StatsDialog statsDialog = new StatsDialog(activity, this.singleClickMode);
        // Maps difficulty to a stats tab by subtracting 2, so 2 gives 0 and 3 gives 1; values
        // below 2 are clamped to 0.
        statsDialog.selectMode(Math.max(this.difficulty - 2, 0));
        statsDialog.show();
    }

    public void updateReward(boolean doubled) {
        this.rewardDoubled = doubled;
        TextView textView = (TextView) findViewById(R.id.iv_diamond_reward);
        StringBuilder sb = new StringBuilder();
        sb.append("+");
        // With a base of 1 the label reads "+1", or "+2" once doubled.
        int amount = this.rewardBase;
        if (doubled) {
            amount *= 2;
        }
        sb.append(amount);
        textView.setText(sb.toString());
        View doubleButton = findViewById(R.id.iv_reward_x2);
        // The x2 button is hidden when the reward is already doubled, the base is 0, or rewards
        // are off.
        if (doubled || this.rewardBase == 0 || !this.rewardEnabled) {
            doubleButton.setVisibility(View.GONE);
        } else if (!NativeAdConfig.getInstance().isAdReady(new int[]{0, 1}, 17008)) {
            doubleButton.setVisibility(View.GONE);
        } else {
            doubleButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // If the ad cannot be shown when tapped, a long toast asks the user to try
                    // later and the reward stays as it is.
                    if (!NativeAdConfig.getInstance().showAdIfReady(new int[]{0, 1}, 17008)) {
                        ToastHelper.show(R.string.lib_try_later, Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    public void show() {
        super.show();
        // setSkipShowAction(true) suppresses the ad step entirely for this showing.
        if (!this.skipShowAction) {
            if (this.showDelay > 0) {
                NativeAdConfig.getInstance().showAdIfReady(new int[]{1, 0}, 17006);
            } else {
                BackgroundTaskUtil.postDelayed(new Runnable() {
                    public void run() {
                        // The posted task checks isShowing so no ad appears if the dialog was
                        // closed before it ran.
                        if (GameEndDialog.this.isShowing()) {
                            NativeAdConfig.getInstance().showAdIfReady(new int[]{1, 0}, 17006);
                        }
                    }
                }, this.showDelay);
            }
        }
    }
}
