/*
 * Draws a zoomable, pannable minesweeper board and turns touches into game moves and hint
 * markings. The board lives in mineMap, and tiles holds one CellView per tile in the same order.
 * Both are rebuilt by startNewGame or restoreGame and then sized by layoutTiles, fitZoomToBoard
 * and clampOffsets, in that order. A screen point is a board point times scale plus
 * offsetX/offsetY. The touch listener set in onFinishInflate hands presses to handleTileTap, which
 * reveals, flags or chords tiles and then posts winCheckRunnable. A hit bomb goes to
 * triggerExplosionAnimation instead, and both paths end in gameFragment.finishGame. solveBoard
 * writes the progress values that dispatchDraw overlays while solverDirty is set.
 */
package com.galnono.android.game.minesweeper.view;

import common.AppContext;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galnono.android.game.minesweeper.App;

import config.ConfigManager;
import minesweeper.game.GameState;
import minesweeper.game.LevelConfig;
import minesweeper.game.Tile;
import app.prefs.GameSettings;
import com.galnono.android.game.minesweeper.R;
import theme.ThemeManager;
import tracking.EventTracker;
import game.ui.GameFragment;
import util.BackgroundTaskUtil;
import util.DeviceFlags;
import util.ResUtils;
import util.ToastHelper;
import game.CellView;
import game.SavedPointList;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class GameBoard extends FrameLayout {
    /**
     * Win-celebration animator. checkWinState creates it only when it is null, and
     * cancelFrameAnimation cancels it and sets it back to null, so at most one loop runs.
     */
    public ValueAnimator frameAnimator;
    public Paint gridPaint;
    public NinePatch bgPatch;
    public NinePatch bgClickPatch;
    /**
     * CellView under the current finger-down, or null when there is none. longPressRunnable and
     * ACTION_UP read it, and every release, cancel or drag past the slop clears it.
     */
    public CellView pressedTile;
    public GameFragment gameFragment;
    /**
     * Previous revealed cell tapped in normal mode and the time of that tap. A second tap on the
     * same cell within 400 ms triggers chordReveal.
     */
    public CellView lastTappedTile;
    public long lastTappedTime;
    /**
     * Single-click mode only: the cell of a first tap that is waiting for a second tap on the same
     * cell.
     */
    public CellView pendingTile;
    /**
     * Time of the first tap in single-click mode. A second tap on the same cell no more than 200
     * ms later counts as a double tap.
     */
    public long lastTapTime;

    /**
     * Six win-animation frames, cycled by frameAnimator. currentFrame holds the one on show and is
     * reset to frames[0] when the animator ends.
     */
    public Bitmap[] frames = new Bitmap[6];
    public Bitmap currentFrame;
    public Bitmap boomIcon;
    public Bitmap diamondIcon;
    /**
     * bombIconSize, bombIconWidth and bombIconHeight all take boomIcon's width in onFinishInflate,
     * so the bomb icon is treated as square.
     */
    public int bombIconSize;
    public int diamondIconWidth;
    public int bombIconWidth;
    public int bombIconHeight;
    public Rect paddingRect;
    public float progress = 0;
    public Rect marginRect;
    /**
     * Side of one cell in unscaled board pixels, set by layoutTiles. cellStepX and cellStepY are
     * always given the same value.
     */
    public float cellStepX;
    public float cellStepY;
    /**
     * When non-null, dispatchDraw draws only these cells, with no pan or zoom transform, no board
     * background, no grid and no edge strips.
     */
    public List<CellView> renderTiles;
    /**
     * Points list summed by getScoreTotal and cleared when a new game starts.
     */
    public SavedPointList scoreHistory = new SavedPointList();
    /**
     * Set once the first tile is opened. restoreGame sets it from hasRevealedTile.
     */
    public boolean tapped = false;
    /**
     * Neighbours of a pressed, revealed number tile, held only while the finger is down. Up,
     * cancel and a drag past the slop clear it.
     */
    public List<Tile> selectionTiles = new ArrayList<>();
    /**
     * Read from settings when the view is created and read again in startNewGame. restoreGame
     * overwrites it with its argument.
     */
    public boolean singleClickMode = GameSettings.getInstance().getBoolean("KEY_SINGLE_CLICK_MODE", false);
    /**
     * Posted 350 ms after a finger lands on a hidden tile and cancelled by up, cancel or a drag
     * past touchSlop. If it runs, the press counts as a long press.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            handleTileTap(pressedTile, false, true);
            pressedTile = null;
            selectionTiles.clear();
            postInvalidate();
        }
    };
    /**
     * True while startShakeAnimation runs. Through isBusy it makes the touch listener ignore
     * input.
     */
    public boolean animating = false;
    /**
     * True while an animated scrollToTile is in progress. It is also part of isBusy.
     */
    public boolean scrolling = false;
    /**
     * Callers always cancel this before posting it, so at most one win check is queued however
     * many reveals happen in a row.
     */
    public Runnable winCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkWinState();
        }
    };
    /**
     * Counts animator updates. checkWinState divides it by 6, so each frame stays up for six
     * updates.
     */
    public int frameIndex = 0;
    public List<CellView> tiles;
    public int pendingCount = 0;
    /**
     * Tile whose bomb was hit. triggerExplosionAnimation sets it, and rebuildTileViews restores it
     * from a saved hitBomb flag. Any tap or long press clears it.
     */
    public Tile activeTile;
    /**
     * Set when a bomb is hit and cleared about 1000 ms later or by clearHintState. While true,
     * isBusy blocks all touches.
     */
    public boolean hintShowing = false;
    /**
     * Indexed by neighbour bomb count 1 to 8. Index 0 stays null, and onFinishInflate allocates
     * nine slots before loadBitmaps fills them.
     */
    public Bitmap[] numberIcons;
    public GameState mineMap;
    /**
     * True only during startNewGame, so touches that arrive mid-rebuild are swallowed.
     */
    public boolean loading = false;
    public Bitmap boardBgImage;
    public NinePatch boardBg;

    /**
     * Board background rectangle, 10 px larger than the cell grid on every side. layoutTiles sets
     * it.
     */
    public RectF boardRect = new RectF();
    /**
     * 3% of the smaller view side, set by layoutTiles. It is reserved around the grid and added to
     * the content size in clampOffsets.
     */
    public float borderPadding = 0;
    /**
     * Top-left corner of the cell grid in unscaled board coordinates. The grid lines in
     * dispatchDraw start here.
     */
    public float boardLeft;
    public float boardTop;
    /**
     * Thickness of the strips drawn along a view edge when more board lies beyond that edge.
     */
    public int edgeWidth = ResUtils.getDimension(R.dimen.dp3);
    public int unusedCounter = 0;
    public boolean paused = false;
    /**
     * When true, dispatchDraw draws each cell's solver overlay. The solver and highlightHint set
     * it, and any move on a hidden tile or a chord clears it.
     */
    public boolean solverDirty = false;
    /**
     * Zoom factor, never below 1 after zoomBy. The board point (bx, by) appears on screen at (bx *
     * scale + offsetX, by * scale + offsetY).
     */
    public float scale = 1;
    public float offsetX = 0;
    public float offsetY = 0;
    /**
     * View size times scale. Zero means not yet computed, and getRealWidth and getRealHeight then
     * fill it in.
     */
    public float scaledWidth = 0;
    public float scaledHeight = 0;
    /**
     * Pan limits computed by clampOffsets. Every offset change passes through them.
     */
    public float maxOffsetX = 0;
    public float maxOffsetY = 0;
    public float minOffsetX = 0;
    public float minOffsetY = 0;
    /**
     * Static, so it is read once from the application context and shared by all boards.
     */
    public static int touchSlop = ViewConfiguration.get(AppContext.context).getScaledTouchSlop();

    public GameBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pans so that the given cell's scaled bounds sit inside the view, leaving a margin of one
     * scaled cell. Each axis moves only if the cell is off that edge. Example: scale 2, cellStepX
     * 40, bounds.left 100, offsetX -300. Then 100 * 2 - 300 = -100 < 0, so the target is -200 + 80
     * = -120, which puts the cell's left edge 80 px in. The target is then clamped to the min and
     * max offsets.
     */
    public final void scrollToTile(CellView tile, boolean animate) {
        final float targetOffsetX;
        final float targetOffsetY;

        float tempTargetOffsetX = offsetX;
        float tempTargetOffsetY = offsetY;
        if (tile.bounds.left * scale + offsetX < 0) {
            tempTargetOffsetX = -tile.bounds.left * scale + cellStepX * scale;
        } else if (tile.bounds.right * scale + offsetX > getWidth()) {
            tempTargetOffsetX = getWidth() - tile.bounds.right * scale - cellStepX * scale;
        }

        if (tile.bounds.top * scale + offsetY < 0) {
            tempTargetOffsetY = -tile.bounds.top * scale + cellStepY * scale;
        } else if (tile.bounds.bottom * scale + offsetY > getHeight()) {
            tempTargetOffsetY = getHeight() - tile.bounds.bottom * scale - cellStepY * scale;
        }

        if (tempTargetOffsetX > maxOffsetX)
            tempTargetOffsetX = maxOffsetX;
        if (tempTargetOffsetY > maxOffsetY)
            tempTargetOffsetY = maxOffsetY;

        if (tempTargetOffsetX < minOffsetX)
            tempTargetOffsetX = minOffsetX;
        if (tempTargetOffsetY < minOffsetY)
            tempTargetOffsetY = minOffsetY;

        targetOffsetX = tempTargetOffsetX;
        targetOffsetY = tempTargetOffsetY;

        // Nothing happens when the clamped target equals the current offsets, so no animation
        // starts and scrolling stays false.
        if (targetOffsetX != offsetX || targetOffsetY != offsetY) {
            if (animate) {
                final float startOffsetX = offsetX;
                final float startOffsetY = offsetY;
                final float deltaX = targetOffsetX - startOffsetX;
                final float deltaY = targetOffsetY - startOffsetY;

                // Only the animated fraction is used, from 0 to 1 over 200 ms. Each offset is
                // interpolated linearly from where it started.
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
                animator.setDuration(200);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Makes isBusy true for the length of the animation, so the touch listener
                        // ignores input while the board slides.
                        scrolling = true;

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        scrolling = false;
                    }
                });
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = animation.getAnimatedFraction();
                        offsetX = startOffsetX + deltaX * fraction;
                        offsetY = startOffsetY + deltaY * fraction;
                        GameBoard.this.invalidate();
                    }
                });
                animator.start();
            } else {
                offsetX = targetOffsetX;
                offsetY = targetOffsetY;
                postInvalidate();
            }
        }
    }

    /**
     * Scrolls to the first tile the solver proved safe (progress exactly 0). Failing that, it
     * scrolls to the first tile with a partial probability between 0 and 1. Unknown tiles (-1) and
     * proven bombs (1) never qualify, and if none match the view does not move.
     */
    public final void scrollToUnsolvedTile() {
        for (final CellView tile : tiles) {
            if (tile.tile.progress == 0) {
                scrollToTile(tile, true);
                return;
            }
        }
        for (final CellView tile : tiles) {
            if (tile.tile.progress > 0 && tile.tile.progress < 1) {
                scrollToTile(tile, true);
                return;
            }
        }

    }

    /**
     * Linear search by identity. It returns null when no CellView wraps the tile.
     */
    public final CellView findTileView(Tile tile) {
        for (CellView t : tiles) {
            if (t.tile == tile) {
                return t;
            }
        }
        return null;
    }

    /**
     * True once any tile is revealed. handleTileTap uses this to detect the first move of a game.
     */
    public final boolean hasRevealedTile() {
        for (CellView t : tiles) {
            if (t.tile.up) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one hint pass and brings a relevant tile into view. It does nothing while input is
     * blocked or the end-of-game animation plays.
     */
    public void runSolverStep() {
        if (isBusy() || gameFragment.isEndAnimating()) {
            return;
        }
        solveBoard();
        scrollToUnsolvedTile();
    }

    // Marks hidden tiles that are certainly bombs (progress 1) or safe (progress 0) as a hint.
    public final void solveBoard() {
        // Pass 1: resets every tile to unknown (-1) and drops links, proving groups and highlights
        // left by earlier hints.
        for (Tile tile : mineMap.tiles) {
            tile.progress = -1;
            tile.linkedTile = null;
            tile.provingGroup = null;
            tile.highlighted = false;
        }

        // Pass 2: a revealed number with exactly as many hidden neighbours as its count has a bomb
        // in each of them. linkedTile records the number that proves it. Example: a 2 with two
        // hidden neighbours marks both. Flagged tiles count as hidden here.
        for (Tile tile : mineMap.tiles) {
            int bombCount = tile.getNearBombCount();
            if (!tile.up || bombCount <= 0) {
                continue;
            }

            List<Tile> neighbors = mineMap.getNeighbors(tile);
            int hiddenCount = 0;
            for (Tile neighbor : neighbors) {
                hiddenCount += neighbor.up ? 0 : 1;
            }
            if (hiddenCount == bombCount) {
                for (Tile neighbor : neighbors) {
                    if (!neighbor.up) {
                        neighbor.progress = 1;
                        neighbor.linkedTile = tile;
                    }
                }
            }
        }

        // Pass 3: for each number, the bombs it still needs are spread over its unresolved hidden
        // neighbours as a probability. Example: a 3 with one proven bomb and four other hidden
        // neighbours gives (3 - 1) / 4 = 0.5. If no unresolved neighbour remains the value is 1,
        // but the loop then has nothing to mark.
        List<TileGroup<Tile>> tileGroups = new ArrayList<>();
        LinkedList<TileGroup<Tile>> subGroups = new LinkedList<>();
        for (Tile tile : mineMap.tiles) {
            int bombCount = tile.getNearBombCount();
            if (!tile.up || bombCount <= 0) {
                continue;
            }

            List<Tile> neighbors = mineMap.getNeighbors(tile);
            int hiddenCount = 0;
            int markedBombCount = 0;
            for (Tile neighbor : neighbors) {
                hiddenCount += neighbor.up ? 0 : 1;
                markedBombCount += neighbor.progress == 1 ? 1 : 0;
            }
            int neededBombCount = bombCount - markedBombCount;
            int hiddenCountAfterMarks = hiddenCount - markedBombCount;

            float progress = hiddenCountAfterMarks > 0 ? (float) neededBombCount / (float) hiddenCountAfterMarks : 1;
            TileGroup<Tile> group = new TileGroup<>();
            group.required = neededBombCount;
            group.remaining = neededBombCount;
            group.tile = tile;
            group.members = neighbors;
            for (Tile neighbor : neighbors) {
                if (neighbor.up || neighbor.progress == 1) {
                    continue;
                }
                // A need of 0 means the number is already satisfied, so each other hidden
                // neighbour is safe. This overwrites any probability set earlier.
                if (progress == 0) {
                    neighbor.progress = progress;
                    continue;
                }
                // Keeps the highest probability any number gives this tile.
                neighbor.progress = Math.max(neighbor.progress, progress);
                group.add(neighbor);
            }
            // The first safe finding ends the pass. Every tile outside this number's neighbourhood
            // goes back to unknown. The number is highlighted, and so is each number that proved a
            // neighbouring bomb; their hidden neighbours are marked as bombs again. The hint then
            // shows one line of reasoning.
            if (progress == 0) {
                solverDirty = true;
                for (Tile t : mineMap.tiles) {
                    if (!neighbors.contains(t)) {
                        t.progress = -1;
                    }
                }
                tile.highlighted = true;
                for (Tile n : neighbors) {
                    if (n.progress == 1 && n.linkedTile != null) {
                        n.linkedTile.highlighted = true;

                        for (Tile nn : mineMap.getNeighbors(n.linkedTile)) {
                            if (nn.up) {
                                continue;
                            }
                            nn.progress = 1;
                        }
                    }
                }
                postInvalidate();
                return;
            }

            // The group holds the number's unresolved hidden neighbours, with required set to the
            // bombs still needed. collectSubgroups then adds smaller subsets with one fewer bomb
            // each, and the collected subsets are copied into tileGroups too.
            if (group.size() > 0) {
                tileGroups.add(group);
                collectSubgroups(subGroups, group, neighbors, true);
                if (subGroups.size() > 0) {
                    tileGroups.addAll(subGroups);
                }
            }
        }

        // Pass 4, the subset rule: only numbers with at least three unresolved hidden neighbours
        // are tried. Each is compared against every group whose tiles form a strict subset of
        // them.
        for (Tile tile : mineMap.tiles) {
            int bombCount = tile.getNearBombCount();
            if (!tile.up || bombCount <= 0) {
                continue;
            }

            List<Tile> neighbors = mineMap.getNeighbors(tile);
            int markedBombCount = 0;
            List<Tile> exclusiveTiles = new ArrayList<>();
            for (Tile neighbor : neighbors) {
                boolean revealed = neighbor.up;
                markedBombCount += neighbor.progress == 1 ? 1 : 0;
                if (!revealed && neighbor.progress != 1) {
                    exclusiveTiles.add(neighbor);
                }
            }
            if (exclusiveTiles.size() < 3) {
                continue;
            }
            for (TileGroup<Tile> group : tileGroups) {
                if (exclusiveTiles.size() <= group.size() || !exclusiveTiles.containsAll(group)) {
                    continue;
                }

                int neededBombCount = bombCount - markedBombCount;
                int remainingBombOverlap = neededBombCount - group.required;
                // If this number needs exactly the group's bombs, none fall outside the group, so
                // the leftover tiles are safe. Example: a number needing 1 among {a,b,c} and a
                // group needing 1 among {a,b} make c safe. Both numbers and their supporting
                // chains are highlighted before returning.
                if (remainingBombOverlap == 0) {
                    exclusiveTiles.removeAll(group);
                    for (Tile t : mineMap.tiles) {
                        if (neighbors.contains(t)) {
                            continue;
                        }
                        if (group.members.contains(t)) {
                            continue;
                        }
                        t.progress = -1;
                    }
                    tile.highlighted = true;
                    group.tile.highlighted = true;

                    for (Tile n : group.members) {
                        if (n.progress == 1 && n.linkedTile != null) {
                            n.linkedTile.highlighted = true;

                            for (Tile nn : mineMap.getNeighbors(n.linkedTile)) {
                                if (nn.up) {
                                    continue;
                                }
                                nn.progress = 1;
                            }
                        }
                    }
                    for (Tile t : neighbors) {
                        if (t.progress == 1 && t.linkedTile != null) {
                            t.linkedTile.highlighted = true;
                            for (Tile nn : mineMap.getNeighbors(t.linkedTile)) {
                                if (nn.up) {
                                    continue;
                                }
                                nn.progress = 1;
                            }
                        }
                    }
                    // The tiles left after removing the group are the proven safe ones. linkedTile
                    // points at the number that proves them.
                    for (Tile tx : exclusiveTiles) {
                        tx.progress = 0;
                        tx.linkedTile = tile;
                    }

                    solverDirty = true;
                    postInvalidate();
                    return;
                }
                // This is the mirror rule. If the tiles outside the group number exactly the bombs
                // this number needs beyond the group's count, they are all bombs. Example: needing
                // 3 among {a,b,c,d} with a group needing 1 among {a,b} makes c and d both bombs.
                // provingGroup keeps the group, and the group's own tiles go back to unknown.
                if (group.remaining > 0) {
                    int remainingMarkBoxes = exclusiveTiles.size() - group.size();
                    if (remainingMarkBoxes == neededBombCount - group.remaining) {
                        // The group's own tiles are not decided by this rule, so they go back to
                        // unknown before the outer tiles are marked.
                        for (Tile t : group) {
                            t.progress = -1;
                        }

                        exclusiveTiles.removeAll(group);
                        if (exclusiveTiles.size() > 0) {
                            // the remaining tiles must be bombs
                            for (Tile t : exclusiveTiles) {
                                t.progress = 1;
                                t.linkedTile = null;
                                t.provingGroup = group;
                            }
                            // Stops trying further groups for this number once one has marked
                            // bombs. The outer loop carries on with the next number.
                            break;
                        }
                    }
                }
            }
        }

        // Pass 5 repeats pass 3 now that pass 4 may have added bombs. The first number whose need
        // drops to 0 becomes the hint. Members of any proving group stay visible as well, so the
        // group behind those bombs still shows.
        for (Tile tile : mineMap.tiles) {
            int bombCount = tile.getNearBombCount();
            if (!tile.up || bombCount <= 0) {
                continue;
            }

            List<Tile> neighbors = mineMap.getNeighbors(tile);
            int hiddenCount = 0;
            int markedBombCount = 0;
            for (Tile neighbor : neighbors) {
                hiddenCount += neighbor.up ? 0 : 1;
                markedBombCount += neighbor.progress == 1 ? 1 : 0;
            }
            int neededBombCount = bombCount - markedBombCount;
            int hiddenCountAfterMarks = hiddenCount - markedBombCount;

            float progress = hiddenCountAfterMarks > 0 ? (float) neededBombCount / (float) hiddenCountAfterMarks : 1;
            for (Tile neighbor : neighbors) {
                if (neighbor.up || neighbor.progress == 1) {
                    continue;
                }
                if (progress == 0) {
                    neighbor.progress = progress;
                    continue;
                }
                neighbor.progress = Math.max(neighbor.progress, progress);
            }
            if (progress == 0) {
                solverDirty = true;
                List<Tile> safeNeighbors = new ArrayList<>();
                for (Tile t : neighbors) {
                    if (t.provingGroup != null) {
                        safeNeighbors.addAll(t.provingGroup.members);
                    }
                }
                for (Tile t : mineMap.tiles) {
                    if (!neighbors.contains(t) && !safeNeighbors.contains(t)) {
                        t.progress = -1;
                    }
                }
                tile.highlighted = true;
                for (Tile t : neighbors) {
                    if (t.progress == 1) {
                        if (t.linkedTile != null) {
                            t.linkedTile.highlighted = true;

                            for (Tile nn : mineMap.getNeighbors(t.linkedTile)) {
                                if (nn.up) {
                                    continue;
                                }
                                nn.progress = 1;
                            }

                        } else if (t.provingGroup != null) {
                            t.provingGroup.tile.highlighted = true;
                            for (Tile n : t.provingGroup.members) {
                                if (n.progress == 1 && n.linkedTile != null) {
                                    n.linkedTile.highlighted = true;
                                    for (Tile nn : mineMap.getNeighbors(n.linkedTile)) {
                                        if (nn.up) {
                                            continue;
                                        }
                                        nn.progress = 1;
                                    }
                                }
                            }
                        }
                    }
                }
                postInvalidate();
                return;
            }
        }

        // Pass 6: if the proven bombs equal the true number of bombs on the board, every other
        // hidden tile must be safe. Example: 10 bombs, 10 proven, so all remaining unknowns become
        // 0. The count must be above zero for this to apply.
        int provenBombCount = 0;
        int totalBombCount = 0;
        for (Tile tile : mineMap.tiles) {
            if (tile.progress == 1) {
                provenBombCount++;
            }
            if (tile.bomb) {
                totalBombCount++;
            }
        }
        if (provenBombCount > 0 && provenBombCount == totalBombCount) {
            for (Tile tile : mineMap.tiles) {
                if (tile.progress == 1 || tile.up) {
                    continue;
                }
                tile.progress = 0;
            }
        }

        solverDirty = true;
        postInvalidate();
    }

    /**
     * Loads every board image. Backgrounds come through ThemeManager so themes can swap them, and
     * they must be nine-patch resources because their chunk is read. numberIcons must already be
     * allocated. refreshTheme calls this again to reload images for the current theme.
     */
    public final void loadBitmaps() {
        Bitmap bitmap = BitmapFactory.decodeResource(App.application.getResources(), ThemeManager.getInstance().getResId(R.drawable.minesweeper_board_bg));
        bgPatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        Bitmap clickBitmap = BitmapFactory.decodeResource(App.application.getResources(), ThemeManager.getInstance().getResId(R.drawable.minesweeper_board_bg_click));
        bgClickPatch = new NinePatch(clickBitmap, clickBitmap.getNinePatchChunk(), null);

        frames[0] = ResUtils.loadBitmap(R.drawable.minesweeper_qi_01);
        frames[1] = ResUtils.loadBitmap(R.drawable.minesweeper_qi_02);
        frames[2] = ResUtils.loadBitmap(R.drawable.minesweeper_qi_03);
        frames[3] = ResUtils.loadBitmap(R.drawable.minesweeper_qi_04);
        frames[4] = ResUtils.loadBitmap(R.drawable.minesweeper_qi_05);
        frames[5] = ResUtils.loadBitmap(R.drawable.minesweeper_qi_06);
        currentFrame = frames[0];
        boomIcon = ResUtils.loadBitmap(R.drawable.minesweeper_icon_boom);
        diamondIcon = ResUtils.loadBitmap(R.drawable.minesweeper_icon_diamond);
        boardBgImage = BitmapFactory.decodeResource(App.application.getResources(), ThemeManager.getInstance().getResId(R.drawable.minesweeper_board_bg02));
        boardBg = new NinePatch(boardBgImage, boardBgImage.getNinePatchChunk(), null);

        numberIcons[0] = null;
        numberIcons[1] = ResUtils.loadBitmap(R.drawable.minesweeper_content_num_1);
        numberIcons[2] = ResUtils.loadBitmap(R.drawable.minesweeper_content_num_2);
        numberIcons[3] = ResUtils.loadBitmap(R.drawable.minesweeper_content_num_3);
        numberIcons[4] = ResUtils.loadBitmap(R.drawable.minesweeper_content_num_4);
        numberIcons[5] = ResUtils.loadBitmap(R.drawable.minesweeper_content_num_5);
        numberIcons[6] = ResUtils.loadBitmap(R.drawable.minesweeper_content_num_6);
        numberIcons[7] = ResUtils.loadBitmap(R.drawable.minesweeper_content_num_7);
        numberIcons[8] = ResUtils.loadBitmap(R.drawable.minesweeper_content_num_8);
    }

    public boolean isBusy() {
        return hintShowing || animating || scrolling;
    }

    /**
     * Won when each tile's revealed state differs from its bomb state: every bomb is hidden and
     * every safe tile is open. A revealed bomb, such as the one just hit, makes this false.
     */
    public boolean isGameWon() {
        for (CellView tile : tiles) {
            if (tile.tile.bomb == tile.tile.up) {
                return false;
            }
        }
        return true;
    }

    public boolean isHintShowing() {
        return hintShowing;
    }

    public boolean isSolverDirty() {
        return solverDirty;
    }

    public boolean isSingleClickMode() {
        return singleClickMode;
    }

    public boolean isTapped() {
        return tapped;
    }

    public final void flagAllBombs() {
        for (CellView tile : tiles) {
            if (tile.tile.bomb) {
                tile.tile.flag = true;
            }
        }
        invalidate();
    }

    /**
     * Hides every bomb except the given one, normally the one that was hit. The touch listener
     * uses it to switch the post-game bomb display off again.
     */
    public final void hideBombsExcept(Tile tile) {
        for (CellView t : tiles) {
            if (t.tile.bomb && t.tile != tile) {
                t.tile.up = false;
            }
        }
        invalidate();
    }

    public final void revealAllBombs() {
        for (CellView tile : tiles) {
            if (tile.tile.bomb) {
                tile.tile.up = true;
            }
        }
        invalidate();
    }

    public final void revealDiamonds() {
        for (CellView tile : tiles) {
            if (tile.tile.diamond) {
                tile.tile.up = true;
            }
        }
        invalidate();
    }

    // Moves bombs away from the first opened tile and its neighbours.
    public final void moveBombsAwayFrom(Tile tile) {
        // Returns at once when neither the tile nor any neighbour holds a bomb. In that case the
        // first opening is already safe and no bomb needs to move.
        if (!tile.bomb && tile.getNearBombCount() <= 0) {
            return;
        }
        List<Tile> neighbors = mineMap.getNeighbors(tile);
        // The opened tile is protected along with its neighbours, so no bomb may land anywhere in
        // that area.
        neighbors.add(tile);
        for (Tile n : neighbors) {
            if (n.bomb) {
                Tile swapBombTile;
                do {
                    // Draws random tiles until one lies outside the protected area and holds no
                    // bomb. The board therefore needs at least one such tile, or this loop never
                    // ends.
                    swapBombTile = tiles.get(new Random().nextInt(tiles.size())).tile;
                } while (swapBombTile == null || swapBombTile.bomb || swapBombTile == n || neighbors.contains(swapBombTile));
                swapBombTile.bomb = true;
                n.bomb = false;
            }
        }
        // Neighbour counts are recomputed because bombs moved. Without this the numbers would
        // describe the old layout.
        mineMap.updateNearBombCounts();
    }

    /**
     * Resets pan, zoom and per-game flags, then builds a fresh board. gameFragment must already be
     * set. Tile views must exist before layoutTiles sizes them, and layout must run before
     * fitZoomToBoard, because the zoom math reads cellStepX and cellStepY. animate only decides
     * whether the start event is tracked.
     */
    public void startNewGame(int level, boolean animate) {
        offsetX = 0;
        offsetY = 0;
        scale = 1;
        scaledWidth = 0;
        scaledHeight = 0;
        tapped = false;
        progress = 0;
        solverDirty = false;
        activeTile = null;
        cancelFrameAnimation();
        singleClickMode = GameSettings.getInstance().getBoolean("KEY_SINGLE_CLICK_MODE", false);

        tiles = new ArrayList<>();
        // Blocks touches until the rebuild is finished and the view has been invalidated.
        loading = true;
        LevelConfig levelConfig = LevelConfig.createLevel(level);
        mineMap = new GameState(levelConfig, levelConfig.getMineCount(), levelConfig.getSpecialCount(), 25);
        scoreHistory.clear();
        rebuildTileViews();
        layoutTiles(mineMap.level.getHeight(), mineMap.level.getWidth());
        fitZoomToBoard();
        clampOffsets();
        if (animate) {
            EventTracker.getInstance().track(EventTracker.TrackEvent.GAME_START);
        }
        gameFragment.onNewBoard();
        loading = false;
        invalidate();
    }

    /**
     * Reloads themed images and recolours the grid paint if one exists. When refresh is true it
     * also redraws and calls persistMap.
     */
    public void refreshTheme(boolean refresh) {
        loadBitmaps();
        if (gridPaint != null) {
            gridPaint.setColor(ResUtils.getColor(R.color.minesweeper_board_line));
        }
        if (refresh) {
            postInvalidate();
            persistMap();
        }
    }

    /**
     * Handles a hit bomb: marks and opens the tile, shakes it and blocks input. The revealed
     * fraction of safe tiles is compared with a difficulty-specific threshold from ConfigManager;
     * unknown difficulties use the easy key. Example: 60 of 80 safe tiles open gives 0.75, and
     * with a threshold of 0.5 the countdown dialog is offered.
     */
    public final void triggerExplosionAnimation(CellView cell) {
        activeTile = cell.tile;
        activeTile.hitBomb = true;
        activeTile.up = true;
        startShakeAnimation();

        float ratio = getRevealedRatio();

        double ratioHint;
        if (2 == gameFragment.difficulty) {
            ratioHint = ConfigManager.getInstance().getFloat(ResUtils.getString(R.string.minesweeper_Retry_Hint_Easy));
        } else if (3 == gameFragment.difficulty) {
            ratioHint = ConfigManager.getInstance().getFloat(ResUtils.getString(R.string.minesweeper_Retry_Hint_Medium));
        } else if (5 == gameFragment.difficulty) {
            ratioHint = ConfigManager.getInstance().getFloat(ResUtils.getString(R.string.minesweeper_Retry_Hint_Expert));
        } else {
            ratioHint = ConfigManager.getInstance().getFloat(ResUtils.getString(R.string.minesweeper_Retry_Hint_Easy));
        }

        hintShowing = true;
        // At or above the threshold, the dialog appears after 400 ms. It is given a runnable that
        // shows the hint, reveals bombs and diamonds and ends the game. Below the threshold the
        // same reveal happens after 500 ms, and finishGame is called immediately.
        if (ratio >= ratioHint) {
            BackgroundTaskUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameFragment.showCountdownDialog(new Runnable() {
                        @Override
                        public void run() {
                            highlightHint();
                            revealAllBombs();
                            revealDiamonds();
                            BackgroundTaskUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hintShowing = false;
                                }
                            }, 1000);

                            gameFragment.finishGame(false, false, 0, tiles.size(), null, true, getRevealedRatio(), 1000);
                        }
                    }, getRevealedRatio());
                }
            }, 400);

        } else {
            BackgroundTaskUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    highlightHint();
                    revealAllBombs();
                    revealDiamonds();

                }
            }, 500);

            BackgroundTaskUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintShowing = false;
                }
            }, 1000);

            gameFragment.finishGame(false, false, 0, tiles.size(), null, true, getRevealedRatio(), 1000);
        }
    }

    /**
     * Candidate set used by the solver. The elements are unresolved hidden tiles, tile is the
     * number that produced the set, members is that number's full neighbour list, and required is
     * how many bombs the set must hold. -1 means unset.
     */
    public class TileGroup<E> extends ArrayList<E> {
        public Tile tile;
        public List<Tile> members;
        public int remaining = -1;
        public int required = -1;
    }

    /**
     * Recomputes the scaled size, cell layout and pan limits at the current zoom, for example
     * after the view is resized.
     */
    public void refreshLayout() {
        scaledWidth = getWidth() * scale;
        scaledHeight = getHeight() * scale;
        layoutTiles(mineMap.level.getHeight(), mineMap.level.getWidth());
        clampOffsets();
        postInvalidate();
    }

    /**
     * Rebuilds the board from saved JSON and returns false on any exception, leaving pan and zoom
     * already reset. The saved layout is applied in a posted task, once the view can report its
     * size. It is used only when its stored view size matches the current one exactly. Otherwise
     * the board is fitted and clamped afresh.
     */
    public boolean restoreGame(String levelData, boolean singleClickMode) {
        try {
            offsetX = 0;
            offsetY = 0;
            scale = 1;
            scaledWidth = 0;
            scaledHeight = 0;
            progress = 0;

            mineMap = GameState.fromJson(levelData);
            tiles = new ArrayList<>();
            rebuildTileViews();
            layoutTiles(mineMap.level.getHeight(), mineMap.level.getWidth());
            final float[] savedLayout = GameSettings.getInstance().getLayoutParams(DeviceFlags.isLandscape(getContext()));
            BackgroundTaskUtil.post(new Runnable() {
                @Override
                public void run() {
                    // Index 0 is applied as a zoom factor, indices 1 and 2 as offsets, and indices
                    // 3 and 4 are compared with the view size. These follow the argument order
                    // given to saveLayout in saveGame. Because scale was reset to 1, zoomBy leaves
                    // scale at the saved value, subject to its clamps.
                    if (savedLayout != null && savedLayout[0] > 0 && savedLayout[3] == getWidth() && savedLayout[4] == getHeight()) {
                        zoomBy(savedLayout[0], false, 0.5f, 0.5f);
                        offsetX = savedLayout[1];
                        offsetY = savedLayout[2];
                        GameBoard.this.invalidate();
                    } else {
                        fitZoomToBoard();
                        clampOffsets();
                        postInvalidate();
                    }
                }
            });

            postInvalidate();
            persistMap();
            tapped = hasRevealedTile();
            this.singleClickMode = singleClickMode;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when no board is loaded. Otherwise it stores the current zoom, pan and view
     * size for the current orientation, then serialises the board.
     */
    public String saveGame() {
        if (mineMap == null || mineMap.level == null) {
            return null;
        }
        GameSettings.getInstance().saveLayout(DeviceFlags.isLandscape(getContext()), scale, offsetX, offsetY, getWidth(), getHeight());
        return mineMap.toJson();
    }

    public void setPadding(Rect paddingRect, Rect marginRect) {
        this.paddingRect = paddingRect;
        this.marginRect = marginRect;
    }

    /**
     * Multiplies the zoom, keeping it between 1 and a cap at which one cell is a sixth of the
     * view's long side in landscape, or its height in portrait. Example: height 1200 and cellStepX
     * 50 cap scale at 1200 / 6 / 50 = 4. The offsets move so the pivot point, given as a fraction
     * of the view, stays put.
     */
    public void zoomBy(float scaleDelta, boolean animate, float pivotX, float pivotY) {
        scale *= scaleDelta;
        float maxScale;
        if (scale < 1) {
            scale = 1;
        } else {
            maxScale = (DeviceFlags.isLandscape(getContext()) ? getWidth() : getHeight()) / 6.0f / cellStepX;
            if (scale > maxScale) {
                scale = maxScale;
            }
        }
        float newWidth = getWidth() * scale;
        float newHeight = getHeight() * scale;
        float widthDiff;
        float heightDiff;
        if (scaledWidth == 0 || scaledHeight == 0) {
            scaledWidth = getWidth();
            scaledHeight = getHeight();
        }
        widthDiff = newWidth - scaledWidth;
        heightDiff = newHeight - scaledHeight;
        // Example: a 1000 px wide view going from scale 1 to 2 grows by 1000 px, so pivot 0.5
        // moves offsetX left by 500 and keeps the centre fixed.
        offsetX -= pivotX * widthDiff;
        offsetY -= pivotY * heightDiff;
        scaledWidth = newWidth;
        scaledHeight = newHeight;
        clampOffsets();
        invalidate();
    }

    /**
     * Wraps each board tile in a new CellView in board order. activeTile is restored from a saved
     * hitBomb flag.
     */
    public final void rebuildTileViews() {
        tiles.clear();
        activeTile = null;
        for (Tile tile : mineMap.tiles) {
            tiles.add(new CellView(this, tile));
            if (tile.hitBomb) {
                activeTile = tile;
            }
        }
    }

    /**
     * Shakes the hit tile. The animated value rises toward cellStepX / 8, and CycleInterpolator(5)
     * turns it into five sine swings between the negative and positive of that value over 500 ms.
     * Example: cellStepX 40 gives swings of ±5 px. While it runs, animating blocks input, and at
     * the end the tile's shakeOffset returns to 0.
     */
    public final void startShakeAnimation() {
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(cellStepX / 8);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (activeTile == null) {
                    return;
                }
                activeTile.shakeOffset = (Float) animation.getAnimatedValue();
                GameBoard.this.invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (activeTile == null) {
                    return;
                }
                activeTile.shakeOffset = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setInterpolator(new CycleInterpolator(5));
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Opens a tile and flood-fills outward from tiles with no neighbouring bombs. Opening a tile
     * clears its flag, and tiles already open stop the recursion. Past a depth of 100 the rest of
     * the fill is posted as a new task that starts again at depth 0, so a large empty area cannot
     * exhaust the call stack.
     */
    public final void revealTile(final Tile tile, int recurseCount) {
        if (tile.up) {
            return;
        }
        if (recurseCount > 100) {
            BackgroundTaskUtil.post(new Runnable() {
                @Override
                public void run() {
                    revealTile(tile, 0);
                    postInvalidate();
                    BackgroundTaskUtil.cancel(winCheckRunnable);
                    // The posted continuation runs after the caller's own win check, so it queues
                    // a fresh one once its part of the fill is done.
                    BackgroundTaskUtil.post(winCheckRunnable);
                }
            });
            return;
        }

        tile.up = true;
        tile.flag = false;
        if (tile.getNearBombCount() == 0) {
            for (Tile neighbor : mineMap.getNeighbors(tile)) {
                revealTile(neighbor, recurseCount + 1);
            }
        }
        // For a diamond, the cell's on-screen rectangle is worked out with the current zoom and
        // pan and passed to the fragment.
        if (tile.diamond) {
            Rect bounds = new Rect();
            CellView tileView = findTileView(tile);
            bounds.left = (int) (tileView.bounds.left * scale);
            bounds.right = (int) (tileView.bounds.right * scale);
            bounds.top = (int) (tileView.bounds.top * scale);
            bounds.bottom = (int) (tileView.bounds.bottom * scale);
            bounds.offset((int) offsetX, (int) offsetY);
            gameFragment.reportBoardBounds(bounds);
        }
    }

    /**
     * Calls mineMap.hasMoves and discards the result.
     */
    public final void persistMap() {
        mineMap.hasMoves();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Turns on anti-aliasing and bitmap filtering for every draw, so scaled cells and lines
        // are smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (renderTiles != null) {
            for (CellView tile : renderTiles) {
                tile.draw(canvas);
            }
            return;
        }

        // Board drawing happens in unscaled board coordinates under a pan and zoom transform,
        // which is restored before the child views are drawn.
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);

        boardBg.draw(canvas, boardRect);

        if (gridPaint == null) {
            gridPaint = new Paint();
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth(1);
            gridPaint.setColor(ResUtils.getColor(R.color.minesweeper_board_line));
        }

        // Draws one more line than there are cells on each axis, so the grid is closed on all
        // sides. The level's height gives the number of columns across and its width the number of
        // rows down.
        for (int i = 0; i <= mineMap.level.getHeight(); i++) {
            float x = cellStepX * i + boardLeft;
            canvas.drawLine(x, boardTop, x, boardTop + (mineMap.level.getWidth() * cellStepY), gridPaint);
        }
        for (int i = 0; i <= mineMap.level.getWidth(); i++) {
            float y = cellStepY * i + boardTop;
            canvas.drawLine(boardLeft, y, boardLeft + (mineMap.level.getHeight() * cellStepX), y, gridPaint);
        }

        // The union of all cell bounds is gathered while drawing, then scaled to size the edge
        // strips. It starts at extreme values so the first cell sets it.
        float left = Integer.MAX_VALUE;
        float top = Integer.MAX_VALUE;
        float right = Integer.MIN_VALUE;
        float bottom = Integer.MIN_VALUE;


        if (tiles != null) {
            for (CellView tile : tiles) {
                tile.draw(canvas);
                left = Math.min(left, tile.bounds.left);
                top = Math.min(top, tile.bounds.top);
                right = Math.max(right, tile.bounds.right);
                bottom = Math.max(bottom, tile.bounds.bottom);
                if (solverDirty) {
                    tile.drawProgress(canvas);

                }
            }
        }

        canvas.restore();
        super.dispatchDraw(canvas);

        if (shadePaint == null) {
            shadePaint = new Paint();
            shadePaint.setColor(0x66FFFF00);
        }
        final float padBy2 = borderPadding / 2f;
        left *= scale;

        top *= scale;
        right *= scale;
        bottom *= scale;
        RectF rectF;
        // A left strip appears once the board has been panned more than half the border padding
        // past its rightmost limit, which means part of it is off the left edge. The other three
        // checks do the same for their edges. Each strip spans only the board's extent along that
        // edge.
        if (offsetX - maxOffsetX < -(borderPadding / 2f)) {
            rectF = new RectF(0, top, edgeWidth, bottom);
            rectF.offset(0, offsetY);
            canvas.drawRect(rectF, shadePaint);
        }
        if (offsetX - maxOffsetX + cellStepX * mineMap.level.getHeight() * scale > canvas.getWidth() - padBy2) {
            rectF = new RectF(canvas.getWidth() - edgeWidth, top, canvas.getWidth(), bottom);
            rectF.offset(0, offsetY);
            canvas.drawRect(rectF, shadePaint);
        }
        if (offsetY - maxOffsetY < -(borderPadding / 2f)) {
            rectF = new RectF(left, 0, right, edgeWidth);
            rectF.offset(offsetX, 0);
            canvas.drawRect(rectF, shadePaint);
        }
        if (offsetY - maxOffsetY + cellStepY * mineMap.level.getWidth() * scale > canvas.getHeight() - padBy2) {
            rectF = new RectF(left, canvas.getHeight() - edgeWidth, right, canvas.getHeight());
            rectF.offset(offsetX, 0);
            canvas.drawRect(rectF, shadePaint);
        }
    }

    /**
     * Bombs minus flags. It can go negative: 10 bombs with 12 flags gives -2.
     */
    public int getRemainingBombCount() {
        int bombCount = 0;
        int flagCount = 0;
        for (CellView tile : tiles) {
            if (tile.tile.bomb) {
                bombCount++;
            }
            if (tile.tile.flag) {
                flagCount++;
            }
        }
        return bombCount - flagCount;
    }

    /**
     * Returns the level's height first and its width second, the same order layoutTiles receives
     * them.
     */
    public int[] getMapSize() {
        return new int[] { mineMap.level.getHeight(), mineMap.level.getWidth() };
    }

    /**
     * At scale 1, or when unset, this resets to the view size, so stale zoomed values never
     * outlive a reset zoom. getRealWidth below does the same for width.
     */
    public float getRealHeight() {
        if (scaledHeight == 0 || scale == 1) {
            scaledHeight = getHeight();
        }
        return scaledHeight;
    }

    public float getRealWidth() {
        if (scaledWidth == 0 || scale == 1) {
            scaledWidth = getWidth();
        }
        return scaledWidth;
    }

    public float getScale() {
        return scale;
    }

    public int getTilesSize() {
        if (mineMap != null) {
            List<Tile> tiles = mineMap.tiles;
            if (tiles != null) {
                return tiles.size();
            }
        }
        // Fallback size when no board is loaded.
        return 12 * 12;
    }

    /**
     * Recursively builds subsets of a group: each drops one tile and needs one bomb fewer.
     * Recursion stops once a set has fewer than three tiles or needs fewer than two bombs. Only
     * subsets of four or fewer tiles are stored, first-level ones at the front and deeper ones at
     * the back. Example: four tiles needing 3 give four sets of three tiles needing 2, and each of
     * those gives three pairs needing 1. The same subset can be stored more than once.
     */
    public final void collectSubgroups(LinkedList<TileGroup<Tile>> result, TileGroup<Tile> parentGroup, List<Tile> members, boolean isRoot) {
        if (parentGroup.size() < 3 || parentGroup.required < 2) {
            return;
        }
        TileGroup<Tile> candidate;
        for (int i = 0; i < parentGroup.size(); i++) {
            candidate = new TileGroup<>();
            candidate.required = parentGroup.required - 1;
            candidate.tile = parentGroup.tile;
            candidate.members = members;
            candidate.addAll(parentGroup);
            candidate.remove(i);
            if (candidate.size() <= 4) {
                if (isRoot) {
                    result.addFirst(candidate);
                } else {
                    result.addLast(candidate);
                }
            }
            collectSubgroups(result, candidate, members, false);
        }
    }

    public final boolean areAllBombsRevealed() {
        for (CellView tile : tiles) {
            if (tile.tile.bomb && !tile.tile.up) {
                return false;
            }
        }
        return true;
    }

    /**
     * numberIcons must be allocated before loadBitmaps fills it. Icon sizes are read after loading
     * because they come from the loaded bitmaps.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        numberIcons = new Bitmap[9];
        loadBitmaps();

        bombIconWidth = boomIcon.getWidth();
        diamondIconWidth = diamondIcon.getWidth();
        bombIconHeight = bombIconSize = boomIcon.getWidth();

        setOnTouchListener(new OnTouchListener() {
            private boolean moved = false;
            private float downX;
            private float downY;
            private float startOffsetX;
            private float startOffsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Input is swallowed (returns true) while the board loads, the fragment is paused
                // or finished, or an animation or hint is running.
                if (loading || gameFragment.isPaused() || gameFragment.isRoundEnded() || gameFragment.isEndAnimating() || isBusy()) {
                    return true;
                }
                int action = event.getActionMasked();
                int pointerIndex = event.getActionIndex();
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                // A second finger, ACTION_POINTER_DOWN, restarts the press from
                // its own position.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                    if (hintShowing) {
                        return true;
                    }
                    moved = false;
                    downX = x;
                    downY = y;
                    startOffsetX = offsetX;
                    startOffsetY = offsetY;
                    if (tiles != null) {
                        for (int i = tiles.size() - 1; i >= 0; i--) {
                            CellView tile = tiles.get(i);
                            // Touch points are mapped back to board coordinates before
                            // hit-testing. Example: scale 2, offsetX -100 and touch x 300 give
                            // board x 200. Cells are searched last to first.
                            if (tile.tile.visible && tile.contains((int) ((downX - offsetX) / scale), (int) ((downY - offsetY) / scale))) {
                                if (gameFragment.gameEnded) {
                                    return true;
                                }
                                pressedTile = tile;
                                selectionTiles.clear();

                                Tile selectedTile = pressedTile.tile;
                                // Pressing a hidden tile arms the long-press timer. Pressing a
                                // revealed number instead highlights its neighbours for as long as
                                // the finger stays down.
                                if (!selectedTile.up) {
                                    BackgroundTaskUtil.cancel(longPressRunnable);
                                    BackgroundTaskUtil.postDelayed(longPressRunnable, 350);
                                } else if (selectedTile.getNearBombCount() > 0) {
                                    selectionTiles.addAll(mineMap.getNeighbors(pressedTile.tile));
                                }
                                postInvalidate();
                                return true;
                            }
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    BackgroundTaskUtil.cancel(longPressRunnable);
                    // A release that never moved past the slop counts as a tap. After the game has
                    // ended, each tap switches between showing all bombs and showing only the hit
                    // one, and diamonds are shown either way.
                    if (!moved && tiles != null) {
                        if (gameFragment.isGameEnded()) {
                            if (isBusy()) {
                                return true;
                            }
                            if (areAllBombsRevealed()) {
                                hideBombsExcept(activeTile);
                            } else {
                                revealAllBombs();
                            }
                            revealDiamonds();
                            return true;
                        }
                        if (pressedTile != null && pressedTile.tile.visible) {
                            // handleTileTap always returns true, so this path always clears the
                            // press and stops here.
                            if (handleTileTap(pressedTile, true, false)) {
                                pressedTile = null;
                                selectionTiles.clear();
                                postInvalidate();
                                return true;
                            }
                        }
                    }
                    if (pressedTile != null || selectionTiles.size() > 0) {
                        pressedTile = null;
                        selectionTiles.clear();
                        postInvalidate();
                    }
                    moved = false;
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    BackgroundTaskUtil.cancel(longPressRunnable);
                    pressedTile = null;
                    selectionTiles.clear();
                    postInvalidate();
                    moved = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (!moved) {
                        // A drag starts only once the finger moves past touchSlop on either axis.
                        // That cancels the long press and the press highlight.
                        if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                            moved = true;
                            BackgroundTaskUtil.cancel(longPressRunnable);
                            if (pressedTile != null) {
                                pressedTile = null;
                                selectionTiles.clear();
                                postInvalidate();
                            }
                        }
                    } else {
                        // Panning is measured from the down position and the offsets saved then,
                        // not from the last move, so small rounding errors do not build up.
                        offsetX = startOffsetX + (x - downX);
                        offsetY = startOffsetY + (y - downY);
                        clampOffsets();
                        invalidate();
                    }
                }
                return false;
            }
        });
    }

    public final void cancelFrameAnimation() {
        if (frameAnimator != null) {
            frameAnimator.cancel();
            frameAnimator = null;
        }
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    /**
     * The game is won once every non-bomb tile is revealed. Bombs are then flagged, the
     * celebration loop starts if none is running, and the win is reported.
     */
    public final void checkWinState() {
        for (CellView tile : tiles) {
            if (!tile.tile.bomb && !tile.tile.up ) {
                return;
            }
        }
        flagAllBombs();
        invalidate();
        if (frameAnimator == null) {
            frameIndex = 0;
            // The animated integer is never read; only the update callbacks matter. They advance
            // frameIndex so the frame changes every six updates: updates 0 to 5 show frame 0, 6 to
            // 11 frame 1, and update 36 is back at frame 0.
            frameAnimator = ValueAnimator.ofInt(30000);
            frameAnimator.setDuration(30000);
            frameAnimator.setRepeatCount(ValueAnimator.INFINITE);
            frameAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentFrame = frames[(frameIndex++ / 6) % frames.length];
                    invalidate();
                }
            });
            frameAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    frameIndex = 0;
                    currentFrame = frames[0];
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            frameAnimator.start();
        }
        gameFragment.finishGame(true, false, 0, tiles.size(), null, false, getRevealedRatio(), 2000);
    }

    /**
     * Works out the pan limits for the current zoom and pulls the offsets inside them. When the
     * content fits the view, both limits equal (viewWidth - realWidth) / 2, which is 0 at scale 1.
     * Otherwise the range spans the overflow. Example: width 1000, scale 2, 20 cells of 48 and
     * padding 30 give content 1950 and real width 2000, so max is -25 and min is -975.
     */
    public void clampOffsets() {
        float contentWidth = mineMap.level.getHeight() * cellStepX * scale + borderPadding;
        float contentHeight = mineMap.level.getWidth() * cellStepY * scale + borderPadding;

        if (contentWidth < getWidth()) {
            minOffsetX = maxOffsetX = (getWidth() - getRealWidth()) / 2;
        } else {
            maxOffsetX = (contentWidth - getRealWidth()) / 2;
            minOffsetX = maxOffsetX - (contentWidth - getWidth());
        }

        if (contentHeight < getHeight()) {
            minOffsetY = maxOffsetY = (getHeight() - getRealHeight()) / 2;
        } else {
            maxOffsetY = (contentHeight - getRealHeight()) / 2;
            minOffsetY = maxOffsetY - (contentHeight - getHeight());
        }

        if (offsetX > maxOffsetX) {
            offsetX = maxOffsetX;
        }
        if (offsetY > maxOffsetY) {
            offsetY = maxOffsetY;
        }
        if (offsetX < minOffsetX) {
            offsetX = minOffsetX;
        }
        if (offsetY < minOffsetY) {
            offsetY = minOffsetY;
        }

    }

    /**
     * Always returns true, and does nothing unless the event is a tap or a long press. Hidden
     * tiles are revealed, flagged or blown up depending on mode. Revealed tiles can trigger a
     * chord. Any action on a hidden tile clears the solver overlay.
     */
    public final boolean handleTileTap(final CellView cell, boolean isTap, boolean isLongPress) {
        if (isTap || isLongPress) {
            activeTile = null;
            if (!cell.tile.up) {
                EventTracker.getInstance().track(EventTracker.TrackEvent.SELECT);
                // The first opening of a game moves bombs out of the tapped area and stores the
                // current zoom as the default for this difficulty.
                if (!hasRevealedTile()) {
                    moveBombsAwayFrom(cell.tile);
                    GameSettings.getInstance().setDefaultScale(gameFragment.difficulty, scale);

                    if (!singleClickMode) {
                        tapped = true;
                        gameFragment.onInputEnd(true);
                        revealTile(cell.tile, 0);
                    } else {
                        // In single-click mode the first opening needs two taps on the same cell.
                        // The first tap arms a 200 ms timer. If no second tap has cleared
                        // pendingTile by then, a guide toast is shown and the wait ends.
                        if (pendingTile != null && pendingTile == cell) {
                            if (pendingTile == cell) {
                                tapped = true;
                                gameFragment.onInputEnd(true);
                                revealTile(cell.tile, 0);
                                pendingTile = null;
                            }
                        } else {
                            pendingTile = cell;
                            BackgroundTaskUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pendingTile != null) {
                                        ToastHelper.show(ResUtils.formatString(R.string.minesweeper_guide_text_1, ResUtils.getString(R.string.lib_db_click)), Toast.LENGTH_LONG);
                                        pendingTile = null;
                                    }
                                }
                            }, 200);
                        }

                    }
                    BackgroundTaskUtil.cancel(winCheckRunnable);
                    BackgroundTaskUtil.post(winCheckRunnable);
                } else {
                    if (!singleClickMode) {
                        // Normal mode: a long press toggles the flag, and a tap opens the tile,
                        // flagged or not. A bomb goes to the explosion path, and its pending win
                        // check is cancelled first.
                        if (isLongPress) {
                            cell.tile.flag = cell.tile.flag ? false : true;
                        } else {
                            if (!cell.tile.bomb) {
                                revealTile(cell.tile, 0);
                                BackgroundTaskUtil.cancel(winCheckRunnable);
                                BackgroundTaskUtil.post(winCheckRunnable);
                            } else {
                                BackgroundTaskUtil.cancel(winCheckRunnable);
                                triggerExplosionAnimation(cell);
                            }
                        }
                        gameFragment.updateBombCount();
                    } else {
                        if (!isLongPress) {
                            // Single-click mode: each tap toggles the flag, and a second tap on
                            // the same cell within 200 ms acts on the result. A tile flagged by
                            // the first tap gets unflagged and opened. A tile unflagged by the
                            // first tap gets flagged again. Example: an unflagged tile tapped
                            // twice quickly is opened.
                            if (pendingTile == cell && System.currentTimeMillis() - lastTapTime <= 200L) {
                                if (pendingTile.tile.flag) {
                                    pendingTile.tile.flag = false;
                                    gameFragment.updateBombCount();
                                    if (!cell.tile.bomb) {
                                        revealTile(cell.tile, 0);
                                        BackgroundTaskUtil.cancel(winCheckRunnable);
                                        BackgroundTaskUtil.post(winCheckRunnable);
                                    } else {
                                        BackgroundTaskUtil.cancel(winCheckRunnable);
                                        triggerExplosionAnimation(cell);
                                    }
                                    postInvalidate();
                                    pendingTile = null;
                                } else {
                                    pendingTile.tile.flag = true;
                                    gameFragment.updateBombCount();
                                    postInvalidate();
                                }

                            } else {
                                pendingTile = cell;
                                lastTapTime = System.currentTimeMillis();
                                pendingTile.tile.flag = pendingTile.tile.flag ? false : true;

                                // The counter refresh after a single tap runs 220 ms later, after
                                // the 200 ms double-tap window has passed.
                                BackgroundTaskUtil.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gameFragment.updateBombCount();
                                    }
                                }, 220);
                                postInvalidate();
                            }
                        }
                    }
                }
                solverDirty = false;
                postInvalidate();
            } else {
                // On a revealed tile, single-click mode chords at once. Normal mode chords only on
                // a second tap of the same cell within 400 ms.
                if (singleClickMode) {
                    chordReveal(cell);
                } else {
                    if (lastTappedTile != null && lastTappedTile == cell && System.currentTimeMillis() - lastTappedTime < 400L) {
                        chordReveal(lastTappedTile);
                    }
                }
                lastTappedTile = cell;

                lastTappedTime = System.currentTimeMillis();
            }
        }
        return true;
    }

    /**
     * Hides the hit tile again and flags it. activeTile must not be null here.
     */
    public void clearHintState() {
        hintShowing = false;
        activeTile.up = false;
        activeTile.flag = true;
        activeTile = null;
        invalidate();
    }

    /**
     * Applies the zoom stored for this difficulty, pinned at the top-left corner. With no stored
     * zoom, the board is scaled to fill the view's width in landscape or its height in portrait,
     * but only when that means enlarging it. Example: width 1920, padding 32, 30 cells of 40 give
     * 1888 / 1200 ≈ 1.57. zoomBy multiplies the current scale, so callers reset scale to 1 first.
     */
    public final void fitZoomToBoard() {
        float scale = GameSettings.getInstance().getDefaultScale(gameFragment.difficulty);
        if (DeviceFlags.isLandscape(getContext())) {
            if (scale > 0) {
                zoomBy(scale, false, 0, 0);
            } else {
                float requiredScale = (getWidth() - borderPadding) / (cellStepX * mineMap.level.getHeight());
                if (requiredScale > 1) {
                    zoomBy(requiredScale, false, 0.5f, 0f);
                }
            }
        } else {
            if (scale > 0) {
                zoomBy(scale, false, 0, 0);
            } else {
                float requiredScale = (getHeight() - borderPadding) / (cellStepY * mineMap.level.getWidth());
                if (requiredScale > 1) {
                    zoomBy(requiredScale, false, 0, 0.5f);
                }
            }
        }
    }

    public int getScoreTotal() {
        int totalScore = 0;
        for (Integer integer : scoreHistory) {
            totalScore += integer;
        }
        return totalScore;
    }

    /**
     * After a bomb hit, highlights the first revealed number that proves the hit tile was a bomb.
     * That is a number whose count equals its hidden neighbours when the now-open hit tile is
     * counted as hidden. Only one number is highlighted.
     */
    public final void highlightHint() {
        if (activeTile == null) {
            return;
        }
        for (Tile tile : mineMap.tiles) {
            tile.progress = -1;
            tile.linkedTile = null;
            tile.highlighted = false;
        }

        solverDirty = true;
        for (Tile tile : mineMap.tiles) {
            int bombCount = tile.getNearBombCount();
            if (!tile.up || bombCount <= 0) {
                continue;
            }

            List<Tile> neighbors = mineMap.getNeighbors(tile);
            int hiddenCount = 0;
            for (Tile neighbor : neighbors) {
                hiddenCount += neighbor == activeTile || !neighbor.up ? 1 : 0;
            }

            if (hiddenCount == bombCount && neighbors.contains(activeTile)) {
                tile.highlighted = true;
                break;
            }
        }
        postInvalidate();
    }

    /**
     * Chord: when a number's flagged neighbours equal its count and at least one unflagged hidden
     * neighbour remains, those neighbours are opened in order. Example: a 2 with two flags among
     * four hidden neighbours opens the other two. If a bomb turns up, the loop stops at it and the
     * explosion runs; tiles opened before it stay open.
     */
    public final void chordReveal(CellView cell) {
        Tile tile = cell.tile;
        int bombCount = tile.getNearBombCount();
        if (bombCount <= 0) {
            return;
        }

        List<Tile> neighbors = mineMap.getNeighbors(tile);
        int markedCount = 0;
        int hiddenCount = 0;
        for (Tile neighbor : neighbors) {
            markedCount += neighbor.flag ? 1 : 0;
            hiddenCount += !neighbor.up ? 1 : 0;
        }

        // hiddenCount includes flagged tiles, so it must exceed the flag count for any unflagged
        // hidden neighbour to exist.
        if (bombCount != markedCount || hiddenCount <= markedCount) {
            return;
        }

        boolean hasBomb = false;
        CellView bombCell = null;
        for (Tile neighbor : neighbors) {
            if (neighbor.up || neighbor.flag) {
                continue;
            }
            if (neighbor.bomb) {
                hasBomb = true;
                bombCell = findTileView(neighbor);
                break;
            }
            revealTile(neighbor, 0);
        }

        if (hasBomb) {
            BackgroundTaskUtil.cancel(winCheckRunnable);
            triggerExplosionAnimation(bombCell);
        } else {
            BackgroundTaskUtil.cancel(winCheckRunnable);
            BackgroundTaskUtil.post(winCheckRunnable);
        }
        solverDirty = false;
        postInvalidate();
    }

    /**
     * Fraction of safe tiles revealed. With no safe tiles, float division gives NaN rather than an
     * exception. The catch returns 0 for exceptions such as tiles being null.
     */
    public float getRevealedRatio() {
        float revealedCount = 0;
        float nonBombCount = 0;
        try {
            for (CellView tile : tiles) {
                if (!tile.tile.bomb) {
                    nonBombCount++;
                    if (tile.tile.up) {
                        revealedCount++;
                    }
                }
            }
            return revealedCount / nonBombCount;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Paint for the off-screen edge strips, created on first use in dispatchDraw.
     */
    public Paint shadePaint;

    public void setGameFragment(GameFragment fragment) {
        this.gameFragment = fragment;
    }

    /**
     * rows is the number of cells across and cols the number down. The cell step first fills the
     * usable width; if the board would then be too tall, it is recomputed from the height by
     * integer division, so it becomes a whole number of pixels. Example: a 1000x800 view with rows
     * 10 and cols 12 has padding 24, and 97.6 px steps make the board 1171.2 tall. The step
     * becomes 776 / 12 = 64, giving boardLeft 180 and boardTop 16.
     */
    public final void layoutTiles(int rows, int cols) {
        borderPadding = Math.min(getWidth(), getHeight()) * 0.03f;
        int usableWidth = (int) (getWidth() - borderPadding);
        int usableHeight = (int) (getHeight() - borderPadding);

        float boardWidth = usableWidth;
        float step = boardWidth / (rows - 1 + 1);
        cellStepX = step;
        cellStepY = step;
        float boardHeight = step + (cols - 1) * step;

        if (boardHeight <= usableHeight) {
            boardLeft = (getWidth() - usableWidth) / 2;
            boardTop = (getHeight() - boardHeight) / 2f;
        } else {
            step = usableHeight / cols;
            cellStepY = step;
            cellStepX = step;
            boardWidth = step * rows;
            boardHeight = step * cols;
            boardLeft = (getWidth() - boardWidth) / 2f;
            boardTop = (getHeight() - boardHeight) / 2f;
        }

        // Bounds are refreshed only after the step and origin are set, and every cell is updated,
        // so cell bounds never keep an old step.
        for (CellView tile : tiles) {
            tile.updateBounds();
        }

        boardRect.left = boardLeft - 10f;
        boardRect.top = boardTop - 10f;
        boardRect.right = boardRect.left + boardWidth + 20f;
        boardRect.bottom = boardRect.top + boardHeight + 20f;
    }
}
