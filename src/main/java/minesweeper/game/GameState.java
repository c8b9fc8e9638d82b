/*
 * Holds a minesweeper board in play: the level, its tiles with mine and diamond flags, a move
 * counter and a direction value. The main constructor makes one tile per level slot and shuffles
 * them. It marks the first bombNumber tiles as mines and the next diamondNumber as diamonds,
 * computes each tile's adjacent-mine count, then resets visibility. Neighbor lookups scan the tile
 * list by column and row. fromJson and toJson save and restore the state, rotating coordinates
 * when the device is in portrait.
 */
package minesweeper.game;

import android.util.Log;

import com.galnono.android.game.minesweeper.App;

import util.DeviceFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameState {

    public LevelConfig level;

    /**
     * Starts at 1; hasMoves treats any value above 1 as a move having been made.
     */
    public int moveNumber;

    public int bombNumber;

    public int diamondNumber;

    /**
     * The constructor shuffles this list. Its order decides which tiles get mine and diamond
     * flags, but lookups by position scan the whole list and do not depend on order.
     */
    public List<Tile> tiles = new ArrayList<>();

    /**
     * reset() sets this back to 1, and fromJson uses 1 when the key is absent.
     */
    public int direction = 1;

    /**
     * Leaves level null and tiles empty; fromJson uses it and fills every field itself.
     */
    public GameState() {

    }

    /**
     * bombNumber + diamondNumber must not exceed the slot count, or indexing throws IndexOutOfBoundsException.
     * Every tile starts with number 0.
     */
    public GameState(LevelConfig level, int bombNumber,int diamondNumber, int direction) {
        this.level = level;

        moveNumber = 1;

        this.bombNumber = bombNumber;
        this.diamondNumber = diamondNumber;

        //init data
        Log.e("EEE","slotNumber:"+level.slots.size()+", bomb_number:"+bombNumber+" , diamond_number:"+diamondNumber);

        for (int i = 0; i < level.slots.size(); i++) {
            TilePosition p = level.slots.get(i);
            Tile n = new Tile(p);
            n.number = 0;
            tiles.add(n);
        }
        // Shuffling before flagging spreads mines and diamonds over random slots, and the two
        // index ranges never overlap, so no tile is both. With 5 slots, 2 bombs and 1 diamond,
        // shuffled indices 0 and 1 become mines and index 2 a diamond.
        Collections.shuffle(tiles);
        for (int i = 0; i < bombNumber; i++) {
            tiles.get(i).bomb = true;
        }
        for(int i = bombNumber; i < bombNumber + diamondNumber; i++){
            tiles.get(i).diamond = true;
        }
        // Must run after the flags are set, since it reads them. reset() then makes every tile
        // visible with move number 0 but keeps flags and counts.
        updateNearBombCounts();
        
        reset();
        logVisibleNumbers();
    }

    /**
     * True once moveNumber has moved past its starting value of 1.
     */
    public boolean hasMoves() {
        return moveNumber > 1;
    }

    /**
     * Counts mines only among the tiles getNeighbors finds; the target tile itself is never
     * counted. A corner tile on a full rectangle has at most 3 neighbors, so its count is at most
     * 3.
     */
    public final int countAdjacentBombs(Tile targetTile) {
        int bombCount = 0;
        List<Tile> neighborTiles = getNeighbors(targetTile);
        for (Tile neighbor : neighborTiles) {
            bombCount += neighbor.bomb ? 1 : 0;
        }
        return bombCount;
    }

    /**
     * Checks the eight surrounding column and row offsets and keeps only those getTile finds. When
     * every position of a rectangle has a tile, an edge tile gets 5 neighbors and a corner tile 3.
     * Each lookup scans all tiles, so one count pass over the board costs tiles squared lookups.
     */
    public List<Tile> getNeighbors(Tile tile) {
        List<Tile> result = new ArrayList<>();

        int col = tile.position.column;
        int row = tile.position.row;

        Tile leftUp = getTile(col - 1, row - 1);
        if (leftUp != null) result.add(leftUp);

        Tile left = getTile(col - 1, row);
        if (left != null) result.add(left);

        Tile leftDown = getTile(col - 1, row + 1);
        if (leftDown != null) result.add(leftDown);

        Tile up = getTile(col, row - 1);
        if (up != null) result.add(up);
        Tile down = getTile(col, row + 1);
        if (down != null) result.add(down);

        Tile rightUp = getTile(col + 1, row - 1);
        if (rightUp != null) result.add(rightUp);

        Tile right = getTile(col + 1, row);
        if (right != null) result.add(right);

        Tile rightDown = getTile(col + 1, row + 1);
        if (rightDown != null) result.add(rightDown);

        return result;
    }

    /**
     * Linear scan that matches column and row but ignores layer. It returns the first matching
     * tile, or null when no tile sits there; getNeighbors relies on that null to drop off-board
     * positions.
     */
    public final Tile getTile(int col, int row) {
        for (Tile tile : tiles) {
            if (col == tile.position.column && row == tile.position.row) {
                return tile;
            }
        }
        return null;
    }

    /**
     * Tallies visible tiles by their number and logs one line per distinct number. Right after
     * construction every tile is visible with number 0, so a single line with the full tile count
     * is logged.
     */
    public final void logVisibleNumbers() {
        HashMap<Integer, Integer> numberMap = new HashMap<>();

        for (int i = 0; i < tiles.size(); i++) {
            Tile tile = tiles.get(i);
            if (!tile.visible) {
                continue;
            }
            if (numberMap.containsKey(tile.getNumber())) {
                int count = numberMap.get(tile.getNumber());
                numberMap.put(tile.getNumber(), count + 1);
            } else {
                numberMap.put(tile.getNumber(), 1);
            }
        }
        for (Integer number : numberMap.keySet()) {
            Log.e("EEE", "set: " + number + ", count:" + numberMap.get(number));
        }
    }

    /**
     * Restores the start-of-game view: moveNumber 1, every tile visible with move number 0,
     * direction 1. Mine, diamond, flag and count fields are left unchanged.
     */
    public void reset() {
        moveNumber = 1;
        for (int i = 0; i < tiles.size(); i++) {
            Tile tile = tiles.get(i);
            tile.visible = true;
            tile.moveNumber = 0;
        }
        direction = 1;
    }

    /**
     * Rebuilds the state from the toJson form. It returns null if anything throws, such as a
     * missing required key like map_level or a tile's x. Optional keys fall back to defaults:
     * diamond_number 0, current_direction 1, nearBombCount 0, booleans false. Adjacent-mine counts
     * are read back, not recomputed.
     */
    public static GameState fromJson(String json) {
        try {
            JSONObject js = new JSONObject(json);

            GameState data = new GameState();
            data.level = LevelConfig.createLevel(js.getInt("map_level"));
            data.moveNumber = js.getInt("move_number");
            data.bombNumber = js.getInt("bomb_number");
            data.diamondNumber = js.optInt("diamond_number", 0);
            data.direction = js.optInt("current_direction", 1);
            boolean isLandscape = DeviceFlags.isLandscape(App.application);
            // If tiles is not a JSON array, the cast throws, and the catch below turns that into a
            // null result.
            JSONArray array = (JSONArray) js.get("tiles");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = (JSONObject) array.get(i);
                int x = jo.getInt("x");
                int y = jo.getInt("y");
                // Saved coordinates are in landscape layout; rotate them for portrait
                if (!isLandscape) {
                    // This undoes the rotation in toJson. With getWidth() 9, saved x 5 and y 2
                    // give tmp 3, then x 2 and y 3, which is column 2, row 3.
                    int tmp = data.level.getWidth() - 1 - x;
                    x = y;
                    y = tmp;
                }
                int z = jo.getInt("z");
                TilePosition p = new TilePosition(x, y, z);
                Tile t = new Tile(p);

                t.moveNumber = jo.getInt("move_number");
                t.number = jo.getInt("number");
                t.visible = jo.getBoolean("visible");
                t.bomb = jo.optBoolean("isBomb");
                t.diamond = jo.optBoolean("isDiamond");
                t.hitBomb = jo.optBoolean("isHitBomb", false);
                t.up = jo.optBoolean("isUp");
                t.flag = jo.optBoolean("isFlag");
                t.nearBombCount = jo.optInt("nearBombCount", 0);
                data.tiles.add(t);

            }

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes the level number, counters and every tile with its flags and counts, and returns null
     * if building the JSON throws.
     */
    public String toJson() {
        try {
            JSONObject o = new JSONObject();
            o.put("map_level", level.level);
            o.put("move_number", moveNumber);
            o.put("bomb_number", bombNumber);
            o.put("diamond_number", diamondNumber);
            o.put("current_direction", direction);
            boolean isLandscape = DeviceFlags.isLandscape(App.application);

            JSONArray array = new JSONArray();

            for (int i = 0; i < tiles.size(); i++) {
                Tile tile = tiles.get(i);
                JSONObject obj = new JSONObject();
                obj.put("number", tile.number);
                obj.put("move_number", tile.moveNumber);
                obj.put("visible", tile.visible);
                if (isLandscape) {
                    obj.put("x", tile.position.column);
                    obj.put("y", tile.position.row);
                } else {
                    // In portrait, column and row are rotated before saving. With getWidth() 9,
                    // column 2 and row 3 are saved as x 5 and y 2, which fromJson maps back.
                    obj.put("x", level.getWidth() - 1 - tile.position.row);
                    obj.put("y", tile.position.column);
                }
                obj.put("z", tile.position.layer);
                obj.put("isBomb", tile.bomb);
                obj.put("isDiamond", tile.diamond);
                obj.put("isHitBomb", tile.hitBomb);
                obj.put("isUp", tile.up);
                obj.put("isFlag", tile.flag);
                obj.put("nearBombCount", tile.nearBombCount);
                array.put(obj);
            }
            o.put("tiles", array);

            return o.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Recomputes every tile's count from the current mine flags. Counts go stale if mine flags
     * change without another call to this.
     */
    public void updateNearBombCounts() {
        for (Tile tile : tiles) {
            tile.nearBombCount = countAdjacentBombs(tile);
        }
    }
}
