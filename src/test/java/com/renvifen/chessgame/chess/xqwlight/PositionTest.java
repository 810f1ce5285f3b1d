/*
 * Checks the rules in Position for every piece type, as well as checks, mate, making and undoing
 * moves, and the opening book loaded from the app's asset file. setup clears the board and places
 * pieces given as (x, y, piece) triples, with red pieces positive and black negative. dests
 * collects a piece's legal destinations, and squares turns (x, y) pairs into the same square
 * numbers, so the two sets compare directly. x runs 0 to 8 and y runs 0 to 9, with black's general
 * on y 0 and red's near y 9.
 */
package com.renvifen.chessgame.chess.xqwlight;

import static com.renvifen.chessgame.chess.xqwlight.Position.*;
import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

public class PositionTest {

    /** A board holding only the given pieces, as {x, y, piece} triples; red to move. */
    private static Position setup(int... xyPiece) {
        Position p = new Position();
        for (int sq = 0; sq < 90; sq++) {
            // A piece value of 0 empties a square.
            p.setPiece(sq, 0);
        }
        // Pieces are placed after the board is cleared, so a later triple on the same square
        // overwrites an earlier one.
        for (int i = 0; i < xyPiece.length; i += 3) {
            p.setPiece(square(xyPiece[i], xyPiece[i + 1]), xyPiece[i + 2]);
        }
        return p;
    }

    /** Legal destination squares of the piece on (x, y). */
    private static Set<Integer> dests(Position p, int x, int y) {
        Set<Integer> set = new TreeSet<>();
        // Only each move's destination is kept; the TreeSet makes the order irrelevant.
        for (int mv : p.legalMoves(square(x, y))) {
            set.add(moveTo(mv));
        }
        return set;
    }

    private static Set<Integer> squares(int... xy) {
        Set<Integer> set = new TreeSet<>();
        for (int i = 0; i < xy.length; i += 2) {
            set.add(square(xy[i], xy[i + 1]));
        }
        return set;
    }

    @Test
    public void chariotAndCannon() {
        Position p = setup(3, 9, KING, 5, 0, -KING, 0, 6, CHARIOT,
                8, 5, CANNON, 8, 3, -SOLDIER, 8, 1, -CHARIOT, 8, 0, -HORSE);
        // The chariot on (0,6) has 17 moves: six up to y 0, three down to y 9, and eight across
        // rank 6 to x 8.
        assertEquals(17, dests(p, 0, 6).size());
        // The cannon moves freely up to the screen and captures over exactly one screen:
        // not the soldier (no screen) nor the horse (two screens).
        assertEquals(squares(8, 4, 8, 1, 8, 6, 8, 7, 8, 8, 8, 9,
                7, 5, 6, 5, 5, 5, 4, 5, 3, 5, 2, 5, 1, 5, 0, 5), dests(p, 8, 5));
    }

    @Test
    public void horseBlockedAtLeg() {
        Position p = setup(3, 9, KING, 5, 0, -KING, 4, 5, HORSE);
        // Eight jumps from (4,5) with nothing around it. The soldier on (4,4) then blocks both
        // jumps toward y 3, and the one on (5,5) blocks both toward x 6, leaving four.
        assertEquals(8, dests(p, 4, 5).size());
        p.setPiece(square(4, 4), -SOLDIER);
        p.setPiece(square(5, 5), SOLDIER);
        assertEquals(squares(2, 4, 2, 6, 3, 7, 5, 7), dests(p, 4, 5));
    }

    @Test
    public void elephantBlockedAtEyeAndStaysHome() {
        Position p = setup(3, 9, KING, 5, 0, -KING, 2, 5, ELEPHANT);
        assertEquals(squares(0, 7, 4, 7), dests(p, 2, 5)); // (0,3) and (4,3) are across the river
        // (3,6) is the eye on the way to (4,7).
        p.setPiece(square(3, 6), -SOLDIER);
        assertEquals(squares(0, 7), dests(p, 2, 5));
        Position b = setup(3, 9, KING, 5, 0, -KING, 2, 4, -ELEPHANT);
        b.setSideToMove(BLACK);
        assertEquals(squares(0, 2, 4, 2), dests(b, 2, 4));
    }

    @Test
    public void advisorAndGeneralStayInPalace() {
        Position p = setup(3, 9, KING, 5, 0, -KING, 4, 8, ADVISOR, 5, 2, -ADVISOR);
        assertEquals(squares(3, 7, 5, 7, 5, 9), dests(p, 4, 8)); // (3,9) holds the general
        assertEquals(squares(3, 8, 4, 9), dests(p, 3, 9)); // (2,9) is outside
        p.setSideToMove(BLACK);
        assertEquals(squares(4, 1), dests(p, 5, 2)); // (6,1), (4,3) are outside
        assertEquals(squares(4, 0, 5, 1), dests(p, 5, 0)); // (6,0) is outside
        // Here red's general stands on (4,7) and black's on (3,0), so the generals share no file.
        Position q = setup(4, 7, KING, 3, 0, -KING, 3, 7, ADVISOR);
        assertEquals(squares(4, 8), dests(q, 3, 7)); // (2,6), (4,6) are outside
        assertEquals(squares(5, 7, 4, 8), dests(q, 4, 7)); // (4,6) is outside
    }

    @Test
    public void soldierSidewaysOnlyAcrossRiver() {
        Position p = setup(3, 9, KING, 5, 0, -KING, 0, 6, SOLDIER, 4, 4, SOLDIER, 8, 0, SOLDIER,
                2, 3, -SOLDIER, 6, 5, -SOLDIER);
        assertEquals(squares(0, 5), dests(p, 0, 6));
        // (4,4) has crossed the river, so it may also step sideways, but never back to (4,5).
        assertEquals(squares(4, 3, 3, 4, 5, 4), dests(p, 4, 4));
        assertEquals(squares(7, 0), dests(p, 8, 0)); // on the last rank: sideways only
        p.setSideToMove(BLACK);
        assertEquals(squares(2, 4), dests(p, 2, 3));
        // Black's soldier on (6,5) has crossed, so it moves forward to (6,6) or sideways.
        assertEquals(squares(6, 6, 5, 5, 7, 5), dests(p, 6, 5));
    }

    @Test
    public void generalsMayNotFace() {
        Position p = setup(4, 9, KING, 3, 0, -KING);
        assertFalse(p.isLegal(move(square(4, 9), square(3, 9)))); // onto the open file
        assertTrue(p.isLegal(move(square(4, 9), square(5, 9))));
        Position q = setup(4, 9, KING, 4, 0, -KING, 4, 5, CHARIOT);
        assertFalse(q.makeMove(move(square(4, 5), square(3, 5)))); // would open the file
        // Moving along file 4 keeps the chariot between the generals.
        assertTrue(q.makeMove(move(square(4, 5), square(4, 3))));
    }

    /** Whether black's general on (4,0) is in check, with red's on (3,9) and the given pieces. */
    private static boolean blackInCheck(int... xyPiece) {
        // The generals are placed after the given pieces, so they overwrite (3,9) and (4,0) if a
        // triple used those squares.
        Position p = setup(xyPiece);
        p.setPiece(square(3, 9), KING);
        p.setPiece(square(4, 0), -KING);
        p.setSideToMove(BLACK);
        return p.inCheck();
    }

    @Test
    public void checksByEachAttacker() {
        assertFalse(blackInCheck());
        assertTrue(blackInCheck(4, 6, CHARIOT));
        assertFalse(blackInCheck(4, 6, CHARIOT, 4, 2, -ELEPHANT));
        assertTrue(blackInCheck(4, 6, CANNON, 4, 2, -ELEPHANT));
        assertFalse(blackInCheck(4, 6, CANNON)); // no screen
        assertFalse(blackInCheck(4, 6, CANNON, 4, 2, -ELEPHANT, 4, 4, -SOLDIER)); // two screens
        // The horse on (6,1) reaches (4,0) with its leg on (5,1), which the next line blocks.
        assertTrue(blackInCheck(6, 1, HORSE));
        assertFalse(blackInCheck(6, 1, HORSE, 5, 1, -SOLDIER)); // leg blocked
        assertTrue(blackInCheck(4, 1, SOLDIER));
        assertTrue(blackInCheck(3, 0, SOLDIER));
        // A soldier attacks only forward and sideways, so the diagonal (3,1) gives no check.
        assertFalse(blackInCheck(3, 1, SOLDIER));
    }

    @Test
    public void mateAndStalemateAreLosses() {
        Position mate = setup(3, 9, KING, 4, 0, -KING, 0, 0, CHARIOT, 0, 1, CHARIOT);
        mate.setSideToMove(BLACK);
        assertTrue(mate.inCheck());
        assertTrue(mate.isMate());
        assertEquals(0, mate.legalMoves().length);
        // bestMove returns -1 when there is no legal move.
        assertEquals(-1, Search.bestMove(mate, 0));

        // Black's general has three squares to go to: (4,1) is on the chariot's rank, (5,0) is on
        // the other chariot's file, and (3,0) would face red's general on file 3. isMate holds
        // without check, so a side with no move loses.
        Position stalemate = setup(3, 9, KING, 4, 0, -KING, 0, 1, CHARIOT, 5, 5, CHARIOT);
        stalemate.setSideToMove(BLACK);
        assertFalse(stalemate.inCheck());
        assertTrue(stalemate.isMate());

        // Without the second chariot, (5,0) is free, so black has a move.
        Position open = setup(3, 9, KING, 4, 0, -KING, 0, 1, CHARIOT);
        open.setSideToMove(BLACK);
        assertFalse(open.isMate());
    }

    @Test
    public void moveAndUndoRestoreOpening() {
        Position p = new Position();
        assertFalse(p.undoMove());
        assertFalse(p.makeMove(parseMove("h0h2"))); // a horse does not move straight
        assertFalse(p.makeMove(parseMove("h9g7"))); // black's horse, but red is to move
        String[] line = {"h2h9", "i9h9", "b2e2", "b7e7"}; // the cannon takes a horse, is taken back
        for (String mv : line) {
            assertTrue(mv, p.makeMove(parseMove(mv)));
        }
        assertEquals(4, p.moveCount());
        assertEquals(parseMove("b7e7"), p.lastMove());
        for (int i = 0; i < 4; i++) {
            assertTrue(p.undoMove());
        }
        assertFalse(p.undoMove());
        Position fresh = new Position();
        for (int sq = 0; sq < 90; sq++) {
            assertEquals(fresh.piece(sq), p.piece(sq));
        }
        assertEquals(RED, p.sideToMove());
        // Red has 44 legal moves in the opening position.
        assertEquals(44, p.legalMoves().length);
    }

    @Test
    public void bookFileLoadsAndGivesBookMoves() throws IOException {
        // The path is relative to the project root, which is the working directory when the tests
        // run.
        try (FileInputStream in = new FileInputStream("src/main/assets/book.dat")) {
            Position.loadBook(in);
        }
        Position p = new Position();
        Set<Integer> first = new TreeSet<>();
        for (String s : new String[] {"h2e2", "c3c4", "c0e2", "b0c2"}) {
            first.add(parseMove(s));
        }
        // Membership is tested rather than equality, so either the book or the depth-4 search may
        // pick any of the four.
        assertTrue(first.contains(p.bookMove()));
        assertTrue(first.contains(Search.bestMove(p, 4)));
        assertTrue(p.makeMove(parseMove("c3c4")));
        // After c3c4 the book gives g6g5 as the reply.
        assertEquals(parseMove("g6g5"), p.bookMove());
        assertTrue(p.makeMove(parseMove("a6a5")));
        // After the reply a6a5 the position has no book entry, and bookMove returns -1.
        assertEquals(-1, p.bookMove());
    }
}
