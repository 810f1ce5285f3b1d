/*
 * Draws a 9 by 10 point board scaled to the view, then the pieces of the Position it was given,
 * and turns taps into moves for red. onSizeChanged computes the cell size and margins that pointX,
 * pointY and the tap rounding all share, so it must run before drawing or touching is meaningful.
 * A tap plays a move on the shared Position itself through makeMove and only then tells the
 * OnMoveListener. setLocked and setPosition both clear the selection and redraw.
 */
package com.renvifen.chessgame.chess.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvifen.chessgame.chess.xqwlight.Position;

/**
 * Draws the board and its pieces, marks the selected piece and the last move, and lets the player
 * (red) move by touch: a touch on one of red's pieces selects it, a touch on a point it may
 * legally reach moves it, any other touch selects again or clears.
 */
public class GameBoardView extends View {

    public interface OnMoveListener {
        void onMove(int mv);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Position position;
    private OnMoveListener moveListener;
    /**
     * Square index of the selected red piece, or -1 for none.
     */
    private int selected = -1;
    private boolean locked;
    /**
     * cell is the distance between neighbouring points; left and top are the screen position of
     * point (0, 0). All stay 0 until onSizeChanged runs.
     */
    private float cell, left, top;

    public GameBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(Position position) {
        this.position = position;
        selected = -1;
        invalidate();
    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * While locked (the computer thinks, or the game is over) touches do nothing.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        selected = -1;
        invalidate();
    }

    /** Screen x of a board file. */
    public float pointX(int x) {
        return left + x * cell;
    }

    /** Screen y of a board rank. */
    public float pointY(int y) {
        return top + y * cell;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The lines span 8 by 9 cells while the size allows 9 by 10, leaving half a cell of margin
        // for the edge pieces; e.g. a 900 by 1200 view gives cell = min(100, 120) = 100, left =
        // (900 - 800) / 2 = 50, top = (1200 - 900) / 2 = 150.
        cell = Math.min(w / 9f, h / 10f);
        left = (w - cell * 8) / 2;
        top = (h - cell * 9) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#E8C98A"));
        paint.setColor(Color.parseColor("#5D4037"));
        paint.setStrokeWidth(2);
        for (int y = 0; y < 10; y++) {
            canvas.drawLine(pointX(0), pointY(y), pointX(8), pointY(y), paint);
        }
        for (int x = 0; x < 9; x++) {
            // Inner files stop at the river.
            boolean edge = x == 0 || x == 8;
            // Edge files are drawn twice over their full length; inner files get one segment over
            // ranks 0 to 4 and one over ranks 5 to 9.
            canvas.drawLine(pointX(x), pointY(0), pointX(x), pointY(edge ? 9 : 4), paint);
            canvas.drawLine(pointX(x), pointY(edge ? 0 : 5), pointX(x), pointY(9), paint);
        }
        // The palace diagonals, files 3 to 5 on ranks 0 to 2 and on ranks 7 to 9.
        for (int y : new int[]{0, 7}) {
            canvas.drawLine(pointX(3), pointY(y), pointX(5), pointY(y + 2), paint);
            canvas.drawLine(pointX(5), pointY(y), pointX(3), pointY(y + 2), paint);
        }
        paint.setTextSize(cell * 0.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The river labels sit in the gap between ranks 4 and 5.
        canvas.drawText("楚 河", pointX(2), pointY(4) + cell * 0.68f, paint);
        canvas.drawText("汉 界", pointX(6), pointY(4) + cell * 0.68f, paint);
        // Without a position only the empty board is drawn.
        if (position == null) {
            return;
        }
        // The last move's start and end squares are filled before the pieces, so the pieces are
        // drawn on top.
        int last = position.lastMove();
        if (last >= 0) {
            paint.setColor(Color.parseColor("#2E7D32"));
            for (int sq : new int[]{Position.moveFrom(last), Position.moveTo(last)}) {
                float cx = pointX(Position.squareX(sq)), cy = pointY(Position.squareY(sq));
                canvas.drawRect(cx - cell * 0.5f, cy - cell * 0.5f, cx + cell * 0.5f, cy + cell * 0.5f, paint);
            }
        }
        paint.setTextSize(cell * 0.55f);
        // Each piece is a filled disc, then an outline in its side's colour, then its character.
        for (int sq = 0; sq < 90; sq++) {
            int piece = position.piece(sq);
            if (piece == 0) {
                continue;
            }
            float cx = pointX(Position.squareX(sq)), cy = pointY(Position.squareY(sq));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FFF8E1"));
            canvas.drawCircle(cx, cy, cell * 0.44f, paint);
            paint.setColor(piece > 0 ? Color.parseColor("#C0392B") : Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, cell * 0.44f, paint);
            // The selection ring is drawn thicker and just outside the outline; only red pieces
            // are ever selected, so resetting the colour to red's gives the character its right
            // colour.
            if (sq == selected) {
                paint.setColor(Color.parseColor("#1E88E5"));
                paint.setStrokeWidth(6);
                canvas.drawCircle(cx, cy, cell * 0.48f, paint);
                paint.setStrokeWidth(2);
                paint.setColor(Color.parseColor("#C0392B"));
            }
            paint.setStyle(Paint.Style.FILL);
            // Shifting by half of ascent plus descent centres the glyph vertically on the point.
            canvas.drawText(String.valueOf(Position.pieceChar(piece)), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting acts; returning true for the other events keeps the rest of the
        // gesture coming to this view.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Rounding snaps a tap to the nearest point; e.g. with cell 100 and left 50, a tap at x =
        // 180 gives round(1.3) = file 1.
        int x = Math.round((event.getX() - left) / cell);
        int y = Math.round((event.getY() - top) / cell);
        // Taps while locked or off the board are consumed and ignored.
        if (locked || position == null || x < 0 || x > 8 || y < 0 || y > 9) {
            return true;
        }
        int sq = Position.square(x, y);
        // While red is to move, a tap on any red piece selects it; otherwise a move from the
        // selected piece is tried, and makeMove plays it only if legal.
        if (position.piece(sq) > 0 && position.sideToMove() == Position.RED) {
            selected = sq;
        } else if (selected >= 0 && position.makeMove(Position.move(selected, sq))) {
            selected = -1;
            if (moveListener != null) {
                // The move is already on the shared Position, so lastMove gives exactly the move
                // just played.
                moveListener.onMove(position.lastMove());
            }
        } else {
            // A tap that is neither a red piece nor a legal target clears the selection.
            selected = -1;
        }
        invalidate();
        return true;
    }
}
