/*
 * Picks the computer's move on a private copy of the position: bestMove tries the book first, then
 * run deepens the search one ply at a time. search is negamax with alpha-beta over moves from
 * genMoves, played and undone on the copy through tryMove and undoMove, and hands over to quiesce
 * when depth runs out; quiesce follows captures only and scores with evaluate. rootBest is carried
 * across iterations: each deeper search tries it first, and a root move that raises alpha replaces
 * it.
 */
package com.renvifen.chessgame.chess.xqwlight;

import static com.renvifen.chessgame.chess.xqwlight.Position.CANNON;
import static com.renvifen.chessgame.chess.xqwlight.Position.CHARIOT;
import static com.renvifen.chessgame.chess.xqwlight.Position.HORSE;
import static com.renvifen.chessgame.chess.xqwlight.Position.RED;
import static com.renvifen.chessgame.chess.xqwlight.Position.SOLDIER;

/**
 * The computer's move: a book move while the game is in the book, else an alpha-beta (negamax)
 * search with a capture search at the leaves. Works on its own copy of the position, so it can
 * run on a background thread.
 */
public final class Search {
    /**
     * Score of a mate; a mate found at ply p scores MATE - p for the winner, so nearer mates score
     * higher.
     */
    private static final int MATE = 30000;
    /** Piece values by type: -, general, advisor, elephant, horse, chariot, cannon, soldier. */
    private static final int[] VALUE = {0, 0, 200, 200, 400, 900, 450, 100};

    private final Position pos;
    private int rootBest = -1;

    private Search(Position pos) {
        this.pos = pos;
    }

    /**
     * The computer's move for the side to move, or -1 if it has no legal move. Level is the
     * stored difficulty 0, 2 or 4 (easy, medium, hard); higher levels search deeper.
     */
    public static int bestMove(Position position, int level) {
        // Copied once more so that book lookup and search never change the caller's position.
        Position copy = new Position(position);
        int mv = copy.bookMove();
        if (mv >= 0) {
            return mv;
        }
        return new Search(copy).run(depthFor(level));
    }

    /** Search depth in plies (plus captures) for a level: 0 -> 1, 2 -> 2, 4 -> 4. */
    private static int depthFor(int level) {
        // Clamps to 1 to 4, so any other stored value still gives a search; e.g. 3 gives depth 3.
        return Math.max(1, Math.min(4, level));
    }

    private int run(int depth) {
        for (int d = 1; d <= depth; d++) {
            // Every iteration searches the full window; only rootBest carries over from the
            // previous one.
            int score = search(d, -MATE - 1, MATE + 1, 0);
            // rootBest stays -1 only if no root move was legal; a score within 100 of MATE means a
            // mate was found, which a deeper search cannot improve on.
            if (rootBest < 0 || Math.abs(score) > MATE - 100) {
                break; // no legal move, or a mate was found
            }
        }
        return rootBest;
    }

    private int search(int depth, int alpha, int beta, int ply) {
        if (depth <= 0) {
            return quiesce(alpha, beta);
        }
        int[] list = new int[160];
        int n = order(list, pos.genMoves(list, false));
        // Putting it first tends to raise alpha early, so that more of the later moves are cut
        // off.
        if (ply == 0 && rootBest >= 0) {
            // Try the best move of the previous, shallower search first.
            for (int i = n - 1; i > 0; i--) {
                if (list[i] == rootBest) {
                    list[i] = list[0];
                    list[0] = rootBest;
                }
            }
        }
        boolean anyLegal = false;
        for (int i = 0; i < n; i++) {
            if (!pos.tryMove(list[i])) {
                continue;
            }
            anyLegal = true;
            // The child's score is from the opponent's side, so it is negated and the window is
            // negated and swapped with it.
            int score = -search(depth - 1, -beta, -alpha, ply + 1);
            pos.undoMove();
            if (score > alpha) {
                alpha = score;
                if (ply == 0) {
                    // alpha starts below any real score, so the first legal root move always sets
                    // rootBest.
                    rootBest = list[i];
                }
                if (alpha >= beta) {
                    break;
                }
            }
        }
        // e.g. a side with no move at ply 2 scores -29998, which the side one ply up sees as
        // 29998.
        return anyLegal ? alpha : -MATE + ply; // no legal move loses, mate or stalemate
    }

    /** Searches captures only, so the evaluation is not taken in the middle of an exchange. */
    private int quiesce(int alpha, int beta) {
        // The static score is a lower bound, as the side to move may decline every capture; if it
        // already reaches beta the node is cut off.
        int standPat = evaluate();
        if (standPat >= beta) {
            return beta;
        }
        alpha = Math.max(alpha, standPat);
        int[] list = new int[160];
        // Only moves onto enemy pieces are listed, so the recursion ends once no captures remain.
        int n = order(list, pos.genMoves(list, true));
        for (int i = 0; i < n; i++) {
            if (!pos.tryMove(list[i])) {
                continue;
            }
            int score = -quiesce(-beta, -alpha);
            pos.undoMove();
            if (score > alpha) {
                alpha = score;
                if (alpha >= beta) {
                    break;
                }
            }
        }
        return alpha;
    }

    /** Sorts captures first, the most valuable victim by the least valuable attacker first. */
    private int order(int[] list, int n) {
        int[] keys = new int[n];
        for (int i = 0; i < n; i++) {
            int victim = Math.abs(pos.piece(Position.moveTo(list[i])));
            int attacker = Math.abs(pos.piece(Position.moveFrom(list[i])));
            // e.g. a soldier (7) taking a chariot (900) gives 900 * 8 + 1 = 7201, a chariot (5)
            // taking a soldier (100) gives 803, and quiet moves 0.
            int key = victim == 0 ? 0 : VALUE[victim] * 8 + 8 - attacker;
            int mv = list[i], j = i;
            // Insertion sort into descending key order; equal keys keep their generation order.
            for (; j > 0 && keys[j - 1] < key; j--) {
                keys[j] = keys[j - 1];
                list[j] = list[j - 1];
            }
            keys[j] = key;
            list[j] = mv;
        }
        return n;
    }

    /** Material plus small positional bonuses, from the side to move's point of view. */
    private int evaluate() {
        int score = 0;
        for (int sq = 0; sq < 90; sq++) {
            int p = pos.piece(sq);
            if (p == 0) {
                continue;
            }
            int type = Math.abs(p), x = Position.squareX(sq), y = Position.squareY(sq);
            // e.g. a red piece on y 4 has advance 5, a black piece on y 4 has advance 4.
            int advance = p > 0 ? 9 - y : y; // ranks forward from its own back rank
            // 4 on file 4, falling to 0 on files 0 and 8.
            int central = 4 - Math.abs(x - 4);
            int v = VALUE[type];
            if (type == SOLDIER && advance >= 5) {
                // A soldier across the river gains 70, and 30 more when off the edge files and
                // short of the last rank.
                v += 70 + (central >= 1 && advance < 9 ? 30 : 0); // across the river
            } else if (type == HORSE) {
                // e.g. a horse on file 4 advanced 3 ranks gains 16 + 18 = 34.
                v += 4 * central + 6 * Math.min(advance, 5);
            } else if (type == CANNON && x == 4) {
                v += 20; // central cannon
            } else if (type == CHARIOT && (advance > 0 || central > 0)) {
                v += 20; // out of its corner
            }
            score += p > 0 ? v : -v;
        }
        // score is red minus black; negating it for black gives the side-to-move view that negamax
        // needs.
        return pos.sideToMove() == RED ? score : -score;
    }
}
