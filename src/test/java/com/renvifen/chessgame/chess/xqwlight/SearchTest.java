/*
 * Checks the engine's move search in two ways. After a fixed twelve-ply opening, Search.bestMove
 * must return a legal move within three seconds at levels 0, 2 and 4, and must leave the board and
 * move count unchanged. From a hand-built endgame, it must find a move after which isMate holds.
 */
package com.renvifen.chessgame.chess.xqwlight;

import static com.renvifen.chessgame.chess.xqwlight.Position.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class SearchTest {

    @Test
    public void answersLegalMoveAtEachLevelInTime() {
        Position p = new Position();
        // Each ply is parsed and played in turn. The move string is the failure message, so a
        // rejected ply names itself.
        for (String mv : "h2e2 h7e7 h0g2 h9g7 i0h0 i9h9 b0c2 b9c7 a0a1 a9a8 c3c4 c6c5".split(" ")) {
            assertTrue(mv, p.makeMove(parseMove(mv)));
        }
        assertEquals(-1, p.bookMove());
        // A snapshot of all 90 squares lets each search be checked against the position it started
        // from.
        int[] board = new int[90];
        for (int sq = 0; sq < 90; sq++) {
            board[sq] = p.piece(sq);
        }
        for (int level : new int[] {0, 2, 4}) {
            long start = System.currentTimeMillis();
            int mv = Search.bestMove(p, level);
            long ms = System.currentTimeMillis() - start;
            assertTrue("level " + level + " took " + ms + " ms", ms < 3000);
            assertTrue(p.isLegal(mv));
            for (int sq = 0; sq < 90; sq++) {
                assertEquals(board[sq], p.piece(sq)); // the search left the position alone
            }
            assertEquals(12, p.moveCount());
        }
    }

    @Test
    public void findsMateInOne() {
        Position p = new Position();
        for (int sq = 0; sq < 90; sq++) {
            p.setPiece(sq, 0);
        }
        p.setPiece(square(3, 9), KING);
        p.setPiece(square(4, 0), -KING);
        p.setPiece(square(0, 1), CHARIOT);
        p.setPiece(square(8, 5), CHARIOT);
        for (int level : new int[] {2, 4}) {
            // Each level searches its own Position built from p, so a move played at one level
            // never reaches the next.
            Position q = new Position(p);
            assertTrue(q.makeMove(Search.bestMove(q, level)));
            assertTrue(q.isMate());
        }
    }
}
