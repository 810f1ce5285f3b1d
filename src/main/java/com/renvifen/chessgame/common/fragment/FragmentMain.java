/*
 * Builds the home tab. It shows a two-column grid of feature tiles that open other screens, a
 * two-column grid of chess videos loaded over HTTP, and an image that opens the main screen with a
 * "prop" extra of 3. onCreateView inflates and binds the layout once, and initView wires both
 * grids and starts the video request; later calls reuse the same view. datasBeanList is shared by
 * reference with videoAdapter, so getVideoData refreshes it in place and toVideoAct reads from it
 * by position. A video click can also go through the handler, which uses stored ad, login and VIP
 * flags to decide whether a watch-video dialog must come first.
 */
package com.renvifen.chessgame.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.renvifen.chessgame.MainActivity;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.adapter.ChessVideoAdapter;
import com.renvifen.chessgame.common.adapter.FgMainAdapter;
import com.renvifen.chessgame.common.adapter.FgMainBean;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.dialog.LookVideoDialog;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.RequestCallBack;
import com.renvifen.chessgame.common.model.bean.ChessData;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.ui.ChessBookActivity;
import com.renvifen.chessgame.ui.EndgameActivity;
import com.renvifen.chessgame.ui.ImageTextActivity;
import com.renvifen.chessgame.ui.VideoActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FragmentMain extends Fragment {
    @BindView(R.id.main_fg_recycler)
    RecyclerView mainFgRecycler;
    @BindView(R.id.main_video_recycler)
    RecyclerView mainVideoRecycler;
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.mainfg_img)
    ImageView mainfgImg;
    private FgMainAdapter adapter;
    private ChessVideoAdapter videoAdapter;
    /**
     * Tile list. Its order fixes the positions that the tile click switch handles.
     */
    private List<FgMainBean> beanList = new ArrayList<>();
    /**
     * This is the same list instance the video adapter renders. It is cleared and refilled in
     * place, never reassigned, so the adapter keeps seeing current data.
     */
    private List<ChessData.DatasBean> datasBeanList = new ArrayList<>();
    /**
     * Handler(Callback) binds to the looper of the thread that builds the fragment. Returning
     * false lets Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // For message 11, arg1 carries the video position. The dialog is shown only when
            // ad_all and ad_video are both 1 and the user is not both logged in and VIP. For
            // example, ad_all=1, ad_video=1, isLogin "1" and vip "0" shows the dialog, while
            // ad_video=0 plays the video directly.
            if (message.what==11){
                int position = message.arg1;
                if (SpUtils.getInt(getActivity(),"ad_all")==1&&SpUtils.getInt(getActivity(),"ad_video")==1){
                    if (!SpUtils.getString(getActivity(),"isLogin").equals("1")||!SpUtils.getString(getActivity(),"vip").equals("1")){
                        showTipDialog(position);
                    }else {
                        toVideoAct(position);
                    }
                }else {
                    toVideoAct(position);
                }
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached across calls, and a View can have only one parent, so it is detached
        // from its old container before being returned again. Binding and initView run only on
        // first inflation, so the tile list is never filled twice.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_main, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        beanList.add(new FgMainBean(R.mipmap.mainfg_m1, "棋谱大全"));
        beanList.add(new FgMainBean(R.mipmap.mainfg_m2, "残局解析"));
        beanList.add(new FgMainBean(R.mipmap.mainfg_m3, "图文讲解"));
        // The fourth tile exists only when ad_all is 1, so case 3 below is reached only then.
        if (SpUtils.getInt(getActivity(), "ad_all") == 1) {
            beanList.add(new FgMainBean(R.mipmap.mainfg_m4, "象棋对弈"));
        }
        mainFgRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new FgMainAdapter(getActivity(), beanList);
        mainFgRecycler.setAdapter(adapter);
        adapter.setClickBack(new LayoutCallBack() {
            @Override
            public void layoutBack(int position) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), ChessBookActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), EndgameActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), ImageTextActivity.class));
                        break;
                    case 3:
                        // Opens the main activity with prop 3, the same target as the header image
                        // click.
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("prop", 3);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Disabling nested scrolling lets the video grid scroll with its enclosing layout instead
        // of on its own.
        mainVideoRecycler.setNestedScrollingEnabled(false);
        mainVideoRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        videoAdapter = new ChessVideoAdapter(getActivity(), datasBeanList);
        mainVideoRecycler.setAdapter(videoAdapter);
        videoAdapter.setClickBack(new LayoutCallBack() {
            @Override
            public void layoutBack(int position) {
                toVideoAct(position);
            }
        });
        // Requests type 3 videos; toVideoAct also passes video_type 3.
        getVideoData(getActivity(), 3);
    }

    /**
     * position indexes datasBeanList directly, so it must be below the list's current size or get
     * throws IndexOutOfBoundsException.
     */
    private void toVideoAct(int position) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("video_type", 3);
        intent.putExtra("video_position", position);
        intent.putExtra("video_url", datasBeanList.get(position).getVideoUrl());
        intent.putExtra("video_img", datasBeanList.get(position).getVideoImg());
        intent.putExtra("video_tit", datasBeanList.get(position).getIntroduce());
        startActivity(intent);
    }

    private void showTipDialog(int position) {
        boolean isShowBanner = false;
        boolean isShowTip = false;
        // The banner and tip flags stay false unless ad_all is 1. When it is, each flag follows
        // its own ad_banner or ad_video switch.
        if (SpUtils.getInt(getActivity(), "ad_all") == 1) {
            if (SpUtils.getInt(getActivity(), "ad_banner") == 1) {
                isShowBanner = true;
            }
            if (SpUtils.getInt(getActivity(), "ad_video") == 1) {
                isShowTip = true;
            }
        }
        LookVideoDialog.getInstance().showDialog(getActivity(), isShowTip, isShowBanner);
        // The callback ignores result and isSuccess, so the video opens however the dialog ends.
        LookVideoDialog.getInstance().setCallBack(new RequestCallBack() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                toVideoAct(position);
            }
        });
    }

    private void getVideoData(Context context, int type) {
        HttpManager.getInstance().getChessData(context, type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Gson returns null for an empty body, and a null object or null datas leaves the
                // current list and grid untouched. Only onSuccess is handled, so request failures
                // also change nothing.
                ChessData chessData = new Gson().fromJson(response.body(), ChessData.class);
                if (chessData != null && chessData.getDatas() != null) {
                    datasBeanList.clear();
                    datasBeanList.addAll(chessData.getDatas());
                    videoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.mainfg_img)
    public void onClick() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("prop", 3);
        startActivity(intent);
    }
}
