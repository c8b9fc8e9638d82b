package game.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.dialog.AppClock;
import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.activity.GameActivity;
import com.galnono.android.game.minesweeper.view.GameBoard;

import game.CellView;

import minesweeper.game.Tile;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts GameActivity, reaches its board and plays on it with touches. The easy board's mines
 * are moved to known cells before the first tap.
 */
public abstract class BoardHarness {
    // A wall of mines down column 4 and one in the far corner: the first tap at (0,0) opens the
    // four columns left of the wall, 36 of the 71 safe tiles.
    static final int[] WALL = {4, 0, 4, 1, 4, 2, 4, 3, 4, 4, 4, 5, 4, 6, 4, 7, 4, 8, 8, 8};

    ActivityController<GameActivity> controller;
    GameFragment fragment;
    GameBoard board;

    @Before
    public void clearSettings() {
        // Settings and the heart store outlive a test: each starts from a first launch.
        GameSettings.getInstance().prefs.edit().clear().commit();
        AppClock.getInstance().setHearts(AppClock.maxHearts);
    }

    void start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        fragment = controller.get().board;
        board = fragment.gameBoard;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void placeMines(int... cells) {
        for (Tile t : board.mineMap.tiles) {
            t.bomb = false;
        }
        for (int i = 0; i < cells.length; i += 2) {
            tile(cells[i], cells[i + 1]).bomb = true;
        }
        board.mineMap.updateNearBombCounts();
    }

    Tile tile(int column, int row) {
        return board.mineMap.getTile(column, row);
    }

    void touch(int action, int column, int row) {
        CellView view = board.findTileView(tile(column, row));
        float x = view.bounds.exactCenterX() * board.scale + board.offsetX;
        float y = view.bounds.exactCenterY() * board.scale + board.offsetY;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        board.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(int column, int row) {
        touch(MotionEvent.ACTION_DOWN, column, row);
        touch(MotionEvent.ACTION_UP, column, row);
        idle();
    }

    void longPress(int column, int row) {
        touch(MotionEvent.ACTION_DOWN, column, row);
        idleFor(400);
        touch(MotionEvent.ACTION_UP, column, row);
        idle();
    }

    int revealed() {
        int count = 0;
        for (Tile t : board.mineMap.tiles) {
            count += t.up ? 1 : 0;
        }
        return count;
    }

    String counter() {
        return fragment.bombCountText.text;
    }

}
