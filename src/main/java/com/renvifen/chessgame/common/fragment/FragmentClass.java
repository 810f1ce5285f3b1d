/*
 * Lists chess lesson videos in a two-column grid under three tabs, each mapped to a category type
 * of 3, 4 or 5 that is sent both to the server and to VideoActivity. Selecting a tab fetches that
 * category, and a matching answer replaces the shared list in place and refreshes the adapter.
 * Tapping an item opens playback at once for type 3. For other types the tap is posted to the
 * handler, which checks the stored ad and login flags and either opens the video or shows
 * LookVideoDialog, whose callback then opens it.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.dialog.LookVideoDialog;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.RequestCallBack;
import com.renvifen.chessgame.common.model.bean.ChessData;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.ui.VideoActivity;
import com.renvifen.chessgame.ui.adapter.CChessAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FragmentClass extends Fragment {

    private View view;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.cla_recycler)
    RecyclerView claRecycler;

    private Unbinder unbinder;
    private List<ChessData.DatasBean> datasBeanList = new ArrayList<>();
    private CChessAdapter adapter;
    /**
     * The selected tab's category. It starts at 3 to match the first tab and the first fetch, and
     * it is read when answers arrive and when items are tapped.
     */
    private int type = 3;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Message 11 carries the tapped grid position in arg1.
                case 11:
                    int position = msg.arg1;
                    // The dialog appears only when ad_all and ad_video are both 1 and the user is
                    // not a logged-in VIP. For example, with ad_all 1, ad_video 1, isLogin "1" and
                    // vip "0" the dialog is shown, but with ad_all 0 the video opens directly.
                    if (SpUtils.getInt(getActivity(), "ad_all") == 1) {
                        if (SpUtils.getInt(getActivity(), "ad_video") == 1) {
                            if (SpUtils.getString(getActivity(), "isLogin").equals("1")) {
                                if (SpUtils.getString(getActivity(), "vip").equals("1")) {
                                    toVideoAct(position);
                                } else {
                                    showTipDialog(position);
                                }
                            } else {
                                showTipDialog(position);
                            }
                        } else {
                            toVideoAct(position);
                        }
                    } else {
                        toVideoAct(position);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation and detached from its old parent,
        // because a view can have only one parent; binding and initView run only on the first
        // inflate, so the tabs are not added twice.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_class, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        claRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter holds datasBeanList itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged updates the grid.
        adapter = new CChessAdapter(getActivity(), datasBeanList);
        claRecycler.setAdapter(adapter);
        adapter.setClickBack(new LayoutCallBack() {
            @Override
            public void layoutBack(int p) {
                // Category 3 is never gated; every other category goes through the handler's flag
                // checks.
                if (type == 3) {
                    toVideoAct(p);
                } else {
                    Message message = Message.obtain();
                    message.arg1 = p;
                    message.what = 11;
                    mHandler.sendMessage(message);
                }
            }
        });
        // The first tab added becomes selected before the listener is attached, so no selection
        // event fires for it; the explicit fetch for type 3 at the end of this method covers that.
        tabLayout.addTab(tabLayout.newTab().setText("入门教程"));
        tabLayout.addTab(tabLayout.newTab().setText("布局解析"));
        tabLayout.addTab(tabLayout.newTab().setText("实战演练"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selection matches on the tab text, so these labels must equal the ones added
                // above. The request goes out before type changes, but type is only read later,
                // when the answer comes and on click.
                switch (tab.getText().toString()) {
                    case "入门教程":
                        getVideoData(getActivity(), 3);
                        type = 3;
                        break;
                    case "布局解析":
                        getVideoData(getActivity(), 4);
                        type = 4;
                        break;
                    case "实战演练":
                        getVideoData(getActivity(), 5);
                        type = 5;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        getVideoData(getActivity(), 3);
    }

    /**
     * p indexes datasBeanList, the same list the grid shows, and the current type goes along with
     * the item's url, image and introduction.
     */
    private void toVideoAct(int p) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("video_type", type);
        intent.putExtra("video_position", p);
        intent.putExtra("video_url", datasBeanList.get(p).getVideoUrl());
        intent.putExtra("video_img", datasBeanList.get(p).getVideoImg());
        intent.putExtra("video_tit", datasBeanList.get(p).getIntroduce());
        startActivity(intent);
    }

    private void showTipDialog(final int p) {
        // Both dialog options stay off unless ad_all is 1; after that, ad_banner and ad_video each
        // turn on their own part.
        boolean showVideo = false, showBanner = false;
        if (SpUtils.getInt(getActivity(), "ad_all") == 1) {
            showBanner = SpUtils.getInt(getActivity(), "ad_banner") == 1;
            showVideo = SpUtils.getInt(getActivity(), "ad_video") == 1;
        }
        LookVideoDialog.getInstance().showDialog(getActivity(), showVideo, showBanner);
        // The callback opens the video whatever data and show it receives, so both the success and
        // the failure report lead to playback of position p.
        LookVideoDialog.getInstance().setCallBack(new RequestCallBack() {
            @Override
            public void callBack(String data, boolean show) {
                toVideoAct(p);
            }
        });
    }

    /**
     * The type parameter shadows the field. An answer is used only if the type it asked for still
     * equals the field when it arrives: choosing tab 4 and then tab 5 quickly drops a late type-4
     * answer, because the field is 5 by then.
     */
    private void getVideoData(Context context, int type) {
        HttpManager.getInstance().getChessData(context, type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ChessData chessData = new Gson().fromJson(response.body(), ChessData.class);
                // An answer for a tab that is no longer selected is dropped.
                if (chessData != null && chessData.getDatas() != null && type == FragmentClass.this.type) {
                    datasBeanList.clear();
                    datasBeanList.addAll(chessData.getDatas());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
