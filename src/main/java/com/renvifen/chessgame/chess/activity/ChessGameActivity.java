package com.renvifen.chessgame.chess.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.chess.view.GameBoardView;
import com.renvifen.chessgame.common.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chess_game);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.restart_game, R.id.retract_game, R.id.exit_game, R.id.setting_game, R.id.set_game_voice})
    public void onClick(View view) {
    }
}
