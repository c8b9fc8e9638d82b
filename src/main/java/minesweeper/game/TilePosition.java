/*
 * Holds a tile's column, row and layer; GameState lookups match column and row only.
 */
package minesweeper.game;

public class TilePosition {
    public int column; //x
    public int row; //y
    public int layer; //z

    public TilePosition(int x, int y, int z) {
        column = x;
        row = y;
        layer = z;
    }
}
