package game.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.dialog.AppClock;

import com.galnono.android.game.minesweeper.FreshStart;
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
    protected static final int[] WALL = {4, 0, 4, 1, 4, 2, 4, 3, 4, 4, 4, 5, 4, 6, 4, 7, 4, 8, 8, 8};

    protected ActivityController<GameActivity> controller;
    protected GameFragment fragment;
    protected GameBoard board;

    @Before
    public void clearSettings() {
        FreshStart.reset();
        AppClock.getInstance().setHearts(AppClock.maxHearts);
    }

    protected void start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        fragment = controller.get().board;
        board = fragment.gameBoard;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void placeMines(int... cells) {
        for (Tile t : board.mineMap.tiles) {
            t.bomb = false;
        }
        for (int i = 0; i < cells.length; i += 2) {
            tile(cells[i], cells[i + 1]).bomb = true;
        }
        board.mineMap.updateNearBombCounts();
    }

    protected Tile tile(int column, int row) {
        return board.mineMap.getTile(column, row);
    }

    protected void touch(int action, int column, int row) {
        CellView view = board.findTileView(tile(column, row));
        float x = view.bounds.exactCenterX() * board.scale + board.offsetX;
        float y = view.bounds.exactCenterY() * board.scale + board.offsetY;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        board.dispatchTouchEvent(event);
        event.recycle();
    }

    protected void tap(int column, int row) {
        touch(MotionEvent.ACTION_DOWN, column, row);
        touch(MotionEvent.ACTION_UP, column, row);
        idle();
    }

    protected void longPress(int column, int row) {
        touch(MotionEvent.ACTION_DOWN, column, row);
        idleFor(400);
        touch(MotionEvent.ACTION_UP, column, row);
        idle();
    }

    protected int revealed() {
        int count = 0;
        for (Tile t : board.mineMap.tiles) {
            count += t.up ? 1 : 0;
        }
        return count;
    }

    protected String counter() {
        return fragment.bombCountText.text;
    }

    /** Wins the easy board: the wall of mines, a tap left of it, then one right of it. */
    protected void win() {
        placeMines(WALL);
        tap(0, 0);
        idleFor(10000);
        // After the win the flags keep waving, so the looper is never idle: time is stepped.
        touch(MotionEvent.ACTION_DOWN, 6, 4);
        touch(MotionEvent.ACTION_UP, 6, 4);
        idleFor(1000);
        // The victory overlay advances as the screen draws it; the dialog follows.
        View overlay = board.getChildAt(board.getChildCount() - 1);
        Canvas canvas = new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 50; frame++) {
            overlay.draw(canvas);
            idleFor(20);
        }
        idleFor(5000);
    }
}
