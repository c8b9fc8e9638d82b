package minesweeper.board;

import minesweeper.game.LevelConfig;
import minesweeper.game.TilePosition;

/**
 * A level's board with one slot per cell. The first argument counts cells along x and becomes the
 * level's height, the second counts cells along y and becomes its width, as GameBoard draws them.
 */
public class BoardSize extends LevelConfig {

    public BoardSize(int columns, int rows) {
        super(rows, columns);
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                slots.add(new TilePosition(column, row, 0));
            }
        }
    }
}
