/*
 * Checks that a level's slots cover its board exactly, and that a game state survives a JSON round
 * trip. FreshStart.reset runs before each test so saved settings don't leak between them. The
 * first test builds level 5 and level 104 and checks their sizes, mine counts and slots. The
 * second marks a few tiles, recomputes neighbour counts, then compares every tile field by field
 * after toJson and fromJson.
 */
package minesweeper.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import com.galnono.android.game.minesweeper.FreshStart;

import minesweeper.game.GameState;
import minesweeper.game.LevelConfig;
import minesweeper.game.Tile;
import minesweeper.game.TilePosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Board sizes and their slots, and the saved form of a board built on them.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardSizeTest {

    @Before
    public void freshSettings() {
        FreshStart.reset();
    }

    @Test
    public void levelsGetOneSlotPerCellInTheirSize() {
        LevelConfig expert = LevelConfig.createLevel(5);
        // Portrait: 16 cells along x (the level's height), 30 along y (its width).
        assertEquals(16, expert.getHeight());
        assertEquals(30, expert.getWidth());
        assertEquals(99, expert.getMineCount());
        Set<String> cells = new HashSet<>();
        for (TilePosition p : expert.slots) {
            // A slot's column is bounded by the level's height (16) and its row by its width (30).
            assertTrue(p.column >= 0 && p.column < 16 && p.row >= 0 && p.row < 30);
            cells.add(p.column + "," + p.row);
        }
        // The set drops duplicates, so 480 = 16 × 30 distinct in-range cells means every cell has
        // a slot.
        assertEquals(480, cells.size());

        // A level with no size of its own gets the easy board, with a mine count that fits it.
        LevelConfig other = LevelConfig.createLevel(104);
        assertEquals(81, other.slots.size());
        assertEquals(10, other.getMineCount());
        // GameState builds one tile per slot, so the fallback board also has 81 tiles.
        assertEquals(81, new GameState(other, other.getMineCount(), 0, 25).tiles.size());
    }

    @Test
    public void savedBoardComesBackWithEveryTileInItsCell() {
        LevelConfig expert = LevelConfig.createLevel(5);
        GameState state = new GameState(expert, expert.getMineCount(), 0, 25);
        // Column 3, row 20 lies inside the 16 × 30 board.
        Tile hit = state.getTile(3, 20);
        hit.bomb = true;
        hit.hitBomb = true;
        hit.up = true;
        state.getTile(15, 0).flag = true;
        // Recomputed after placing the bomb, so the neighbour counts compared below reflect the
        // bomb at (3, 20).
        state.updateNearBombCounts();

        GameState restored = GameState.fromJson(state.toJson());
        assertEquals(480, restored.tiles.size());
        for (Tile t : state.tiles) {
            // Lookup is by position, so the order of the restored tile list does not matter.
            Tile r = restored.getTile(t.position.column, t.position.row);
            assertEquals(t.bomb, r.bomb);
            assertEquals(t.flag, r.flag);
            assertEquals(t.up, r.up);
            assertEquals(t.hitBomb, r.hitBomb);
            assertEquals(t.getNearBombCount(), r.getNearBombCount());
        }
    }
}
