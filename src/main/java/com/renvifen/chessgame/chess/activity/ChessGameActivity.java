/*
 * Runs a game of Chinese chess between the player and the computer on one shared Position.
 * GameBoardView plays the player's move on that position and reports it; the listener then calls
 * think, which searches a copy on a new thread and posts the answer back to mHandler on the main
 * thread. The answer is played there only if it belongs to the current game. newGame, gameOver and
 * the retract button set the lock on the board, and thinking keeps retract from undoing moves
 * while a search runs. Dialogs opened through ask run restart or finish only when confirmed.
 */
package com.renvifen.chessgame.chess.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.chess.view.GameBoardView;
import com.renvifen.chessgame.chess.xqwlight.Position;
import com.renvifen.chessgame.chess.xqwlight.Search;
import com.renvifen.chessgame.common.activity.BaseActivity;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.dialog.GameTipDialog;
import com.renvifen.chessgame.common.utils.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A game against the computer. The player is red and moves first; after each of the player's
 * moves the computer thinks on a worker thread and its move comes back as message 1. The level
 * (0, 2 or 4) is stored under pref_level_key.
 */
public class ChessGameActivity extends BaseActivity {
    @BindView(R.id.game_board)
    GameBoardView mGameBoard;
    @BindView(R.id.game_progress)
    ProgressBar mGameProgress;
    @BindView(R.id.restart_game)
    ImageView restartGame;
    @BindView(R.id.retract_game)
    ImageView retractGame;
    @BindView(R.id.exit_game)
    ImageView exitGame;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_level)
    TextView userLevel;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.ai_head)
    CircleImageView aiHead;
    @BindView(R.id.setting_game)
    ImageView settingGame;
    @BindView(R.id.set_game_voice)
    ImageView setGameVoice;
    @BindView(R.id.ai_nickname)
    TextView aiNickname;
    @BindView(R.id.ai_level)
    TextView aiLevel;

    /**
     * Stored level values; LEVEL_NAMES holds the label for each at the same index, and the
     * settings dialog stores LEVELS[which] for the chosen item.
     */
    private static final int[] LEVELS = {0, 2, 4};
    private static final String[] LEVEL_NAMES = {"初级", "中级", "高级"};
    /**
     * The one game position, read by the board view and changed by the view and by mHandler; the
     * search only ever sees copies of it.
     */
    final Position position = new Position();
    private int level;
    /**
     * Counts the games started, so that an answer thought out for an earlier game is dropped.
     */
    private int gameId;
    /**
     * True from think until the answer arrives or a new game starts; retract is ignored meanwhile.
     */
    private boolean thinking;
    /**
     * Created on the first sound played and released in onDestroy.
     */
    private ToneGenerator toneGenerator;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // arg2 carries the gameId of the game the search started in; an answer from a game
            // that has since been restarted does not match and is dropped, so it is never played
            // on the new board.
            if (msg.what == 1 && msg.arg2 == gameId) {
                thinking = false;
                mGameProgress.setVisibility(View.GONE);
                // arg1 is -1 when the computer had no legal move, and makeMove refuses a move that
                // is not legal now; either way nothing is played, but the mate check below still
                // runs.
                if (msg.arg1 >= 0 && position.makeMove(msg.arg1)) {
                    playSound();
                }
                mGameBoard.invalidate();
                // After the computer's move red is to move, so a mate here means the player cannot
                // move and has lost; otherwise the board is unlocked for the player.
                if (position.isMate()) {
                    gameOver("很遗憾，你输了！再来一局？");
                } else {
                    mGameBoard.setLocked(false);
                }
            }
            // Returning false lets the Handler's own handleMessage run afterwards as well.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chess_game);
        ButterKnife.bind(this);
        // A logged-in user is shown with the stored telephone and head image; anyone else gets the
        // guest label.
        if (SpUtils.getString(this, "isLogin").equals("1")) {
            userName.setText(SpUtils.getString(this, "userTelephone"));
            Glide.with(this).load(SpUtils.getString(this, "headUrl")).placeholder(R.mipmap.app_logo).into(userHead);
        } else {
            userName.setText("游客");
        }
        userLevel.setText("红方 先手");
        aiNickname.setText("电脑");
        // Sound defaults to on: game_voice counts as "1" unless "0" was stored, and the icon's
        // selected state is what playSound checks.
        setGameVoice.setSelected(SpUtils.getString(this, "game_voice", "1").equals("1"));
        mGameBoard.setOnMoveListener(new GameBoardView.OnMoveListener() {
            @Override
            public void onMove(int mv) {
                playSound();
                if (position.isMate()) {
                    gameOver("恭喜你赢了！再来一局？");
                } else {
                    think();
                }
            }
        });
        newGame();
    }

    private void newGame() {
        // Bumping gameId makes any search still running for the old game deliver an answer that
        // mHandler ignores.
        gameId++;
        thinking = false;
        mGameProgress.setVisibility(View.GONE);
        // The level is read again on every new game, which is how a choice in the settings dialog
        // takes effect; a value matching none of LEVELS leaves the label unchanged.
        level = SpUtils.getInt(this, getString(R.string.pref_level_key));
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i] == level) {
                aiLevel.setText(LEVEL_NAMES[i]);
            }
        }
        // The view keeps the same Position object, so resetting it is enough; setPosition clears
        // the view's selection and redraws.
        position.reset();
        mGameBoard.setPosition(position);
        mGameBoard.setLocked(false);
    }

    private void think() {
        thinking = true;
        mGameBoard.setLocked(true);
        mGameProgress.setVisibility(View.VISIBLE);
        // The worker searches a copy, so the shown position is only ever changed on the main
        // thread.
        final Position copy = new Position(position);
        // The game id is taken now, so the answer can be matched to the game it was asked for.
        final int id = gameId;
        new Thread() {
            @Override
            public void run() {
                // Message.obtain takes a message from the shared pool; sendMessage hands it to the
                // main thread, where mHandler reads it.
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = Search.bestMove(copy, level);
                message.arg2 = id;
                mHandler.sendMessage(message);
            }
        }.start();
    }

    private void gameOver(String content) {
        // The lock holds until the player confirms a new game in the dialog.
        mGameBoard.setLocked(true);
        ask(content, this::newGame);
    }

    /**
     * Asks through GameTipDialog; its confirm runs the action.
     */
    private void ask(String content, Runnable action) {
        // The dialog shows an ad only when both stored ad flags are 1.
        boolean showAd = SpUtils.getInt(this, "ad_all") == 1 && SpUtils.getInt(this, "ad_banner") == 1;
        GameTipDialog.getInstance().showDialog(this, showAd, content);
        // The callback is set on the shared dialog instance each time, so the latest ask decides
        // what confirm runs.
        GameTipDialog.getInstance().setCallBack(new LayoutCallBack() {
            @Override
            public void layoutBack(int position) {
                GameTipDialog.getInstance().dismissDialog();
                action.run();
            }
        });
    }

    private void playSound() {
        // Sound is off while the voice button is not selected.
        if (!setGameVoice.isSelected()) {
            return;
        }
        if (toneGenerator == null) {
            // The volume argument is on ToneGenerator's 0 to 100 scale; the beep below lasts 100
            // ms.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
    }

    @OnClick({R.id.restart_game, R.id.retract_game, R.id.exit_game, R.id.setting_game, R.id.set_game_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.restart_game:
                ask("确定重新开始本局吗？", this::newGame);
                break;
            case R.id.retract_game:
                // Takes back the computer's answer and the player's move before it.
                if (!thinking && position.moveCount() > 0) {
                    // Starting with red to move after red's move and black's answer, the first
                    // undo leaves black to move, so the loop runs a second time; it also stops
                    // when the history is empty, e.g. after a single move.
                    do {
                        position.undoMove();
                    } while (position.sideToMove() != Position.RED && position.moveCount() > 0);
                    // setLocked also clears the selection and redraws, which shows the undone
                    // position, and unlocks a board that gameOver had locked.
                    mGameBoard.setLocked(false);
                }
                break;
            case R.id.exit_game:
                ask("确定退出对局吗？", this::finish);
                break;
            case R.id.setting_game:
                new AlertDialog.Builder(this)
                        .setTitle("选择难度")
                        .setItems(LEVEL_NAMES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing a level stores it and starts a new game at once.
                                SpUtils.putInt(ChessGameActivity.this, getString(R.string.pref_level_key), LEVELS[which]);
                                newGame();
                            }
                        })
                        .show();
                break;
            case R.id.set_game_voice:
                setGameVoice.setSelected(!setGameVoice.isSelected());
                // The choice is stored so it is read back the next time the activity is created.
                SpUtils.putString(this, "game_voice", setGameVoice.isSelected() ? "1" : "0");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a generator that was actually created is released.
        if (toneGenerator != null) {
            toneGenerator.release();
        }
    }
}
