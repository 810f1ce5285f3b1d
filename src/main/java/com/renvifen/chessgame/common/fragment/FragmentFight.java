/*
 * Offers three difficulty buttons that start a chess game. A tap maps the button to a level of 0,
 * 2 or 4, saves it in preferences under the pref_level_key string, and only then starts
 * ChessGameActivity. The view is inflated and bound once and reused when the fragment's view is
 * created again; a stale parent is removed first, because a view can have only one parent.
 */
package com.renvifen.chessgame.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.chess.activity.ChessGameActivity;
import com.renvifen.chessgame.common.utils.SpUtils;

public class FragmentFight extends Fragment {

    private View view;
    private Unbinder unbinder;

    @BindView(R.id.game_level1)
    ImageView gameLevel1;
    @BindView(R.id.game_level2)
    ImageView gameLevel2;
    @BindView(R.id.game_level3)
    ImageView gameLevel3;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_fight, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    /**
     * game_level1, game_level2 and game_level3 map to levels 0, 2 and 4; levels 1 and 3 are never
     * written from here.
     */
    @OnClick({R.id.game_level1, R.id.game_level2, R.id.game_level3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.game_level1:
                setGameLevel(0);
                break;
            case R.id.game_level2:
                setGameLevel(2);
                break;
            case R.id.game_level3:
                setGameLevel(4);
                break;
        }
    }

    private void setGameLevel(int level) {
        // The level is written before startActivity, so it is already stored when the game screen
        // is launched.
        SpUtils.putInt(getActivity(), getString(R.string.pref_level_key), level);
        startActivity(new Intent(getActivity(), ChessGameActivity.class));
    }

    private void initView() {

    }
}
