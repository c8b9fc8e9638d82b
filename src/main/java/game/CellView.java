/*
 * Draws one minesweeper tile onto the board canvas. updateBounds must run before draw or
 * drawProgress, because it computes bounds from the tile's row and column and the board's cell
 * step and origin; contains stays false until then. draw paints the tile's face from board
 * bitmaps: bomb, diamond, number, covered background or flag. drawProgress paints a highlight
 * outline, a shade or a percentage. The four Paint fields are static, built once and shared by
 * every CellView.
 */
package game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galnono.android.game.minesweeper.view.GameBoard;

import com.galnono.android.game.minesweeper.R;
import util.ResUtils;
import minesweeper.game.Tile;

import java.util.List;

public class CellView {
    public Rect bounds;
    public Tile tile;
    public GameBoard board;
    public float progress = 0.0F;
    public float lastProgress = -1.0F;
    public List<int[]> highlightCells;
    public static Paint textPaint;
    public static Paint provenBombPaint;
    public static Paint provenSafePaint;
    public static Paint strokePaint;
    public Rect sizeRect;
    public Rect sourceRect;
    public Rect iconRect;
    public Paint dimPaint;

    public CellView(GameBoard board, Tile tile) {
        this.board = board;
        this.tile = tile;
        this.sizeRect = new Rect(0, 0, this.board.bombIconSize, this.board.bombIconHeight);
        // sourceRect and iconRect are square source regions for drawBitmap, using bombIconWidth
        // and diamondIconWidth for both sides.
        this.sourceRect = new Rect(0, 0, this.board.bombIconWidth, this.board.bombIconWidth);
        this.iconRect = new Rect(0, 0, this.board.diamondIconWidth, this.board.diamondIconWidth);
    }

    public CellView updateBounds() {
        // Cell origin is step times index plus the board offset, truncated to int. For example,
        // cellStepX 40, column 3 and boardLeft 10 give left 130 and right 170.
        int left = (int)(this.board.cellStepX * this.tile.position.column + this.board.boardLeft);
        int top = (int)(this.board.cellStepY * this.tile.position.row + this.board.boardTop);
        this.bounds = new Rect(left, top, (int)(left + this.board.cellStepX), (int)(top + this.board.cellStepY));
        return this;
    }

    public void draw(Canvas canvas) {
        this.highlightCells = null;
        // Invisible tiles draw nothing, and contains rejects them.
        if (this.tile.visible) {
            // Tiles that are up show their content (a bomb, or a diamond and a neighbour count).
            // The others show the covered background and any flag.
            if (this.tile.up) {
                if (this.tile.bomb) {
                    // Only the board's active bomb gets the background, and only when the board is
                    // not animating. The icon is shifted horizontally by the tile's shake offset.
                    if (this.board.activeTile == this.tile) {
                        if (!this.board.animating) {
                            Paint background = new Paint();
                            background.setColor(ResUtils.getColor(R.color.minesweeper_over_bomb_bg_color));
                            canvas.drawRect(this.bounds, background);
                        }

                        canvas.drawBitmap(this.board.boomIcon, this.sourceRect, new RectF(this.bounds.left + this.tile.shakeOffset, this.bounds.top, this.bounds.right + this.tile.shakeOffset, this.bounds.bottom), null);
                    } else {
                        // Any other bomb is drawn in place, without the background or the shake
                        // offset.
                        canvas.drawBitmap(this.board.boomIcon, this.sourceRect, this.bounds, null);
                    }
                } else {
                    if (this.tile.diamond) {
                        // dimPaint is created lazily and reused for this cell's later draws. Alpha
                        // 128 of 255 draws the diamond at about half opacity.
                        if (this.dimPaint == null) {
                            this.dimPaint = new Paint();
                            this.dimPaint.setAlpha(128);
                        }

                        canvas.drawBitmap(this.board.diamondIcon, this.iconRect, this.bounds, this.dimPaint);
                    }

                    int count = this.tile.getNearBombCount();
                    // A diamond and a count can both appear, with the number drawn on top.
                    // numberIcons is indexed by the count directly, and a count of zero draws
                    // nothing.
                    if (this.tile.getNearBombCount() > 0) {
                        canvas.drawBitmap(this.board.numberIcons[count], this.sourceRect, this.bounds, null);
                    }
                }
            } else {
                // pressedTile is compared against this CellView, while selectionTiles is searched
                // for the Tile. Either match selects bgClickPatch.
                if (this == this.board.pressedTile || this.board.selectionTiles.contains(this.tile)) {
                    this.board.bgClickPatch.draw(canvas, this.bounds);
                } else {
                    this.board.bgPatch.draw(canvas, this.bounds);
                }

                if (this.tile.flag) {
                    // The flag uses the board's currentFrame, so whatever frame the board holds at
                    // draw time is shown.
                    canvas.drawBitmap(this.board.currentFrame, this.sourceRect, this.bounds, null);
                }
            }
        }

    }

    public void drawProgress(Canvas canvas) {
        // The stroke width is one eighth of the cell width by integer division before the float
        // cast: a 45-pixel cell gives 5, not 5.625.
        float value = (float)(this.bounds.width() / 8);
        // The shared paints are built on the first drawProgress call made by any CellView and
        // reused afterwards.
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(ResUtils.getColor(R.color.black));
            provenBombPaint = new Paint();
            provenBombPaint.setColor(0x80FF0000);
            provenSafePaint = new Paint();
            provenSafePaint.setColor(-2147418368);
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(0x80FF0000);
        }

        String label;
        if (this.tile.up) {
            if (this.tile.highlighted) {
                // For a 40-pixel cell the stroke is 5 wide and the rectangle is inset 2.5 on each
                // side.
                strokePaint.setStrokeWidth(value);
                // Inset by half the stroke so the outline stays inside the cell
                value /= 2.0F;
                canvas.drawRect(new RectF(this.bounds.left + value, this.bounds.top + value, this.bounds.right - value, this.bounds.bottom - value), strokePaint);
            }
        } else if (this.tile.progress >= 0.0F) {
            if (this.tile.progress == 1.0F) {
                canvas.drawRect(this.bounds, provenBombPaint);
            } else if (this.tile.progress == 0.0F) {
                canvas.drawRect(this.bounds, provenSafePaint);
            } else {
                textPaint.setTextSize(this.bounds.height() * 0.4F);
                // The percentage is truncated, so progress 0.257 prints "25%". The text size is
                // 0.4 of the cell height.
                label = (int)(this.tile.progress * 100.0F) + "%";
                value = this.bounds.centerY();
                // The text starts at the cell's left edge with its baseline on the vertical
                // centre, so it sits in the upper half of the cell.
                canvas.drawText(label, this.bounds.left, value, textPaint);
            }
        }

    }

    public boolean contains(int x, int y) {
        // False before updateBounds has set bounds, and false for invisible tiles.
        return this.tile.visible && this.bounds != null && this.bounds.contains(x, y);
    }
}
