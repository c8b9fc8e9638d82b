/*
 * Checks game rules on boards with known mine layouts. The cases are a flood fill on the 16x30
 * expert board, a diamond found in explore mode, chords with missing or wrong flags, a loss below
 * the continue share, a loss when the countdown runs out, the clock's start and pause, the result
 * dialog's blink timing, and a pinch on a zoom layout with no listener. Each test starts from
 * FreshStart with full hearts, through BoardHarness's @Before.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import app.dialog.DiamondUnlockDialog;
import app.dialog2.GameEndDialog;
import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.view.ZoomFrameLayout;

import minesweeper.game.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.galnono.android.game.minesweeper.R;
import res.ModeConstants;

/**
 * The rules play rests on: flood fill, chord, win and loss detection, the clock, and the
 * countdown's other ways out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends BoardHarness {

    @Test
    public void expertFloodPastHundredStepsOpensEverySafeTileAndWinsWithoutFlags() {
        // Difficulty 5 gives the 16x30 board. With its one mine in the far corner at (15,29), one
        // tap at (0,0) must open all 480 - 1 = 479 safe tiles and win without a single flag.
        GameSettings.getInstance().setDifficulty(5);
        start();
        assertEquals("16x30", fragment.mapSizeText.getText().toString());
        placeMines(15, 29);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_UP, 0, 0);
        // The win starts the waving flags, so time is stepped rather than idled out.
        idleFor(100);
        int revealed = 0;
        for (Tile t : board.mineMap.tiles) {
            revealed += t.up ? 1 : 0;
        }
        // Every tile except the mine is open.
        assertEquals(479, revealed);
        assertFalse(tile(15, 29).up);
        assertTrue(fragment.gameEnded);
        assertTrue(board.isGameWon());
    }

    @Test
    public void exploreDiamondFoundOnTheBoardIsCredited() {
        GameSettings.getInstance().setExploreMode(true);
        GameSettings.getInstance().setDifficulty(3);
        start();
        Tile diamond = null;
        // Explore mode places a diamond tile on the board, and the loop keeps the last one it
        // finds.
        for (Tile t : board.mineMap.tiles) {
            diamond = t.diamond ? t : diamond;
        }
        long diamonds = GameSettings.getInstance().getDiamonds();
        // The one mine goes to row 0, at column 15 if the diamond is in column 0 and at column 0
        // otherwise. It therefore never shares the diamond's column, and the tap on the diamond is
        // safe.
        placeMines(diamond.position.column == 0 ? 15 : 0, 0);
        touch(MotionEvent.ACTION_DOWN, diamond.position.column, diamond.position.row);
        touch(MotionEvent.ACTION_UP, diamond.position.column, diamond.position.row);
        idleFor(2000);
        assertTrue(diamond.up);
        // Opening the diamond tile adds one diamond to the balance.
        assertEquals(diamonds + 1, GameSettings.getInstance().getDiamonds());
    }

    @Test
    public void chordNeedsMatchingFlagsAndAWrongFlagOpensTheMine() {
        start();
        // This is the same layout as the chord in GamePlayTest: (3,0) shows 1, with the safe tile
        // (4,0) and the mine (4,1) hidden beside it.
        placeMines(4, 1, 4, 2, 4, 3, 4, 4, 4, 5, 4, 6, 4, 7, 4, 8, 5, 0, 8, 8);
        tap(0, 0);
        tap(3, 0);
        tap(3, 0);
        // With no flag placed, the double tap does not chord.
        assertFalse(tile(4, 0).up);
        // (4,0) is safe: with it flagged the chord opens the mine at (4,1).
        longPress(4, 0);
        tap(3, 0);
        tap(3, 0);
        // The wrong flag on (4,0) matches the count of 1, so the chord opens the other hidden
        // neighbour, (4,1), which is the mine. The wrong flag stays in place.
        assertTrue(tile(4, 1).up);
        assertTrue(tile(4, 1).hitBomb);
        assertTrue(tile(4, 0).flag);
    }

    @Test
    public void mineBelowTheShareIsShownAndRecordedAsALoss() {
        start();
        placeMines(WALL);
        // 35 of 71 safe tiles open: below the easy share of 0.5.
        tap(6, 4);
        // Because the open share is too small, hitting the mine ends the game at once. No
        // countdown is shown, the mines are revealed, the result dialog appears and one loss is
        // recorded.
        tap(4, 4);
        idleFor(1500);
        assertNull(fragment.countdownDialog);
        assertTrue(tile(4, 0).up);
        assertTrue(fragment.gameEnded);
        assertTrue(fragment.resultDialog.isShowing());
        assertEquals(1, GameSettings.getInstance().getLoseTimes(ModeConstants.MODE_NORMAL, 2));
    }

    @Test
    public void countdownShortOfDiamondsOffersTheShopAndRunningOutRecordsTheLoss() {
        // One diamond is fewer than the two a continue costs.
        GameSettings.getInstance().setDiamonds(1);
        start();
        placeMines(WALL);
        tap(0, 0);
        tap(4, 4);
        idleFor(500);
        // Short of diamonds, the button opens the unlock dialog instead, and the balance stays at
        // 1.
        fragment.countdownDialog.diamondButton.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DiamondUnlockDialog);
        assertEquals(1, GameSettings.getInstance().getDiamonds());
        // Within seven seconds the countdown runs out. The dialog is gone, the mines are shown and
        // the loss is recorded.
        idleFor(7000);
        assertNull(fragment.countdownDialog);
        assertTrue(fragment.resultDialog.isShowing());
        assertTrue(tile(4, 0).up);
        assertEquals(1, GameSettings.getInstance().getLoseTimes(ModeConstants.MODE_NORMAL, 2));
    }

    @Test
    public void clockWaitsForTheFirstTapAndStopsWhileAway() {
        start();
        placeMines(WALL);
        idleFor(3000);
        // The clock has not started before the first tap, even after three seconds.
        assertEquals("000", fragment.timeText.text);
        tap(0, 0);
        idleFor(2000);
        assertEquals("002", fragment.timeText.text);
        // Five seconds spent paused are not counted: 2 s before the pause plus 1 s after resuming
        // shows "003".
        controller.pause();
        idleFor(5000);
        controller.resume();
        idleFor(1000);
        // The five seconds away are not counted.
        assertTrue(fragment.timer.getElapsed() < 4000);
        assertEquals("003", fragment.timeText.text);
    }

    @Test
    public void resultDialogBlinksTheLevelOnceEvery300Ms() {
        GameSettings.getInstance().setTotalTimes(ModeConstants.MODE_NORMAL, 2, 2);
        start();
        GameEndDialog dialog = new GameEndDialog(controller.get(), 2, 5000L, 0, 0, false, false, false, false,
            9, 9, null, 0.5f, false, false);
        dialog.show();
        // blinkCount goes down by one with each blink, so the difference between the readings is
        // the number of blinks seen.
        int before = dialog.blinkCount;
        long startTime = SystemClock.uptimeMillis();
        for (int i = 0; i < 30; i++) {
            // Each call runs one queued main-looper task and moves the clock forward to that
            // task's time.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        int blinks = before - dialog.blinkCount;
        assertTrue(blinks > 0);
        // Blinks at least 300 ms apart mean n blinks span at least 300 * (n - 1) ms. For example,
        // 4 blinks take at least 900 ms.
        assertTrue(SystemClock.uptimeMillis() - startTime >= 300L * (blinks - 1));

        // Replay closes the dialog, and the blinking stops with it.
        dialog.findViewById(R.id.iv_replay).performClick();
        idleFor(1000);
        int left = dialog.blinkCount;
        idleFor(1000);
        // The count no longer changes once the dialog has closed.
        assertEquals(left, dialog.blinkCount);
    }

    @Test
    public void pinchBeforeAZoomListenerIsSetIsLeftAlone() {
        start();
        // Created directly, with no attributes and no zoom listener set.
        ZoomFrameLayout zoom = new ZoomFrameLayout(controller.get(), null);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 500, 0);
        zoom.dispatchTouchEvent(down);
        // The second finger goes down: ACTION_POINTER_DOWN, with pointer index 1 shifted into the
        // action's index bits.
        zoom.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 500));
        // Moves the fingers from 400/500 apart to 0/1000. With no listener set, the gesture must
        // not throw, and no listener appears.
        zoom.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 0, 1000));
        assertNull(zoom.zoomListener);
    }

    /**
     * Builds a two-finger touchscreen event at y 500, with pointer ids 0 and 1 at the left and
     * right x values.
     */
    static MotionEvent pinch(int action, float left, float right) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? left : right;
            at[i].y = 500;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
