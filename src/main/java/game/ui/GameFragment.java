/*
 * Drives one minesweeper screen: it binds the toolbar and board views, restores or starts a board,
 * runs the timer and hint button, and ends each round with a result or countdown dialog. loadState
 * must run first, through newInstance, to create the timer and read the saved or requested
 * settings. bindViews then wires the views and attaches layoutListener, whose first layout pass
 * restores the saved board or starts a fresh one. At the end of a round, finishGame feeds
 * handleVictory or a delayed runnable into showGameEndDialog, which records stats through
 * recordGameEnd. gameEnded, animationFinished and victoryPlaying are shared flags that gate hints,
 * new games and repeated victory sequences.
 */
package game.ui;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AppClock;
import app.dialog.BaseDialog;
import app.dialog.CountdownDialog;
import app.dialog.DiamondUnlockDialog;
import app.dialog.ReviewPrompter;
import app.dialog.SettingsDialog;

import app.dialog2.GameEndDialog;
import app.dialog2.MenuDialog;

import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.App;
import com.galnono.android.game.minesweeper.activity.GameActivity;
import com.galnono.android.game.minesweeper.fragment.TimeTextView;
import com.galnono.android.game.minesweeper.view.GameBoard;
import com.galnono.android.game.minesweeper.view.ZoomFrameLayout;

import game.AnimationUtils;
import tracking.EventTracker;
import config.ConfigManager;
import com.galnono.android.game.minesweeper.R;
import res.ModeConstants;
import game.effect.RevealEffect;
import theme.LayoutInflaterUtils;
import game.timer.GameTimer;
import util.BackgroundTaskUtil;
import util.DeviceFlags;
import util.ResUtils;
import util.ToastHelper;

import minesweeper.services.GooglePlayHelper;
import minesweeper.services.MinesweeperGame;
import minesweeper.services.NativeAdConfig;

/**
 * A plain object, not an Android Fragment: the hosting Activity is injected through setActivity.
 * It listens to Animator callbacks only to keep animationFinished in step, and the hint button and
 * showBoardHint read that flag.
 */
public class GameFragment implements Animator.AnimatorListener
{
    public GameBoard gameBoard;
    public View hintButton;
    public GameTimer timer;
    public CountdownDialog countdownDialog;
    public SettingsDialog modeDialog;
    /**
     * Set as soon as a round ends, by a win, a loss or the countdown dialog. Cleared only by
     * loadState, by a failed restore and by retryGame. While it is true, hints are refused.
     */
    public boolean gameEnded = false;
    public boolean soundOn;
    /**
     * Never changed here. It is only written into the saved state by saveGame.
     */
    public int flagCount = 0;
    public int customWidth = 0;
    public int customHeight = 0;
    /**
     * 1 is the default. enableSpecialMode sets it to 2. Mode 2 makes the result dialog show its
     * reward variant and stops startNewGame from offering an ad.
     */
    public int mode = 1;
    public int stepCount = 0;
    /**
     * Counts only the non-free hint presses. Together with retryCount it decides the "assisted"
     * flag passed to the result dialog and the "hint" value in the game_end event.
     */
    public int hintsUsed = 0;
    public int retryCount = 0;
    public int roundTimes = 0;
    public int validRoundTimes = 0;
    /**
     * True when the first layout pass managed to rebuild the board from saved data. recordGameEnd
     * reads it, so a win on a restored board submits no score.
     */
    public boolean restored = false;
    public ZoomFrameLayout zoomLayout;
    public Activity activity;
    public GameEndDialog resultDialog;
    public View labelContainer;
    /**
     * Kept so that applyTheme can set the same face image again after a theme change.
     */
    public int faceResId = R.drawable.minesweeper_face_think;
    public ImageView faceView;
    public TextView difficultyText;
    public TimeTextView bombCountText;
    /**
     * Neither this flag nor adPending is set here. isRoundEnded and isEndAnimating only read them.
     */
    public boolean bannerShown = false;
    public boolean adPending = false;
    public View fragmentView;
    public View freeHintIcon;
    public FrameLayout animContainer;
    /**
     * Makes recordGameEnd run at most once per fragment. loadState sets it up front when the
     * restored round had already ended, so that round is not counted a second time.
     */
    public boolean statsRecorded = false;
    public TimeTextView timeText;
    public boolean paused;
    /**
     * Set by lockInput and cleared by unlockInput or onInputEnd. isPaused reports this flag.
     */
    public boolean inputLocked;
    public int difficulty;
    public boolean hasPendingSave = false;
    /**
     * False until the first layout pass with a changed size. That first pass decides whether to
     * restore or start a board; later passes only refresh the layout.
     */
    public boolean layoutDone = false;
    /**
     * Set while the victory sequence runs, so that a second handleVictory call clears it instead
     * of starting another one.
     */
    public boolean victoryPlaying = false;
    public boolean hasSavedGame;
    /**
     * Starts true in loadState. The Animator callbacks flip it, and the hint paths refuse to act
     * while it is false.
     */
    public boolean animationFinished;
    public TextView mapSizeText;
    /**
     * Holds the last width and height seen by layoutListener, so that repeated layout callbacks
     * with an unchanged size do nothing.
     */
    public int[] lastLayoutSize = new int[2];
    /**
     * Keeps zoomLayout lined up with the field container on every size change, and on the first
     * change either restores the saved board or starts a new one.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int currentWidth = fragmentView.getWidth();
            int currentHeight = fragmentView.getHeight();
            // The global layout listener fires on any layout in the tree. Comparing against the
            // stored size skips the board work when nothing really changed.
            if (currentWidth == lastLayoutSize[0] && currentHeight == lastLayoutSize[1]) {
                return;
            }
            lastLayoutSize[0] = currentWidth;
            lastLayoutSize[1] = currentHeight;
            View container = GameFragment.this.fragmentView.findViewById(R.id.fl_field_container);
            Rect paddingRect = new Rect();
            Rect subtractMask = new Rect();
            // Passes two empty rects, so the board gets zero padding and nothing subtracted.
            GameFragment.this.gameBoard.setPadding(paddingRect, subtractMask);
            int[] boardPos = new int[2];
            container.getLocationInWindow(boardPos);
            int[] rootPos = new int[2];
            GameFragment.this.fragmentView.getRootView().findViewById(R.id.v_root).getLocationInWindow(rootPos);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) GameFragment.this.zoomLayout.getLayoutParams();
            // Only one axis is aligned for each orientation. For example, a container at window
            // y=300 under a root at y=50 gives a topMargin of 250 and the container's height in
            // portrait. In landscape the x offset and the width are copied instead.
            if (DeviceFlags.isPortrait(GameFragment.this.getActivity())) {
                lp.topMargin = boardPos[1] - rootPos[1];
                lp.height = container.getHeight();
            } else {
                lp.leftMargin = boardPos[0] - rootPos[0];
                lp.width = container.getWidth();
            }
            GameFragment.this.zoomLayout.requestLayout();
            // The refresh is posted rather than run inline, so it runs after this callback returns
            // and after requestLayout has been issued.
            BackgroundTaskUtil.post(new Runnable() {
                @Override
                public void run() {
                    GameFragment.this.gameBoard.refreshLayout();
                }
            });
            if (!GameFragment.this.layoutDone) {
                GameFragment.this.layoutDone = true;
                String savedBoardData = GameSettings.getInstance().getSavedBoard();
                // A restore is tried only when loadState found a saved board and the board string
                // is still present at this point.
                if (GameFragment.this.hasSavedGame && savedBoardData != null) {
                    GameFragment.this.restored = GameFragment.this.gameBoard.restoreGame(savedBoardData,
                        GameSettings.getInstance().getBoolean("KEY_SAVED_SINGLE_CLICK_MODE", false));
                    // On success the score history, elapsed time, size label, bomb counter and
                    // hint button are all rebuilt from the restored board. The hint button is
                    // enabled only for a round that is still running and has been tapped.
                    if (restored) {
                        GameFragment.this.gameBoard.scoreHistory.restore();
                        GameFragment.this.timer.setElapsed(GameSettings.getInstance().getSavedTime());
                        int[] size = GameFragment.this.gameBoard.getMapSize();
                        GameFragment.this.mapSizeText.setText(size[0] + "x" + size[1]);
                        GameFragment.this.updateBombCount();
                        GameFragment.this.updateHintButton(!GameFragment.this.gameEnded && GameFragment.this.gameBoard.isTapped());
                        // A missing extra counts as true, so the first layout after a launch finds
                        // a restored round that had already ended. In that case it opens the mode
                        // dialog at once, and the dialog cannot be cancelled.
                        if (GameFragment.this.getActivity() != null && GameFragment.this.getActivity().getIntent().getBooleanExtra("KEY_EXTRA_USER_COOL_LAUNCH_FLAG", true)
                            && GameFragment.this.gameEnded) {
                            GameFragment.this.startNewGame(true, false, true, false);
                        }
                        if (GameFragment.this.gameEnded) {
                            GameFragment.this.faceResId = GameFragment.this.gameBoard.isGameWon()
                                ? R.drawable.minesweeper_face_smile : R.drawable.minesweeper_face_sad;
                            GameFragment.this.faceView.setImageResource(GameFragment.this.faceResId);
                        }
                    } else {
                        GameFragment.this.stepCount = 0;
                        GameFragment.this.gameEnded = false;
                        GameFragment.this.timer.stop();
                        GameFragment.this.gameBoard.startNewGame(GameFragment.this.difficulty, GameFragment.this.soundOn);
                        // soundOn is passed to the first startNewGame and then set to true, so any
                        // later board in this fragment has sound whatever loadState chose.
                        GameFragment.this.soundOn = true;
                        GameFragment.this.customWidth = 0;
                        GameFragment.this.customHeight = 0;
                        GameFragment.this.mode = 1;
                    }
                } else {
                    GameFragment.this.stepCount = 0;
                    GameFragment.this.timer.stop();
                    GameFragment.this.gameBoard.startNewGame(GameFragment.this.difficulty, GameFragment.this.soundOn);
                    GameFragment.this.soundOn = true;
                }
            } else {
                GameFragment.this.gameBoard.refreshLayout();
            }
            // The cold-launch extra is cleared after every layout pass, so only the first pass of
            // an Activity's intent can trigger the automatic new game above.
            if (GameFragment.this.getActivity() != null) {
                GameFragment.this.getActivity().getIntent().putExtra("KEY_EXTRA_USER_COOL_LAUNCH_FLAG", false);
            }
        }
    };

    public Activity getActivity() { return activity; }

    /**
     * A positive difficulty builds a Bundle, so loadState starts a fresh round at that difficulty.
     * Zero or a negative value passes null, so loadState reads the saved state instead.
     */
    public static GameFragment newInstance(Activity activity, int difficulty, boolean soundOn) {
        GameFragment fragment = new GameFragment();
        fragment.setActivity(activity);
        if (difficulty > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_DIFFICULTY", difficulty);
            bundle.putBoolean("KEY_SOUND", soundOn);
            fragment.loadState(bundle);
        } else {
            fragment.loadState(null);
        }
        return fragment;
    }

    public boolean isGameEnded() { return gameEnded; }

    public boolean isOfflineMode() { return false; }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) { animationFinished = true; }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    @Override
    public void onAnimationStart(Animator animation) { animationFinished = false; }

    /**
     * Asks the board whether the player has tapped yet.
     */
    public boolean isBoardTapped() { return gameBoard.isTapped(); }

    /**
     * Only stops the timer. The board and the saved state are left as they are.
     */
    public void pauseGame() { timer.stop(); }

    /**
     * Re-reads every themed drawable and color through ResUtils and applies them to the board,
     * toolbar, hint button, face and counters. It then reloads the digit bitmaps used by
     * TimeTextView.
     */
    public void applyTheme(boolean refreshed) {
        gameBoard.refreshTheme(refreshed);
        labelContainer.setBackground(ResUtils.getDrawable(R.drawable.minesweeper_board_bg02));
        updateTimeText(true);
        difficultyText.setTextColor(ResUtils.getColor(R.color.minesweeper_toolbar_text_color));
        mapSizeText.setTextColor(ResUtils.getColor(R.color.minesweeper_toolbar_text_color));
        hintButton.setBackground(ResUtils.getDrawable(R.drawable.minesweeper_hint_btn_click_selector));
        ((ImageView)hintButton.findViewById(R.id.iv_hint)).setImageDrawable(ResUtils.getDrawable(R.drawable.minesweeper_toolbar_hint));
        ((TextView)hintButton.findViewById(R.id.tv_hint)).setTextColor(ResUtils.getColor(R.color.minesweeper_toolbar_text_color));
        faceView.setImageResource(faceResId);
        faceView.setBackground(ResUtils.getDrawable(R.drawable.minesweeper_btn_click_blue_selector));
        timeText.setBackground(ResUtils.getDrawable(R.drawable.minesweeper_time_bg));
        bombCountText.setBackground(ResUtils.getDrawable(R.drawable.minesweeper_time_bg));
        TimeTextView.loadDigitBitmaps();
    }

    /**
     * Must run before bindViews, because it creates the GameTimer that the later methods use. With
     * no Bundle, or a Bundle without KEY_DIFFICULTY, the saved int array is read by position:
     * difficulty, width, height, mode, ended flag, then steps, retries and hints at 6 to 8. Index
     * 5 is not read here.
     */
    public void loadState(Bundle bundle) {
        hasSavedGame = false;
        gameEnded = false;
        timer = new GameTimer(this);
        // This difficulty is only a default. Both branches below overwrite it.
        difficulty = GameSettings.getInstance().getDifficulty();
        soundOn = true;
        stepCount = 0;
        if (bundle == null || !bundle.containsKey("KEY_DIFFICULTY")) {
            int[] state = GameSettings.getInstance().getSavedState();
            difficulty = state[0];
            customWidth = state[1];
            customHeight = state[2];
            mode = state[3];
            gameEnded = state[4] == 1;
            stepCount = state[6];
            retryCount = state[7];
            hintsUsed = state[8];
            // A saved board sets hasSavedGame, which lets the first layout pass try the restore.
            // It also sets hasPendingSave.
            boolean hasBoard = GameSettings.getInstance().getSavedBoard() != null;
            hasPendingSave = hasBoard;
            hasSavedGame = hasBoard;
            if (gameEnded) {
                statsRecorded = true;
            }
            // A restored session starts its first board with soundOn false. The layout listener
            // resets it to true afterwards.
            soundOn = false;
        } else {
            difficulty = bundle.getInt("KEY_DIFFICULTY");
            soundOn = bundle.getBoolean("KEY_SOUND", true);
        }
        restored = false;
        // The round counters are copied from settings for later use. Nothing in this class changes
        // them.
        roundTimes = GameSettings.getInstance().getInt("KEY_ROUND_TIMES", 0);
        validRoundTimes = GameSettings.getInstance().getInt("KEY_VALID_ROUND_TIMES", 0);
        GameSettings.getInstance().getLong("KEY_TOTAL_GAME_TIME", 0L);
        animationFinished = true;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflaterUtils.from(App.application).inflate(R.layout.minesweeper_fragment_game, container, true);
    }

    /**
     * The bounds arrive relative to the board. Adding the zoomLayout margins set by layoutListener
     * moves them into the space the Activity uses to animate the diamond reward.
     */
    public void reportBoardBounds(Rect bounds) {
        if (getActivity() != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) zoomLayout.getLayoutParams();
            bounds.offset(lp.leftMargin, lp.topMargin);
            ((GameActivity) getActivity()).animateDiamondReward(bounds);
        }
    }

    /**
     * Marks the game ended and stops the timer at once. A loss updates the face and hint button
     * immediately and shows the dialog after dialogDelay milliseconds. A win runs the victory
     * sequence first and then the same runnable.
     */
    public void finishGame(final boolean won, final boolean isNewRecord, final int width, final int height, final String recordTime, final boolean shouldRetry, final float revealRatio, long dialogDelay) {
        // Runs the same end steps for a win and a loss: it disables hints, shows the result dialog
        // and sets the smile or sad face.
        Runnable showResultDialog = new Runnable() {
            @Override
            public void run() {
                gameEnded = true;
                updateHintButton(false);
                showGameEndDialog(won, isNewRecord, width, height, false, recordTime, shouldRetry, revealRatio);
                faceResId = won ? R.drawable.minesweeper_face_smile : R.drawable.minesweeper_face_sad;
                faceView.setImageResource(faceResId);
            }
        };
        // Only losses are tracked here. A win can instead raise NEW_RECORD in handleVictory.
        if (!won) {
            EventTracker.getInstance().track(EventTracker.TrackEvent.FAIL);
        }
        // gameEnded is set and the timer ended right away, before any dialog or animation, so the
        // time shown in the dialog is frozen at this moment.
        gameEnded = true;
        timer.end();
        if (!won) {
            updateHintButton(false);
            // Inside this branch won is false, so this always picks the sad face.
            faceResId = won ? R.drawable.minesweeper_face_smile : R.drawable.minesweeper_face_sad;
            faceView.setImageResource(faceResId);
            // A loss shows its face at once and opens the dialog after dialogDelay milliseconds,
            // which gives the board time to show the mines.
            BackgroundTaskUtil.postDelayed(showResultDialog, dialogDelay);
        } else {
            handleVictory(showResultDialog, null);
        }
    }

    /**
     * Ends the round as an immediate loss with no dialog delay. It passes 0 as the width argument
     * and the board's tile size as the height argument.
     */
    public void failGame() {
        finishGame(false, false, 0, gameBoard.getTilesSize(), null, false, gameBoard.getRevealedRatio(), 0L);
    }

    /**
     * Works out whether the current score beats the stored best before any animation runs, so that
     * the victory icon can show the new-record art.
     */
    public void handleVictory(final Runnable onComplete, final String recordInfo) {
        gameEnded = true;
        // computeScore reads the timer, which finishGame has already ended, so the comparison uses
        // the final time.
        final boolean isNewRecord = computeScore() > GameSettings.getInstance().getHighestScore(ModeConstants.recordType, difficulty);
        if (isNewRecord) {
            EventTracker.getInstance().track(EventTracker.TrackEvent.NEW_RECORD);
        }
        BackgroundTaskUtil.post(new Runnable() {
            @Override
            public void run() {
                // With animations off, onComplete runs straight away. Otherwise the steps are
                // chained: grow the victory icon, play the reveal effect, shrink the icon, clear
                // the board overlays, then run onComplete.
                if (GameSettings.getInstance().isAnimationEnabled()) {
                    // A second call while the sequence is playing clears the icons and returns.
                    // The pending onComplete of the first call then never runs, because its views
                    // have been removed.
                    if (victoryPlaying) {
                        clearVictoryIcon();
                        return;
                    }
                    victoryPlaying = true;
                    if (getActivity() == null) {
                        return;
                    }
                    showVictoryIcon(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            playRevealEffect(new Runnable() {
                                @Override
                                public void run() {
                                    hideVictoryIcon(new Runnable() {
                                        @Override
                                        public void run() {
                                            clearVictoryIcon();
                                            onComplete.run();
                                        }
                                    });
                                }
                            });
                        }
                    }, isNewRecord, recordInfo);
                } else {
                    onComplete.run();
                }
            }
        });
    }

    /**
     * Switches to mode 2 and, if the result dialog is already open, refreshes its reward so the
     * change is visible without reopening it.
     */
    public void enableSpecialMode() {
        mode = 2;
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.updateReward(true);
        }
    }

    /**
     * Must run after loadState, because it reads difficulty and the timer. Views are looked up
     * from both the fragment view and the window root, since the zoom layout, board and hint
     * button live outside the fragment's own layout.
     */
    public void bindViews(View rootView) {
        fragmentView = rootView.findViewById(R.id.v_game_fragment);
        zoomLayout = (ZoomFrameLayout) rootView.getRootView().findViewById(R.id.v_zoomframelayout);
        zoomLayout.setOnZoomListener(new ZoomFrameLayout.OnZoomListener() {
            @Override
            public void onZoom(float amount, float x, float y) {
                // Forwards pinch zoom from the frame to the board. The false flag is passed
                // through unchanged.
                gameBoard.zoomBy(amount, false, x, y);
            }
        });
        gameBoard = rootView.getRootView().findViewById(R.id.field);
        gameBoard.setGameFragment(this);
        animContainer = rootView.getRootView().findViewById(R.id.v_anim_container);
        // Clears any overlay views left on the animation container by an earlier binding.
        animContainer.removeAllViews();
        hintButton = rootView.getRootView().findViewById(R.id.v_hint);
        freeHintIcon = rootView.getRootView().findViewById(R.id.iv_free_icon);
        // The hint button starts disabled. onInputEnd and the restore path enable it once the
        // board has been tapped.
        updateHintButton(false);
        if (GameSettings.getInstance().getInt("KEY_HINT_COUNT", 0) >= 3) {
            // The free badge is shown only while fewer
            // than three free hints have been used.
            freeHintIcon.setVisibility(View.INVISIBLE);
        } else {
            freeHintIcon.setVisibility(View.VISIBLE);
        }
        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hints are refused once the round has ended or while an animation is running. A
                // dirty solver state also refuses the press.
                if (gameEnded || !animationFinished) {
                    return;
                }
                if (gameBoard.isSolverDirty()) {
                    return;
                }
                boolean shouldShowAd = false;
                try {
                    // The first three hints are free; later ones may be paid for with an ad.
                    int count = GameSettings.getInstance().getInt("KEY_HINT_COUNT", 0);
                    if (count < 3) {
                        showBoardHint();
                        int next = count + 1;
                        GameSettings.getInstance().setInt("KEY_HINT_COUNT", next);
                        if (next >= 3) {
                            freeHintIcon.setVisibility(View.INVISIBLE);
                            return;
                        }
                        return;
                    }
                    // Only presses past the free allowance count toward hintsUsed.
                    hintsUsed++;
                    // If an ad is shown the hint is not given here, and the Activity is left to
                    // react to the ad. Without an ad the hint is given straight away.
                    shouldShowAd = NativeAdConfig.getInstance().showAdIfReady(new int[]{1, 0}, 17010);
                    if (!shouldShowAd) {
                        showBoardHint();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_shown", shouldShowAd ? "1" : "0");
                    MinesweeperGame.getInstance().logEvent("click_hint", bundle);
                }
            }
        });
        // Attaching the listener here means the restore or new-board decision happens on the
        // board's first measured layout, once real sizes are known.
        gameBoard.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        labelContainer = rootView.findViewById(R.id.v_game_label_container_2);
        bombCountText = labelContainer.findViewById(R.id.tv_step);
        bombCountText.setText("000");
        timeText = labelContainer.findViewById(R.id.tv_time_2);
        faceView = labelContainer.findViewById(R.id.iv_face);
        faceResId = R.drawable.minesweeper_face_think;
        faceView.setImageResource(faceResId);
        faceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The face button starts a new game at once, with no mode dialog. startNewGame
                // still refuses while a hint or a busy board is active.
                startNewGame(true, true, false, false);
            }
        });
        difficultyText = labelContainer.getRootView().findViewById(R.id.tv_difficulty_2);
        difficultyText.setTextColor(ResUtils.getColor(R.color.minesweeper_toolbar_text_color));
        difficultyText.setText(MenuDialog.getModeName(difficulty));
        difficultyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The difficulty label opens the mode dialog instead of starting straight away.
                startNewGame(true, true, true, false);
            }
        });
        mapSizeText = labelContainer.getRootView().findViewById(R.id.tv_difficulty_3);
        mapSizeText.setTextColor(ResUtils.getColor(R.color.minesweeper_toolbar_text_color));
        updateTimeText(false);
    }

    /**
     * Does nothing without an Activity, or while the round is ending with a banner or ad, or while
     * the board is busy or showing a hint. Otherwise it either runs launchGame or opens the mode
     * dialog with launchGame and launchReplay as its actions.
     */
    public void startNewGame(final boolean showAdOnNew, boolean cancelable, final boolean showDialog, final boolean toContinue) {
        if (getActivity() == null) {
            return;
        }
        if (isRoundEnded() || gameBoard.isHintShowing() || gameBoard.isBusy()) {
            return;
        }
        final Runnable launchGame = new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                Dialog dialog = resultDialog;
                // The result dialog is closed here only when AppClock reports an elapsed time
                // above zero.
                if (dialog != null && dialog.isShowing() && AppClock.getInstance().getElapsed() > 0L) {
                    resultDialog.dismiss();
                    resultDialog = null;
                }
                modeDialog = null;
                // An ad is offered only when the caller asks for it and mode is 1.
                boolean offerAd = showAdOnNew && mode == 1;
                boolean adShown = false;
                if (offerAd) {
                    adShown = NativeAdConfig.getInstance().showAdIfReady(new int[]{1, 0}, 17003);
                }
                Bundle bundle = new Bundle();
                bundle.putString("ad_shown", adShown ? "1" : "0");
                bundle.putString("difficulty", "" + GameSettings.getInstance().getDifficulty());
                MinesweeperGame.getInstance().logEvent("new_game", bundle);
                // When an ad is shown, only the difficulty is stored on the Activity as
                // pendingIndex. Otherwise the Activity starts the game at once at the difficulty
                // in settings.
                if (adShown) {
                    ((GameActivity) getActivity()).pendingIndex = GameSettings.getInstance().getDifficulty();
                } else {
                    ((GameActivity) getActivity()).startGame(GameSettings.getInstance().getDifficulty(), true);
                }
            }
        };
        // Replay has no logic of its own. It starts a new game exactly like launchGame.
        final Runnable launchReplay = new Runnable() {
            @Override
            public void run() {
                launchGame.run();
            }
        };
        // Any earlier menu dialog is dismissed before a new one opens, so at most one is tracked
        // in modeDialog.
        BaseDialog existing = modeDialog;
        if (existing != null) {
            existing.dismiss();
            modeDialog = null;
        }
        if (showDialog) {
            modeDialog = MenuDialog.showModeDialog(getActivity(), launchGame, launchReplay, cancelable, toContinue);
        } else {
            launchGame.run();
        }
    }

    /**
     * Board data and the full game state are written only when the board returns a non-null save
     * string. The pause time, the click mode and the timer stop happen either way.
     */
    public void saveGame() {
        String boardData = gameBoard.saveGame();
        if (boardData != null) {
            gameBoard.scoreHistory.persist();
            GameSettings.getInstance().saveGameState(boardData, difficulty,
                customWidth, customHeight, timer.getElapsed(), mode,
                gameEnded, flagCount, stepCount, retryCount, hintsUsed);
        }
        GameSettings.getInstance().setLong("KEY_LAST_PAUSE_TIME", System.currentTimeMillis());
        // Read back by layoutListener as the second argument to restoreGame.
        GameSettings.getInstance().setBoolean("KEY_SAVED_SINGLE_CLICK_MODE", gameBoard.isSingleClickMode());
        timer.stop();
        hasPendingSave = true;
    }

    public void resumeGame() {
        timer.resume();
    }

    /**
     * Called when a new board is ready. It resets the timer to zero and resumes it, then refreshes
     * the size label, for example "16x30", and the bomb counter.
     */
    public void onNewBoard() {
        if (getActivity() == null) {
            return;
        }
        timer.setElapsed(0L);
        timer.resume();
        int[] size = gameBoard.getMapSize();
        mapSizeText.setText(size[0] + "x" + size[1]);
        updateBombCount();
    }

    /**
     * Clears the input lock, starts the timer if asked, and enables the hint button only for a
     * round that is still running and has been tapped.
     */
    public void onInputEnd(boolean startTimer) {
        inputLocked = false;
        if (startTimer) {
            timer.start();
        }
        updateHintButton(!gameEnded && gameBoard.isTapped());
    }

    public void unlockInput() {
        inputLocked = false;
    }

    public void lockInput() {
        inputLocked = true;
    }

    public boolean isPaused() {
        return inputLocked;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A disabled button and its free badge are drawn at half opacity. Enabled ones are fully
     * opaque.
     */
    public final void updateHintButton(boolean enabled) {
        hintButton.setEnabled(enabled);
        hintButton.setAlpha(enabled ? 1.0f : 0.5f);
        freeHintIcon.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public final boolean isRestored() {
        return restored;
    }

    /**
     * True only after the round has ended and bannerShown or adPending is set. startNewGame uses
     * it to refuse a new game during that window.
     */
    public boolean isRoundEnded() {
        return gameEnded && (bannerShown || adPending);
    }

    public boolean isEndAnimating() {
        return victoryPlaying || adPending;
    }

    /**
     * Opens the second-chance dialog after a loss. The player can continue by watching an ad or
     * spending diamonds, or give up. onRetry runs only when the dialog closes without a continue.
     */
    public void showCountdownDialog(final Runnable onRetry, float revealRatio) {
        if (getActivity() == null) {
            return;
        }
        // The round counts as ended while the dialog is open, which blocks hints. retryGame clears
        // the flag if the player continues.
        gameEnded = true;
        String retryLabel = ResUtils.getString(R.string.lib_once_more);
        countdownDialog = new CountdownDialog(getActivity(),
            R.drawable.minesweeper_icon_boom,
            R.drawable.minesweeper_toolbar_play,
            retryLabel, true,
            R.drawable.minesweeper_box_light) {
            @Override
            public void dismiss() {
                // Without a continue the dialog animates out before closing. On a continue it
                // closes at once.
                if (!countdownDialog.isContinued()) {
                    animateOut(new Runnable() {
                        @Override
                        public void run() {
                            dismissNow();
                        }
                    });
                } else {
                    super.dismiss();
                }
            }

            public void dismissNow() {
                super.dismiss();
            }
        };
        // The ratio is truncated to whole percent. For example 0.437 becomes 43.7 and is shown as
        // "43%".
        countdownDialog.setMessage((int) (revealRatio * 100.0f) + "%");
        countdownDialog.setCountdownTime(5000L);
        boolean hasAd = NativeAdConfig.getInstance().hasAd(0, 17012);
        // The ad button is hidden when no ad is ready for this placement when the dialog opens.
        if (!hasAd) {
            countdownDialog.setAdButtonVisible(false);
        } else {
            countdownDialog.setOnAdClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isHandled and markHandled make sure only one of the ad, diamond and give-up
                    // buttons acts on each dialog.
                    if (countdownDialog.isHandled()) {
                        return;
                    }
                    countdownDialog.markHandled();
                    boolean shown = NativeAdConfig.getInstance().showAdIfReady(new int[]{0}, 17012);
                    if (!shown) {
                        ToastHelper.show(R.string.lib_try_later, Toast.LENGTH_LONG);
                    }
                }
            });
        }
        countdownDialog.setOnDiamondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countdownDialog.isHandled()) {
                    return;
                }
                countdownDialog.markHandled();
                // Continuing costs two diamonds. With fewer, an unlock dialog offers the diamond
                // shop and nothing is spent.
                if (GameSettings.getInstance().getDiamonds() < 2L) {
                    final DiamondUnlockDialog diamondDialog = new DiamondUnlockDialog(
                        getActivity(),
                        ResUtils.getString(R.string.lib_unlock),
                        ResUtils.getString(R.string.lib_current),
                        GameSettings.getInstance().getDiamonds(),
                        ResUtils.getString(R.string.lib_not_enough_diamonds)
                    );
                    diamondDialog.setDiamondNumColor(ResUtils.getColor(R.color.minesweeper_button_text));
                    diamondDialog.setPositiveButton(ResUtils.getString(R.string.lib_get_diamond), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((GameActivity) getActivity()).showDiamondShop();
                            diamondDialog.dismiss();
                        }
                    });
                    diamondDialog.setNegativeButton(ResUtils.getString(R.string.lib_button_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diamondDialog.dismiss();
                        }
                    });
                    diamondDialog.show();
                } else {
                    minesweeper.services.GameTimer.spendDiamonds(getActivity(), 2L);
                    // setContinued must come before dismiss. The overridden dismiss then closes at
                    // once, and the dismiss listener logs continue_game without running onRetry.
                    countdownDialog.setContinued(true);
                    countdownDialog.dismiss();
                    retryGame();
                }
            }
        });
        countdownDialog.setOnGiveUpClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownDialog.isHandled()) {
                    return;
                }
                countdownDialog.markHandled();
                countdownDialog.dismiss();
            }
        });
        // Logs one of three outcomes. continue_game is logged when a continue was marked.
        // Otherwise bomb_over is logged if the countdown ran out and give_up if it did not, and in
        // both of those cases onRetry runs.
        countdownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String event;
                if (!countdownDialog.isContinued()) {
                    if (onRetry != null) {
                        onRetry.run();
                    }
                    event = countdownDialog.isTimeUp() ? "bomb_over" : "give_up";
                } else {
                    event = "continue_game";
                }
                Bundle bundle = new Bundle();
                bundle.putString("event", event);
                MinesweeperGame.getInstance().logEvent("dialog_countdown", bundle);
                // Clearing the field lets retryGame and later calls see that no countdown dialog
                // is open.
                countdownDialog = null;
            }
        });
        countdownDialog.show();
        // The countdown starts only after show, so the 5000 ms begin once the dialog is on screen.
        countdownDialog.startCountdown();
    }

    public final void showGameEndDialog(final boolean won, final boolean isNewRecord,
        final int width, final int height, final boolean isMajor,
        final String recordTime, final boolean shouldRetry, float revealRatio) {
        // Any open mode dialog is closed first, so the result dialog never sits behind it.
        if (modeDialog != null && modeDialog.isShowing()) {
            modeDialog.dismiss();
            modeDialog = null;
        }
        if (getActivity() == null) {
            return;
        }
        // Stats are recorded here, once per round because of statsRecorded, before the dialog
        // reads the duration.
        recordGameEnd(won);
        long duration = timer.getElapsed();
        // A negative elapsed time is shown as zero.
        if (duration < 0L) {
            duration = 0L;
        }
        resultDialog = new GameEndDialog(getActivity(), difficulty, duration, customWidth, customHeight,
            gameEnded, won, mode == 2, isNewRecord, width, height, recordTime, revealRatio,
            hintsUsed > 0 || retryCount > 0, gameBoard.isSingleClickMode());
        resultDialog.setContinueListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                // Only a dialog opened as the major variant shows an ad after Continue. The
                // callers here pass false.
                if (isMajor) {
                    NativeAdConfig.getInstance().showAdIfReady(new int[]{1, 0}, 17005);
                }
            }
        });
        resultDialog.setReplayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With random difficulty or explore mode on, Replay first picks a new random size.
                // In explore mode that costs one diamond, and with no diamonds it opens the unlock
                // dialog and starts nothing.
                if (GameSettings.getInstance().isRandomDifficulty() || GameSettings.getInstance().isExploreMode()) {
                    if (GameSettings.getInstance().isExploreMode()) {
                        if (GameSettings.getInstance().getDiamonds() < 1L) {
                            final DiamondUnlockDialog diamondDialog = new DiamondUnlockDialog(
                                getActivity(),
                                ResUtils.getString(R.string.lib_explore_mode),
                                ResUtils.getString(R.string.lib_current),
                                GameSettings.getInstance().getDiamonds(),
                                ResUtils.getString(R.string.lib_not_enough_diamonds)
                            );
                            diamondDialog.setDiamondNumColor(ResUtils.getColor(R.color.minesweeper_button_text));
                            diamondDialog.setPositiveButton(ResUtils.getString(R.string.lib_get_diamond), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((GameActivity) getActivity()).showDiamondShop();
                                    diamondDialog.dismiss();
                                }
                            });
                            diamondDialog.setNegativeButton(ResUtils.getString(R.string.lib_button_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    diamondDialog.dismiss();
                                }
                            });
                            diamondDialog.show();
                            return;
                        }
                        minesweeper.services.GameTimer.spendDiamonds(getActivity(), 1L);
                    }
                    int size = GameSettings.getInstance().randomSize();
                    // The random size is stored as the difficulty, so the startNewGame call below
                    // and the Activity pick it up from settings.
                    GameSettings.getInstance().setDifficulty(size);
                }
                startNewGame(true, true, false, false);
            }
        });
        resultDialog.setDifficultyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewGame(true, true, true, false);
            }
        });
        resultDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                // Same flow as launchGame in startNewGame, but the ad is always offered, whatever
                // the mode.
                boolean adShown = NativeAdConfig.getInstance().showAdIfReady(new int[]{1, 0}, 17003);
                Bundle bundle = new Bundle();
                bundle.putString("ad_shown", adShown ? "1" : "0");
                bundle.putString("difficulty", "" + GameSettings.getInstance().getDifficulty());
                MinesweeperGame.getInstance().logEvent("new_game", bundle);
                if (adShown) {
                    ((GameActivity) getActivity()).pendingIndex = difficulty;
                } else {
                    ((GameActivity) getActivity()).startGame(GameSettings.getInstance().getDifficulty(), !adShown);
                }
            }
        });
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field lets startNewGame and enableSpecialMode see that the dialog
                // is gone.
                resultDialog = null;
            }
        });
        boolean reviewReady = false;
        // The review prompt is considered only after a win, and only while the stored star rating
        // is below 5.
        if (won && GameSettings.getInstance().getInt("KEY_STAR", 0) < 5) {
            try {
                // Any failure reading the thresholds from ConfigManager is ignored, and the play
                // is still recorded with whatever thresholds ReviewPrompter already holds.
                ReviewPrompter.setThresholds(
                    ConfigManager.getInstance().getInt(ResUtils.getString(R.string.minesweeper_review_min_play_times)),
                    ConfigManager.getInstance().getInt(ResUtils.getString(R.string.minesweeper_review_max_re_ask_times))
                );
            } catch (Exception e) { }
            ReviewPrompter.recordPlay();
            reviewReady = ReviewPrompter.shouldAsk();
            // Marking the prompt as asked and persisting it before showing the rate dialog keeps
            // the re-ask count correct even if the app closes.
            if (reviewReady) {
                ReviewPrompter.markAsked();
                ReviewPrompter.persist();
            }
        }
        // Tells the result dialog whether the rate dialog will follow, so the two do not compete.
        resultDialog.setSkipShowAction(reviewReady);
        resultDialog.show();
        if (reviewReady) {
            ((GameActivity) getActivity()).showRateDialog();
        }
    }

    /**
     * Without an Activity, or in e-ink mode, the effect is skipped and onComplete is only posted.
     * Otherwise a full-size overlay is added to the board and redraws itself until the effect
     * reports it is finished.
     */
    public final void playRevealEffect(Runnable onComplete) {
        if (getActivity() == null || GameSettings.getInstance().isEInkMode()) {
            BackgroundTaskUtil.post(onComplete);
            return;
        }
        final RevealEffect revealEffect = new RevealEffect();
        revealEffect.init(getActivity(), gameBoard.getWidth(), gameBoard.getHeight());
        // A one-element array lets the overlay's own anonymous class refer to the overlay in its
        // redraw Runnable.
        final View[] overlay = new View[1];
        overlay[0] = new View(getActivity()) {
            public boolean drawn = false;
            public Runnable redraw = new Runnable() {
                @Override
                public void run() {
                    overlay[0].invalidate();
                }
            };
            @Override
            public void onDraw(Canvas canvas) {
                if (revealEffect.isFinished()) {
                    // drawn makes sure onComplete is scheduled only once, 1200 ms after the effect
                    // ends, even though onDraw can run many more times.
                    if (!drawn && onComplete != null) {
                        drawn = true;
                        BackgroundTaskUtil.postDelayed(onComplete, 1200L);
                    }
                    return;
                }
                long startTime = System.currentTimeMillis();
                revealEffect.draw(canvas);
                long elapsed = System.currentTimeMillis() - startTime;
                // Aim for roughly one frame every 20 ms.
                long delay = elapsed > 20L ? 0L : 20L - elapsed;
                gameBoard.postDelayed(redraw, delay);
            }
        };
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay stays on the board until clearVictoryIcon removes all the board's children.
        gameBoard.addView(overlay[0], lp);
        // The effect starts from the centre of the board.
        revealEffect.start(gameBoard.getWidth() / 2, gameBoard.getHeight() / 2);
        overlay[0].invalidate();
    }

    /**
     * Adds the victory or new-record icon centred on the board and pops it in. It scales from 0 to
     * 1.6 over 300 ms around its centre, then settles from 1.6 to 1.0 over 80 ms before onComplete
     * runs.
     */
    public final void showVictoryIcon(Runnable onComplete, boolean isNewRecord, String label) {
        if (getActivity() == null) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        final ImageView icon = new ImageView(getActivity());
        int iconRes = isNewRecord ? R.drawable.minesweeper_icon_newrecord : R.drawable.minesweeper_icon_victory;
        icon.setImageResource(iconRes);
        Drawable drawable = icon.getDrawable();
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        // The string tag lets hideVictoryIcon find this view among the board's children. The size
        // tags give it the pivot for the shrink animation.
        icon.setTag("victorIconView");
        icon.setTag(R.id.minesweeper_id_width, width);
        icon.setTag(R.id.minesweeper_id_height, height);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        // Centres the icon. For example, an 800-pixel-wide board with a 200-pixel icon gives a
        // left margin of 300.
        lp.leftMargin = (gameBoard.getWidth() - width) / 2;
        lp.topMargin = (gameBoard.getHeight() - height) / 2;
        gameBoard.addView(icon, lp);
        final int halfW = width / 2;
        final int halfH = height / 2;
        Animation scaleInAnim = new ScaleAnimation(0.0f, 1.6f, 0.0f, 1.6f, halfW, halfH);
        scaleInAnim.setInterpolator(new AccelerateInterpolator());
        scaleInAnim.setDuration(300L);
        scaleInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                icon.clearAnimation();
                Animation scaleOutAnim = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, halfW, halfH);
                scaleOutAnim.setInterpolator(new AccelerateInterpolator());
                scaleOutAnim.setDuration(80L);
                icon.setAnimation(scaleOutAnim);
                scaleOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                    @Override
                    public void onAnimationStart(Animation animation) { }
                });
                AnimationUtils.disableAnimations(scaleOutAnim);
                scaleOutAnim.start();
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
            @Override
            public void onAnimationStart(Animation animation) { }
        });
        icon.setAnimation(scaleInAnim);
        AnimationUtils.disableAnimations(scaleInAnim);
        scaleInAnim.start();
    }

    /**
     * Does nothing unless a victory sequence is playing. Otherwise it stops every child animation
     * and removes all the board's children, which covers both the icon and the reveal overlay.
     */
    public void clearVictoryIcon() {
        if (victoryPlaying) {
            victoryPlaying = false;
            for (int i = 0; i < gameBoard.getChildCount(); i++) {
                View child = gameBoard.getChildAt(i);
                if (child != null) {
                    child.clearAnimation();
                }
            }
            gameBoard.removeAllViews();
        }
    }

    /**
     * Plays the reverse of showVictoryIcon: 1.0 to 1.6 over 80 ms, then 1.6 to 0 over 300 ms, and
     * then onComplete runs.
     */
    public void hideVictoryIcon(final Runnable onComplete) {
        View victoryIcon = null;
        // The loop stops at the first child tagged victorIconView. victoryIcon stays null only when
        // the board has no children, and in that case onComplete runs directly.
        for (int i = 0; i < gameBoard.getChildCount(); i++) {
            victoryIcon = gameBoard.getChildAt(i);
            Object tag = victoryIcon.getTag();
            if (tag instanceof String) {
                String tagStr = (String) tag;
                if ("victorIconView".equalsIgnoreCase(tagStr)) {
                    break;
                }
            }
        }
        if (victoryIcon == null) {
            onComplete.run();
            return;
        }
        // These sizes come from the tags set by showVictoryIcon and give the pivot at the icon's
        // centre.
        int iconWidth = (Integer) victoryIcon.getTag(R.id.minesweeper_id_width);
        int iconHeight = (Integer) victoryIcon.getTag(R.id.minesweeper_id_height);
        final int halfW = iconWidth / 2;
        final int halfH = iconHeight / 2;
        Animation scaleUpAnim = new ScaleAnimation(1.0f, 1.6f, 1.0f, 1.6f, halfW, halfH);
        final View iconRef = victoryIcon;
        scaleUpAnim.setInterpolator(new AccelerateInterpolator());
        scaleUpAnim.setDuration(80L);
        scaleUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                iconRef.clearAnimation();
                Animation scaleDownAnim = new ScaleAnimation(1.6f, 0.0f, 1.6f, 0.0f, halfW, halfH);
                scaleDownAnim.setInterpolator(new AccelerateInterpolator());
                scaleDownAnim.setDuration(300L);
                iconRef.setAnimation(scaleDownAnim);
                scaleDownAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                    @Override
                    public void onAnimationStart(Animation animation) { }
                });
                AnimationUtils.disableAnimations(scaleDownAnim);
                scaleDownAnim.start();
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
            @Override
            public void onAnimationStart(Animation animation) { }
        });
        iconRef.setAnimation(scaleUpAnim);
        AnimationUtils.disableAnimations(scaleUpAnim);
        scaleUpAnim.start();
        // Requests a redraw of the board so that the first animation frame is picked up.
        gameBoard.postInvalidate();
    }

    /**
     * Pads the remaining mine count to three digits. For example 7 becomes "007" and 42 becomes
     * "042". Counts of 100 or more, and negative counts such as "-3" after too many flags, are
     * shown without padding.
     */
    public void updateBombCount() {
        int remaining = gameBoard.getRemainingBombCount();
        if (remaining < 0) {
            bombCountText.setText("" + remaining);
        } else if (remaining < 10) {
            bombCountText.setText("00" + remaining);
        } else if (remaining < 100) {
            bombCountText.setText("0" + remaining);
        } else {
            bombCountText.setText("" + remaining);
        }
    }

    /**
     * Forwards the tick to the Activity only when one is attached.
     */
    public void tickHeartTimer() {
        if (getActivity() != null) {
            ((GameActivity) getActivity()).tickHeartTimer();
        }
    }

    /**
     * Runs one solver step only while the round is still running and no animation is playing. The
     * hint button checks the same conditions before it gets here.
     */
    public void showBoardHint() {
        if (!gameEnded && animationFinished) {
            gameBoard.runSolverStep();
        }
    }

    /**
     * Shows whole seconds as three digits, capped at 999. For example 1234 ms gives 1 second and
     * "001", and any time of 1000 seconds or more shows "999". The force argument is not read.
     */
    public void updateTimeText(boolean force) {
        if (timeText == null || getActivity() == null) {
            return;
        }
        long seconds = timer.getElapsed() / 1000L;
        if (seconds <= 0L) {
            timeText.setText("000");
        } else if (seconds < 10L) {
            timeText.setText("00" + seconds);
        } else if (seconds < 100L) {
            timeText.setText("0" + seconds);
        } else if (seconds > 999L) {
            timeText.setText("999");
        } else {
            timeText.setText("" + seconds);
        }
    }

    /**
     * Records the end of a round once. Leaderboard scores and time achievements go out only for a
     * win with a positive time on a board that was not restored. The time is always added to
     * KEY_TOTAL_GAME_TIME.
     */
    public void recordGameEnd(boolean won) {
        if (statsRecorded || timer == null) {
            return;
        }
        statsRecorded = true;
        long duration = timer.getElapsed();
        if (won && duration > 0L && !isRestored()) {
            GooglePlayHelper.getInstance().submitScore(getActivity(), difficulty, duration);
            GooglePlayHelper.getInstance().unlockTimeAchievements(getActivity(), difficulty, duration);
        }
        long totalTime = GameSettings.getInstance().getLong("KEY_TOTAL_GAME_TIME", 0L);
        GameSettings.getInstance().setLong("KEY_TOTAL_GAME_TIME", totalTime + timer.getElapsed());
        Bundle bundle = new Bundle();
        // For difficulty 102 the game_end event carries an empty bundle. For 104 the result and
        // click-mode fields are left out.
        if (difficulty != 102) {
            bundle.putInt("difficulty", difficulty);
            bundle.putString("time", "" + timer.getElapsed() / 1000L);
            bundle.putInt("retry", retryCount > 0 ? 1 : 0);
            bundle.putInt("hint", hintsUsed > 0 ? 1 : 0);
            if (difficulty != 104) {
                int result = 0;
                if (won) {
                    result = 1;
                } else {
                    result = 2;
                }
                bundle.putInt("result", result);
                bundle.putInt("singleClickMode", gameBoard.isSingleClickMode() ? 1 : 0);
            }
        }
        MinesweeperGame.getInstance().logEvent("game_end", bundle);
    }

    /**
     * Clamps a negative time to zero and asks GameEndDialog for the reward, using the board's
     * score total and tile size. handleVictory compares the result with the stored best score to
     * detect a new record.
     */
    public final long computeScore() {
        long duration = timer.getElapsed();
        if (duration < 0L) {
            duration = 0L;
        }
        return GameEndDialog.computeReward(difficulty, duration, customWidth, customHeight, gameBoard.getScoreTotal(),
            gameBoard.getTilesSize());
    }

    /**
     * Continues the lost round. setContinued is set before any dismiss, so the countdown dialog's
     * listener logs a continue and skips onRetry. The round then reopens: the retry count goes up,
     * the timer resumes, and the hint state and bomb counter are refreshed.
     */
    public void retryGame() {
        if (countdownDialog != null) {
            countdownDialog.setContinued(true);
            if (countdownDialog.isShowing()) {
                countdownDialog.dismiss();
            }
        }
        retryCount++;
        gameEnded = false;
        timer.resume();
        gameBoard.clearHintState();
        updateBombCount();
    }

}
