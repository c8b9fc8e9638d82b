/*
 * Plays whole games through BoardHarness on the default 9x9 board with ten mines: 81 tiles and a
 * counter of "010". The tests cover opening an area with the first tap, flagging by long press,
 * chords, single-click mode, hints, a loss with a paid continue, a win with its score, statistics,
 * Play Games and ad calls, and sharing. They also cover restoring a game after the activity is
 * destroyed. Mines are moved with placeMines right after start, so every count below follows from
 * a known layout. Touches go through the board's dispatchTouchEvent, and the main looper is idled
 * or stepped so that delayed work runs.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.TextView;

import app.dialog2.GameEndDialog;
import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import minesweeper.services.GooglePlayHelper;
import minesweeper.services.NativeAdConfig;
import minesweeper.services.PlayServicesAndAdsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import com.galnono.android.game.minesweeper.R;
import res.ModeConstants;

import theme.ThemeManager;

/**
 * The game as a player meets it: GameActivity under Robolectric, touches on its board and
 * clicks on its views.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest extends BoardHarness {

    @Test
    public void playFirstTapOpensAnAreaLongPressFlagsAndDoubleTapChords() {
        start();
        // The counter is the number of flags still allowed, zero-padded to three digits: ten mines
        // and no flags give "010".
        assertEquals(81, board.mineMap.tiles.size());
        assertEquals("010", counter());
        // Mines all round the tapped tile: the first tap moves them away.
        placeMines(3, 3, 3, 4, 3, 5, 4, 3, 4, 4, 4, 5, 5, 3, 5, 4, 5, 5, 0, 0);
        tap(4, 4);
        // The first tap moved the mines away, leaving the tapped tile safe with no mine around it.
        // At least the tile and its eight neighbours therefore open.
        assertTrue(tile(4, 4).up);
        assertFalse(tile(4, 4).bomb);
        assertEquals(0, tile(4, 4).getNearBombCount());
        assertTrue(revealed() >= 9);
        assertFalse(fragment.gameEnded);

        // A number (3,0) beside an unopened safe tile (4,0): the chord opens it once (4,1) is
        // flagged.
        controller.get().startGame(2, true);
        idle();
        fragment = controller.get().board;
        // Column 4 holds mines from row 1 down, with more at (5,0) and (8,8). The tap at (0,0)
        // opens columns 0 to 3, which is 36 tiles. (3,0) shows 1 because its only mine neighbour
        // is (4,1), and (4,0) next to it stays hidden.
        placeMines(4, 1, 4, 2, 4, 3, 4, 4, 4, 5, 4, 6, 4, 7, 4, 8, 5, 0, 8, 8);
        tap(0, 0);
        assertEquals(36, revealed());
        longPress(4, 1);
        assertTrue(tile(4, 1).flag);
        // Flagging takes one from the counter: from 10 down to "009".
        assertEquals("009", counter());
        // A single tap on the number opens nothing. The second quick tap chords, and since the
        // number's one mine is flagged, (4,0) opens.
        tap(3, 0);
        assertFalse(tile(4, 0).up);
        tap(3, 0);
        assertTrue(tile(4, 0).up);
        assertFalse(fragment.gameEnded);
    }

    @Test
    public void singleClickTapFlagsAndSecondQuickTapOpens() {
        // Stored before start(), so the game reads single-click mode when the board is built.
        GameSettings.getInstance().setBoolean("KEY_SINGLE_CLICK_MODE", true);
        start();
        placeMines(WALL);
        // The first move needs the second tap too.
        tap(0, 0);
        assertFalse(tile(0, 0).up);
        tap(0, 0);
        assertEquals(36, revealed());

        // A single tap with no second tap within 250 ms flags the tile. (4,4) is a mine, and the
        // counter drops to "009".
        tap(4, 4);
        idleFor(250);
        assertTrue(tile(4, 4).flag);
        assertFalse(tile(4, 4).up);
        assertEquals("009", counter());

        // Two quick taps open the tile without flagging it.
        tap(6, 4);
        tap(6, 4);
        assertTrue(tile(6, 4).up);
        assertFalse(tile(6, 4).flag);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hintMarksProvenMinesAndCountsFreeHints() {
        start();
        placeMines(WALL);
        tap(0, 0);
        // After the first opening, the hint button is enabled.
        assertTrue(fragment.hintButton.isEnabled());
        fragment.hintButton.performClick();
        idle();
        // Every tile of column 4, the whole wall, reaches progress 1 as a proven mine, and one
        // hint is counted in the settings.
        assertTrue(board.isSolverDirty());
        for (int row = 0; row < 9; row++) {
            assertEquals(1f, tile(4, row).progress, 0f);
        }
        assertEquals(1, GameSettings.getInstance().getInt("KEY_HINT_COUNT", 0));
        // A proven mine is tinted red; an unknown hidden tile keeps its grey face.
        Bitmap screen = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(screen));
        int marked = pixel(screen, 4, 4);
        int unknown = pixel(screen, 6, 4);
        // A marked tile has red at least 60 above green. The unknown tile's red and green stay
        // within 30 of each other, so it is greyish.
        assertTrue(Color.red(marked) > Color.green(marked) + 60);
        assertTrue(Math.abs(Color.red(unknown) - Color.green(unknown)) < 30);
    }

    /**
     * Maps a tile's centre from board coordinates to a bitmap pixel by scaling and then adding the
     * offset, the same transform BoardHarness.touch uses.
     */
    int pixel(Bitmap screen, int column, int row) {
        Rect bounds = board.findTileView(tile(column, row)).bounds;
        return screen.getPixel((int) (bounds.exactCenterX() * board.scale + board.offsetX),
            (int) (bounds.exactCenterY() * board.scale + board.offsetY));
    }

    @Test
    public void loseShowsCountdownAndContinuingCostsTwoDiamonds() {
        start();
        placeMines(WALL);
        tap(0, 0);
        // The diamond balance is read after the opening tap, so the check after the continue
        // isolates its cost.
        long diamonds = GameSettings.getInstance().getDiamonds();
        // 36 of the 71 safe tiles are open when the mine is hit. The countdown to continue appears
        // within 500 ms instead of the game ending.
        tap(4, 4);
        assertTrue(tile(4, 4).hitBomb);
        idleFor(500);
        assertNotNull(fragment.countdownDialog);
        assertTrue(fragment.countdownDialog.isShowing());
        assertEquals("50%", fragment.countdownDialog.messageView.getText().toString());

        // Paying with diamonds takes 2 from the balance and keeps the game going. The hit mine is
        // turned into a flag and stays hidden, the counter drops to "009", and the retry count
        // becomes 1.
        fragment.countdownDialog.diamondButton.performClick();
        idle();
        assertEquals(diamonds - 2, GameSettings.getInstance().getDiamonds());
        assertFalse(fragment.gameEnded);
        assertTrue(tile(4, 4).flag);
        assertFalse(tile(4, 4).up);
        assertEquals("009", counter());
        assertEquals(1, fragment.retryCount);
    }

    @Test
    public void winningShowsResultWithScoreStoresStatisticsAndShares() {
        // The recording helpers replace the Play Games and ad singletons before start(), so the
        // activity uses them. Calls made during the first two seconds are cleared, leaving only
        // the calls from the win.
        PlayServicesAndAdsTest.RecordingHelper games = new PlayServicesAndAdsTest.RecordingHelper();
        GooglePlayHelper.InstanceHolder.instance = games;
        PlayServicesAndAdsTest.RecordingAds ads = new PlayServicesAndAdsTest.RecordingAds();
        NativeAdConfig.Holder.instance = ads;
        start();
        idleFor(2000);
        games.calls.clear();
        ads.calls.clear();
        win();
        GameEndDialog dialog = fragment.resultDialog;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Play Games is handed the score and the time achievements and, signed out, stops there;
        // the result dialog asks for its interstitial, gets none and stays up.
        assertEquals(Arrays.asList("submitScore 2", "unlockTimeAchievements 2"), games.calls);
        assertEquals(Arrays.asList("showAdIfReady [1, 0] 17006"), ads.calls);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        long elapsed = fragment.timer.getElapsed();
        // win() lets 10 seconds pass after the first tap and then makes the final tap, so the
        // elapsed time falls between 10000 and 11000 ms.
        assertTrue(elapsed >= 10000 && elapsed < 11000);
        // The score is 110 plus 3 for each whole second under 81 seconds. For example, an elapsed
        // time of 10500 gives (81000 - 10500) / 1000 = 70 by long division, so 110 + 210 = 320.
        long score = GameEndDialog.computeReward(2, elapsed, 0, 0, 0, 81);
        assertEquals(110 + 3 * ((81000 - elapsed) / 1000), score);
        assertEquals(String.valueOf(score), ((TextView) dialog.findViewById(R.id.tv_score)).getText().toString());
        // The statistics for normal mode, level 2, show one win in one game, and the highest score
        // and shortest time are this game's.
        assertEquals(1, GameSettings.getInstance().getWinTimes(ModeConstants.MODE_NORMAL, 2));
        assertEquals(1, GameSettings.getInstance().getTotalTimes(ModeConstants.MODE_NORMAL, 2));
        assertEquals(score, GameSettings.getInstance().getHighestScore(ModeConstants.MODE_NORMAL, 2));
        assertEquals(elapsed, GameSettings.getInstance().getMinTime(ModeConstants.MODE_NORMAL, 2));

        // Share: the result dialog hands a text to the system chooser.
        dialog.findViewById(R.id.iv_share).performClick();
        // The share click starts a chooser activity. The SEND intent that carries the text is
        // nested inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
    }

    @Test
    public void leavingAndComingBackRestoresBoardFlagsAndClock() {
        start();
        placeMines(WALL);
        tap(0, 0);
        // Flags the mine at (4,4), then lets five seconds of play time pass before leaving.
        longPress(4, 4);
        idleFor(5000);
        // Tearing the activity down saves the game. The points string is stored only after
        // destroy, so the restored board must read it from the settings.
        controller.pause().stop().destroy();
        GameSettings.getInstance().setString("KEY_SAVED_POINTS", "[7]");

        start();
        assertTrue(fragment.isRestored());
        // The saved points come back and stay stored until the next save.
        assertEquals(7, board.getScoreTotal());
        assertEquals("[7]", GameSettings.getInstance().getString("KEY_SAVED_POINTS", null));
        assertEquals(36, revealed());
        assertTrue(tile(4, 4).flag);
        assertTrue(tile(8, 8).bomb);
        assertEquals("009", counter());
        long elapsed = fragment.timer.getElapsed();
        // Only the five seconds before leaving count. Three more seconds then show "008".
        assertTrue(elapsed >= 5000 && elapsed < 6000);
        idleFor(3000);
        assertEquals("008", fragment.timeText.text);

        // A configuration change recreates the screen: the old one lets go of its listeners.
        GameActivity old = controller.get();
        // Recreating the activity must remove the old one's theme and ad listeners and register
        // the new one's, or the singletons would keep calling the discarded screen.
        controller.recreate();
        assertFalse(ThemeManager.getInstance().listeners.contains(old.themeRefresher));
        assertFalse(NativeAdConfig.getInstance().listeners.contains(old.adCallback));
        assertTrue(ThemeManager.getInstance().listeners.contains(controller.get().themeRefresher));
        assertTrue(NativeAdConfig.getInstance().listeners.contains(controller.get().adCallback));
    }
}
