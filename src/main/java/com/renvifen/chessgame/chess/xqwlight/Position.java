/*
 * Holds a Chinese chess board as 90 signed piece codes plus a stack of played moves and captured
 * pieces, so every move can be undone exactly. genFrom produces pseudo-legal moves per piece,
 * ignoring the mover's own general, and tryMove plays one and takes it back if checked finds that
 * general attacked; keepLegal, isMate and the search all build on that pair. doMove and undoMove
 * each flip side, so they must stay paired. A static opening book filled by loadBook is matched
 * against the move history in bookMove.
 */
package com.renvifen.chessgame.chess.xqwlight;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * A Chinese chess position: board, side to move and the moves played (for undo).
 *
 * <p>How the UI uses it:
 * <ul>
 * <li>Squares: x 0..8 is the file from red's left, y 0..9 the rank from the top (y 0 is black's
 * back rank, red sits at the bottom). A square index is {@code y * 9 + x}, see
 * {@link #square}, {@link #squareX}, {@link #squareY}; loop {@code sq} over 0..89 to draw.</li>
 * <li>Pieces: {@link #piece(int)} is 0 when empty, {@link #KING}..{@link #SOLDIER} for red and the
 * negated codes for black ({@code piece > 0} is red); {@link #pieceChar(int)} gives the character
 * to draw (帥仕相傌俥炮兵 / 將士象馬車砲卒).</li>
 * <li>Moves are ints {@code from << 8 | to}: {@link #move}, {@link #moveFrom}, {@link #moveTo}.
 * {@link #legalMoves(int)} lists the legal moves of the piece on a square; {@link #isLegal},
 * {@link #makeMove} (false if illegal), {@link #undoMove} (call it twice to retract the last move
 * of each side).</li>
 * <li>State: {@link #sideToMove()} ({@link #RED} or {@link #BLACK}), {@link #inCheck()},
 * {@link #isMate()} (the side to move has no legal move and has lost), {@link #moveCount()},
 * {@link #lastMove()} (-1 before the first move), {@link #reset()}.</li>
 * <li>Book: {@link #loadBook(InputStream)} once at start; {@link Search#bestMove} uses it.</li>
 * </ul>
 * Not thread-safe; the computer searches on its own copy.
 */
public class Position {
    public static final int RED = 1, BLACK = -1;
    public static final int KING = 1, ADVISOR = 2, ELEPHANT = 3, HORSE = 4, CHARIOT = 5,
            CANNON = 6, SOLDIER = 7;

    /**
     * Indexed by piece type with index 0 for an empty square; pieceChar indexes with the absolute
     * code.
     */
    private static final String RED_CHARS = " 帥仕相傌俥炮兵";
    private static final String BLACK_CHARS = " 將士象馬車砲卒";
    /**
     * Piece types on files 0 to 8 of a back rank; black gets the negated codes.
     */
    private static final int[] BACK_RANK =
            {CHARIOT, HORSE, ELEPHANT, ADVISOR, KING, ADVISOR, ELEPHANT, HORSE, CHARIOT};
    /**
     * Unit steps for the general, chariot, cannon and the check scan; DIAG serves the advisor and,
     * doubled, the elephant.
     */
    private static final int[][] ORTHO = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    private static final int[][] DIAG = {{1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
    /** Horse steps as {dx, dy, leg dx, leg dy}; the leg square must be empty. */
    private static final int[][] HORSE_STEPS = {{1, 2, 0, 1}, {-1, 2, 0, 1}, {1, -2, 0, -1},
            {-1, -2, 0, -1}, {2, 1, 1, 0}, {2, -1, 1, 0}, {-2, 1, -1, 0}, {-2, -1, -1, 0}};

    /** Opening book lines, each a list of moves from the opening array. */
    private static volatile List<int[]> book = Collections.emptyList();

    /**
     * Index y * 9 + x; positive codes are red, negative black, 0 empty.
     */
    private final int[] board = new int[90];
    /**
     * RED or BLACK; doMove and undoMove negate it, so it flips with every move played or taken
     * back.
     */
    private int side;
    /**
     * moves[i] and captured[i] record the i-th move and the code that stood on its target (0 if
     * none); both start at 256 entries and grow together in doMove.
     */
    private int[] moves = new int[256];
    private int[] captured = new int[256];
    /**
     * Number of moves on the stack; lastMove, undoMove and bookMove only read entries below it.
     */
    private int count;
    /** False once the board was edited with setPiece, so the book does not apply. */
    private boolean fromOpening;

    public Position() {
        reset();
    }

    /** A copy of another position, including its move history. */
    public Position(Position other) {
        System.arraycopy(other.board, 0, board, 0, 90);
        side = other.side;
        // The arrays are cloned, so playing or undoing moves on the copy leaves the original's
        // history untouched.
        moves = other.moves.clone();
        captured = other.captured.clone();
        count = other.count;
        fromOpening = other.fromOpening;
    }

    /** Sets up the opening array with red to move. */
    public void reset() {
        Arrays.fill(board, 0);
        for (int x = 0; x < 9; x++) {
            // Black's back rank is y 0 and red's y 9; the cannons and soldiers below mirror each
            // other the same way.
            board[square(x, 0)] = -BACK_RANK[x];
            board[square(x, 9)] = BACK_RANK[x];
        }
        for (int x : new int[] {1, 7}) {
            board[square(x, 2)] = -CANNON;
            board[square(x, 7)] = CANNON;
        }
        for (int x = 0; x < 9; x += 2) {
            board[square(x, 3)] = -SOLDIER;
            board[square(x, 6)] = SOLDIER;
        }
        side = RED;
        // Clearing count empties the history, so undoMove and lastMove see no moves.
        count = 0;
        fromOpening = true;
    }

    public static int square(int x, int y) {
        // e.g. x 4, y 9 gives 85, and squareX(85) = 4, squareY(85) = 9.
        return y * 9 + x;
    }

    public static int squareX(int sq) {
        return sq % 9;
    }

    public static int squareY(int sq) {
        return sq / 9;
    }

    public static int move(int from, int to) {
        // Squares are below 256, so from sits above the low byte; e.g. from 85 to 76 gives 85 *
        // 256 + 76 = 21836.
        return from << 8 | to;
    }

    public static int moveFrom(int mv) {
        return mv >> 8;
    }

    public static int moveTo(int mv) {
        return mv & 255;
    }

    /** The character to draw for a piece code, or ' ' for an empty square. */
    public static char pieceChar(int piece) {
        // Red codes 1 to 7, and 0, index RED_CHARS directly; black codes are negated to index
        // BLACK_CHARS.
        return piece >= 0 ? RED_CHARS.charAt(piece) : BLACK_CHARS.charAt(-piece);
    }

    public int piece(int sq) {
        return board[sq];
    }

    public int piece(int x, int y) {
        return board[square(x, y)];
    }

    /** Puts a piece (0 to clear) on a square, e.g. for an endgame; clears the move history. */
    public void setPiece(int sq, int piece) {
        // With count at 0 no move made before the edit can be undone, and bookMove stops matching
        // the book.
        board[sq] = piece;
        count = 0;
        fromOpening = false;
    }

    public void setSideToMove(int side) {
        this.side = side;
    }

    public int sideToMove() {
        return side;
    }

    public int moveCount() {
        return count;
    }

    public int lastMove() {
        // -1 never equals a real move, since every encoded move is non-negative.
        return count == 0 ? -1 : moves[count - 1];
    }

    /** True if the side to move is in check (or its general faces the other one). */
    public boolean inCheck() {
        return checked(side);
    }

    /** True if the side to move has no legal move: mate or stalemate, both a loss. */
    public boolean isMate() {
        int[] list = new int[160];
        // The scan stops at the first move that leaves the general safe; tryMove played it, so it
        // is undone and the position is unchanged on return.
        int n = genMoves(list, false);
        for (int i = 0; i < n; i++) {
            if (tryMove(list[i])) {
                undoMove();
                return false;
            }
        }
        // A side with no legal move counts as mated whether it is in check or not.
        return true;
    }

    /** All legal moves of the side to move. */
    public int[] legalMoves() {
        int[] list = new int[160];
        return keepLegal(list, genMoves(list, false));
    }

    /** The legal moves of the piece on a square (none if it is not the side to move's). */
    public int[] legalMoves(int sq) {
        // The product is positive only when the square holds a piece of the side to move; e.g. a
        // black horse -4 with side RED gives -4, as does an empty square 0.
        if (board[sq] * side <= 0) {
            return new int[0];
        }
        // 20 entries are enough for one piece: a chariot or cannon has at most 17 target squares,
        // the other pieces fewer.
        int[] list = new int[20];
        return keepLegal(list, genFrom(sq, list, 0, false));
    }

    public boolean isLegal(int mv) {
        int from = moveFrom(mv);
        // Rejects moves whose squares lie off the board before they index it; a negative move
        // gives a negative from.
        if (from < 0 || from >= 90 || moveTo(mv) >= 90) {
            return false;
        }
        for (int m : legalMoves(from)) {
            if (m == mv) {
                return true;
            }
        }
        return false;
    }

    /** Plays a move if it is legal; returns whether it was played. */
    public boolean makeMove(int mv) {
        // The full legality check runs first, so any int may be passed, -1 included.
        if (!isLegal(mv)) {
            return false;
        }
        doMove(mv);
        return true;
    }

    /** Takes back the last move; false if there is none. */
    public boolean undoMove() {
        if (count == 0) {
            return false;
        }
        int mv = moves[--count];
        // The mover goes back to its start square and the stored code, 0 if nothing was taken,
        // returns to the target.
        board[moveFrom(mv)] = board[moveTo(mv)];
        board[moveTo(mv)] = captured[count];
        side = -side;
        return true;
    }

    /** Plays a pseudo-legal move; false, playing nothing, if it leaves its general in check. */
    boolean tryMove(int mv) {
        doMove(mv);
        // doMove has already flipped side, so -side is the side that just moved.
        if (checked(-side)) {
            undoMove();
            return false;
        }
        return true;
    }

    private void doMove(int mv) {
        // When full, both stacks double together so their indexes stay aligned, e.g. from 256 to
        // 512 entries.
        if (count == moves.length) {
            moves = Arrays.copyOf(moves, count * 2);
            captured = Arrays.copyOf(captured, count * 2);
        }
        int from = moveFrom(mv), to = moveTo(mv);
        moves[count] = mv;
        // The target's code is saved before it is overwritten so undoMove can put it back.
        captured[count++] = board[to];
        board[to] = board[from];
        board[from] = 0;
        side = -side;
    }

    private int[] keepLegal(int[] list, int n) {
        int legal = 0;
        for (int i = 0; i < n; i++) {
            // Legal moves are packed to the front of the list in their original order, and the
            // copy is cut to that count.
            if (tryMove(list[i])) {
                undoMove();
                list[legal++] = list[i];
            }
        }
        return Arrays.copyOf(list, legal);
    }

    /** Pseudo-legal moves of the side to move (captures only if asked); returns the count. */
    int genMoves(int[] list, boolean capturesOnly) {
        int n = 0;
        for (int sq = 0; sq < 90; sq++) {
            // Only pieces of the side to move have a positive product with side.
            if (board[sq] * side > 0) {
                n = genFrom(sq, list, n, capturesOnly);
            }
        }
        return n;
    }

    private int genFrom(int from, int[] list, int n, boolean capturesOnly) {
        int p = board[from], s = p > 0 ? RED : BLACK, type = Math.abs(p);
        int x = squareX(from), y = squareY(from);
        switch (type) {
            case KING:
            case ADVISOR:
                for (int[] d : type == KING ? ORTHO : DIAG) {
                    int nx = x + d[0], ny = y + d[1];
                    // The palace is files 3 to 5 on ranks 7 to 9 for red and ranks 0 to 2 for
                    // black.
                    boolean inPalace = s == RED ? ny >= 7 && ny <= 9 : ny >= 0 && ny <= 2;
                    if (nx >= 3 && nx <= 5 && inPalace) {
                        n = add(list, n, from, square(nx, ny), capturesOnly);
                    }
                }
                break;
            case ELEPHANT:
                for (int[] d : DIAG) {
                    int nx = x + 2 * d[0], ny = y + 2 * d[1];
                    // An elephant stays on its own half, red on ranks 5 to 9 and black on 0 to 4,
                    // and the midpoint of its diagonal must be empty.
                    if (onBoard(nx, ny) && (s == RED ? ny >= 5 : ny <= 4)
                            && board[square(x + d[0], y + d[1])] == 0) {
                        n = add(list, n, from, square(nx, ny), capturesOnly);
                    }
                }
                break;
            case HORSE:
                for (int[] h : HORSE_STEPS) {
                    int nx = x + h[0], ny = y + h[1];
                    // The leg square is the one next to the horse in the long direction; any piece
                    // there blocks the step.
                    if (onBoard(nx, ny) && board[square(x + h[2], y + h[3])] == 0) {
                        n = add(list, n, from, square(nx, ny), capturesOnly);
                    }
                }
                break;
            case CHARIOT:
            case CANNON:
                for (int[] d : ORTHO) {
                    // screen turns true at the first piece met: a chariot stops there with a
                    // capture, while a cannon jumps it and may then only capture the next piece
                    // beyond.
                    boolean screen = false;
                    int nx = x + d[0], ny = y + d[1];
                    for (; onBoard(nx, ny); nx += d[0], ny += d[1]) {
                        int to = square(nx, ny);
                        if (board[to] == 0) {
                            if (!screen && !capturesOnly) {
                                // Empty targets are listed directly, as no own piece can be there;
                                // once past a screen the cannon cannot stop on empty squares.
                                list[n++] = move(from, to);
                            }
                        } else if (type == CHARIOT || screen) {
                            // add drops the capture if the piece met belongs to the mover.
                            n = add(list, n, from, to, capturesOnly);
                            break;
                        } else {
                            screen = true;
                        }
                    }
                }
                break;
            default: // SOLDIER: forward, and sideways once across the river
                // Red advances towards y 0, so forward is y - 1 for red and y + 1 for black.
                int fy = y - s;
                if (fy >= 0 && fy <= 9) {
                    n = add(list, n, from, square(x, fy), capturesOnly);
                }
                // Red has crossed the river on ranks 0 to 4, black on ranks 5 to 9.
                if (s == RED ? y <= 4 : y >= 5) {
                    if (x > 0) {
                        n = add(list, n, from, from - 1, capturesOnly);
                    }
                    if (x < 8) {
                        n = add(list, n, from, from + 1, capturesOnly);
                    }
                }
                break;
        }
        return n;
    }

    /** Adds the move unless the target holds an own piece, or is empty when capturesOnly. */
    private int add(int[] list, int n, int from, int to, boolean capturesOnly) {
        int target = board[to];
        // A positive product means both squares hold the same side's pieces; e.g. red horse 4 onto
        // red soldier 7 gives 28 and is dropped.
        if (target * board[from] > 0 || capturesOnly && target == 0) {
            return n;
        }
        list[n] = move(from, to);
        return n + 1;
    }

    private static boolean onBoard(int x, int y) {
        return x >= 0 && x < 9 && y >= 0 && y < 10;
    }

    /** True if the general of side s is attacked, or faces the other general on an open file. */
    private boolean checked(int s) {
        int king = -1;
        // The general is looked for only in its own palace, ranks 7 to 9 for red or 0 to 2 for
        // black, and the outer loop stops once it is found.
        for (int y = s == RED ? 7 : 0, end = y + 3; y < end && king < 0; y++) {
            for (int x = 3; x <= 5; x++) {
                if (board[square(x, y)] == s * KING) {
                    king = square(x, y);
                }
            }
        }
        if (king < 0) {
            return false; // only in hand-made positions without a general
        }
        int kx = squareX(king), ky = squareY(king), opp = -s;
        // On each line the first piece met gives check if it is an enemy chariot or the enemy
        // general facing this one; the second piece gives check only if it is an enemy cannon, and
        // the scan ends there.
        for (int[] d : ORTHO) {
            boolean screen = false;
            for (int x = kx + d[0], y = ky + d[1]; onBoard(x, y); x += d[0], y += d[1]) {
                int p = board[square(x, y)];
                if (p == 0) {
                    continue;
                }
                if (screen) {
                    if (p == opp * CANNON) {
                        return true;
                    }
                    break;
                }
                if (p == opp * CHARIOT || p == opp * KING) {
                    return true;
                }
                screen = true;
            }
        }
        for (int[] h : HORSE_STEPS) {
            // Each horse step is reversed from the general to find a horse that could land on it;
            // that horse's leg square, next to the horse, must be empty.
            int x = kx - h[0], y = ky - h[1];
            if (onBoard(x, y) && board[square(x, y)] == opp * HORSE
                    && board[square(x + h[2], y + h[3])] == 0) {
                return true;
            }
        }
        // An enemy soldier in front of the general, or beside it (it has crossed the river then).
        int ay = ky + opp;
        // For red's general opp is -1, so ay = ky - 1, the square a black soldier steps forward
        // from; e.g. a general at y 9 looks at y 8.
        return ay >= 0 && ay <= 9 && board[square(kx, ay)] == opp * SOLDIER
                || kx > 0 && board[king - 1] == opp * SOLDIER
                || kx < 8 && board[king + 1] == opp * SOLDIER;
    }

    /**
     * Reads the opening book: a text file with one line of moves per opening line, moves in
     * coordinates like "h2e2" (file a..i from red's left, rank 0..9 from red's side); lines
     * starting with '#' are comments. Replaces any book loaded before.
     */
    public static void loadBook(InputStream in) throws IOException {
        // Lines are collected first and the field is set once at the end, so a failure part way
        // through leaves the previous book in place.
        List<int[]> lines = new ArrayList<>();
        try (BufferedReader reader =
                     new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Moves are split on any run of whitespace; one unreadable move stops the whole
                // load with an IOException.
                String[] words = line.split("\\s+");
                int[] mvs = new int[words.length];
                for (int i = 0; i < words.length; i++) {
                    mvs[i] = parseMove(words[i]);
                    if (mvs[i] < 0) {
                        throw new IOException("Bad move in book: " + words[i]);
                    }
                }
                lines.add(mvs);
            }
        }
        book = lines;
    }

    /** A move from coordinates like "h2e2", or -1 if the text is not one. */
    public static int parseMove(String text) {
        if (text.length() != 4) {
            return -1;
        }
        int[] sq = new int[2];
        for (int i = 0; i < 2; i++) {
            // e.g. "h2" gives x 7 and rank 2, then y = 9 - 2 = 7, since rank 0 is red's back rank
            // and y 0 is black's.
            int x = text.charAt(2 * i) - 'a', rank = text.charAt(2 * i + 1) - '0';
            if (x < 0 || x > 8 || rank < 0 || rank > 9) {
                return -1;
            }
            sq[i] = square(x, 9 - rank);
        }
        return move(sq[0], sq[1]);
    }

    /** A book move for this position (random among matching lines), or -1 if out of book. */
    public int bookMove() {
        // Only positions reached from the opening array by recorded moves can match book lines.
        if (!fromOpening) {
            return -1;
        }
        List<Integer> found = new ArrayList<>();
        for (int[] line : book) {
            int same = 0;
            // Counts the leading moves of the line that equal the game's history.
            while (same < count && same < line.length && line[same] == moves[same]) {
                same++;
            }
            // A line matches when it holds the whole history as a prefix and has a further move;
            // that move is kept only if it is legal now.
            if (same == count && line.length > count && isLegal(line[count])) {
                found.add(line[count]);
            }
        }
        // Each matching line adds its next move, so a move shared by several lines, or by
        // duplicate lines, is picked more often.
        return found.isEmpty() ? -1 : found.get(ThreadLocalRandom.current().nextInt(found.size()));
    }
}
