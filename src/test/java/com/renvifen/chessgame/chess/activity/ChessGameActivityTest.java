/*
 * Plays one move in ChessGameActivity, reached from MainActivity's fight tab, waits for the
 * computer's reply, then retracts and checks that the opening position is back. tap turns board
 * coordinates into a down and an up touch event at the pixel positions the board gives through
 * pointX and pointY.
 */
package com.renvifen.chessgame.chess.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.renvifen.chessgame.AppTest;
import com.renvifen.chessgame.MainActivity;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.chess.view.GameBoardView;
import com.renvifen.chessgame.chess.xqwlight.Position;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChessGameActivityTest extends AppTest {

    private static void tap(GameBoardView board, int x, int y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, board.pointX(x), board.pointY(y), 0));
        }
    }

    @Test
    public void playFromFightTab() {
        // ad_all at 1 makes the lin_3 tab present, as tabsFollowAdAll shows.
        put("ad_all", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lin_3).performClick();
        idleUntil(() -> main.findViewById(R.id.game_level2) != null && main.findViewById(R.id.game_level2).isShown());
        main.findViewById(R.id.game_level2).performClick();
        Intent intent = nextStarted(main);
        ChessGameActivity game = Robolectric.buildActivity(ChessGameActivity.class, intent).setup().get();
        assertEquals("中级", game.aiLevel.getText().toString());

        // 炮二平五: the red cannon on h2 goes to e2, and the computer answers.
        tap(game.mGameBoard, 7, 7);
        tap(game.mGameBoard, 4, 7);
        assertEquals(Position.CANNON, game.position.piece(4, 7));
        // A move count of 2 means the computer has answered, after which red is to move again.
        idleUntil(() -> game.position.moveCount() == 2);
        assertEquals(Position.RED, game.position.sideToMove());

        game.retractGame.performClick();
        // A single retract takes back both the player's move and the computer's reply, so the
        // count goes from 2 to 0.
        assertEquals(0, game.position.moveCount());
        Position opening = new Position();
        // The board has 90 squares: 9 files by 10 ranks.
        for (int sq = 0; sq < 90; sq++) {
            assertEquals(opening.piece(sq), game.position.piece(sq));
        }
    }
}
