/*
 * Plays the video named in the intent at once, then fetches the list for its type. Two shared
 * lists back two adapters: datasBeanList feeds the titled list, and numberList feeds the
 * six-column grid of numbers. A tap in either goes to switchVideo, which plays that entry and
 * rebuilds numberList so only the current position is marked. Marking and switching index into the
 * fetched list, so both need the data to have arrived.
 */
package com.renvifen.chessgame.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.activity.BaseActivity;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.bean.ChessData;
import com.renvifen.chessgame.ui.adapter.NumberAdapter;
import com.renvifen.chessgame.ui.adapter.VVideoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays video_url with its title and cover, and lists the other videos of video_type, by number
 * and with picture and title; a tap on either switches to that video.
 */
public class VideoActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView videoCover;
    private VideoView videoView;
    /**
     * VVideoAdapter holds this list by reference, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<ChessData.DatasBean> datasBeanList = new ArrayList<>();
    /**
     * One entry a video: 1 marks the one playing, 0 the rest.
     */
    private List<Integer> numberList = new ArrayList<>();
    private NumberAdapter numberAdapter;
    private VVideoAdapter videoAdapter;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        tvTitle = findViewById(R.id.TvTitle);
        videoCover = findViewById(R.id.video_cover);
        videoView = findViewById(R.id.video_view);
        findViewById(R.id.Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        position = getIntent().getIntExtra("video_position", 0);
        // Plays before any list is fetched, using only the intent's address, cover and title.
        play(getIntent().getStringExtra("video_url"), getIntent().getStringExtra("video_img"),
                getIntent().getStringExtra("video_tit"));

        RecyclerView numberRecycler = findViewById(R.id.video_number_recycler);
        // Six numbers per row. numberList is still empty here and is filled once the data arrives.
        numberRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        numberAdapter = new NumberAdapter(this, numberList);
        numberRecycler.setAdapter(numberAdapter);
        numberAdapter.setClickBack(new LayoutCallBack() {
            @Override
            public void layoutBack(int p) {
                switchVideo(p);
            }
        });
        RecyclerView listRecycler = findViewById(R.id.video_list_recycler);
        listRecycler.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VVideoAdapter(this, datasBeanList);
        listRecycler.setAdapter(videoAdapter);
        videoAdapter.setClickBack(new LayoutCallBack() {
            @Override
            public void layoutBack(int p) {
                switchVideo(p);
            }
        });
        // Type 3 is used when the intent has no video_type.
        getVideoData(getIntent().getIntExtra("video_type", 3));
    }

    private void play(String url, String img, String title) {
        tvTitle.setText(title);
        // The cover stays visible until the player reports it is prepared, so on a switch the new
        // cover covers the screen until the new video is ready.
        videoCover.setVisibility(View.VISIBLE);
        Glide.with(this).load(img).into(videoCover);
        // A null address stops after the title and cover are set, leaving the cover visible and
        // the player untouched.
        if (url == null) {
            return;
        }
        videoView.setOnPreparedListener(mp -> videoCover.setVisibility(View.GONE));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void switchVideo(int p) {
        position = p;
        // p must be an index of datasBeanList. Once data has arrived, both adapters report
        // positions over lists of the same length.
        ChessData.DatasBean bean = datasBeanList.get(p);
        play(bean.getVideoUrl(), bean.getVideoImg(), bean.getIntroduce());
        markPlaying();
    }

    private void markPlaying() {
        // Rebuilt from scratch each time. With three videos and position 1 it becomes 0, 1, 0.
        numberList.clear();
        for (int i = 0; i < datasBeanList.size(); i++) {
            numberList.add(i == position ? 1 : 0);
        }
        numberAdapter.notifyDataSetChanged();
    }

    private void getVideoData(int type) {
        HttpManager.getInstance().getChessData(this, type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Gson gives null for an empty body, and a missing datas array leaves the list
                // null. In either case the current lists are kept.
                ChessData chessData = new Gson().fromJson(response.body(), ChessData.class);
                if (chessData != null && chessData.getDatas() != null) {
                    datasBeanList.clear();
                    datasBeanList.addAll(chessData.getDatas());
                    videoAdapter.notifyDataSetChanged();
                    // Marking after the refill sizes numberList to the new list and highlights the
                    // intent's position when it falls inside it.
                    markPlaying();
                }
            }
        });
    }
}
