/*
 * Describes a board layout: its size, the slot positions that get tiles, a level number, and
 * counts of mines and special tiles. createLevel chooses a preset by level number, or sizes from
 * the game settings while a time challenge is on, and returns it as a BoardSize.
 */
package minesweeper.game;

import android.util.Log;

import com.galnono.android.game.minesweeper.App;

import app.prefs.GameSettings;

import minesweeper.board.BoardSize;

import util.DeviceFlags;

import java.util.ArrayList;
import java.util.List;

public class LevelConfig {

    /**
     * GameState creates one tile for each entry here.
     */
    public List<TilePosition> slots = new ArrayList<>();

    public int width;

    public int height;

    public int level;

    public int getMineCount() {
        return mineCount;
    }

    public int getSpecialCount() {
        return specialCount;
    }

    public int mineCount;

    /**
     * Stays 0 unless setSpecialCount is called.
     */
    public int specialCount = 0;

    /**
     * Records only the size; slots start empty and the counts keep their defaults.
     */
    public LevelConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A time challenge ignores the level number. It uses the custom width, height and mine count
     * from settings, which default to 9, 9 and 10, and in landscape passes the height as the first
     * argument. Otherwise level 2 gives BoardSize(9, 9) with 10 mines, level 3 gives (16, 16) with
     * 40, and level 5 gives (30, 16) in landscape or (16, 30) in portrait with 99. Any other
     * number falls back to (9, 9) with 10. Explore mode adds 1 special tile on level 3 and 2 on
     * level 5.
     */
    public static BoardSize createLevel(int level) {
        try {
            BoardSize board = null;
            if (GameSettings.getInstance().isTimeChallenge()) {
                if (DeviceFlags.isLandscape(App.application)) {
                    board = new BoardSize(GameSettings.getInstance().getInt("KEY_CUSTOM_HEIGHT", 9), GameSettings.getInstance().getInt("KEY_CUSTOM_WIDTH", 9));
                } else {
                    board = new BoardSize(GameSettings.getInstance().getInt("KEY_CUSTOM_WIDTH", 9), GameSettings.getInstance().getInt("KEY_CUSTOM_HEIGHT", 9));
                }
                board.setMineCount(GameSettings.getInstance().getInt("KEY_CUSTOM_MINE_COUNT", 10));
            } else if (2 == level) {
                board = new BoardSize(9, 9);
                board.setMineCount(10);
            } else if (3 == level) {
                board = new BoardSize(16, 16);
                board.setMineCount(40);
                if (GameSettings.getInstance().isExploreMode()
                ) {
                    board.setSpecialCount(1);
                }
            } else if (5 == level) {
                if (DeviceFlags.isLandscape(App.application)) {
                    board = new BoardSize(30, 16);
                } else board = new BoardSize(16, 30);
                board.setMineCount(99);
                if (GameSettings.getInstance().isExploreMode()) {
                    board.setSpecialCount(2);
                }
            } else {
                board = new BoardSize(9, 9);
                board.setMineCount(10);

            }
            // The requested level number is stored even when a time challenge set the size. If any
            // step throws, the catch logs it and the method returns null.
            board.setLevel(level);
            return board;
        } catch (Exception e) {
            Log.e("MajiangMap",e.getMessage(),e);
        }
        return null;

    }

    public void setMineCount(int number) {
        mineCount = number;
    }

    public void setSpecialCount(int number) {
        specialCount = number;
    }

    public void setLevel(int number) {
        level = number;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
