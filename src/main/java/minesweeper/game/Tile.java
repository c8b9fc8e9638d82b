/*
 * Holds one board cell: its position, mine, diamond, flag and hit states, a shown number, an
 * adjacent-mine count and display values.
 */
package minesweeper.game;

import com.galnono.android.game.minesweeper.view.GameBoard;

public class Tile {

    public TilePosition position;

    public int number;

    public int moveNumber;

    public GameBoard.TileGroup<Tile> provingGroup;

    public boolean visible = true;

    public float shakeOffset;

    public Tile linkedTile;

    public boolean bomb = false;
    public boolean hitBomb = false;
    public boolean up = false;

    public boolean flag = false;

    public boolean diamond = false;

    /**
     * Stays -1 until updateNearBombCounts or fromJson sets it; fromJson uses 0 when the saved
     * value is missing.
     */
    public int nearBombCount = -1;

    public boolean highlighted = false;

    public float progress = -1f;

    public Tile(TilePosition position) {
        this.position = position;
    }

    public int getNearBombCount() {
        return nearBombCount;
    }

    public int getNumber() {
        return number;
    }
}
