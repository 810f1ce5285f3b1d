/*
 * Shows a two-tab list of chess entries fetched from the server and opens a tapped entry's URL in
 * H5Activity. onCreate binds the views and calls initView, which hands datasBeanList to the
 * adapter, adds the tabs and loads the first tab. Each tab switch clears the list and requests tid
 * 6 or 7, and getVideoData refills it when the answer comes. Taps on the first four entries open
 * at once. Later ones pass through mHandler, which checks the SpUtils ad, login and VIP flags and
 * may show LookVideoDialog before opening.
 */
package com.renvifen.chessgame.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.activity.BaseActivity;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.dialog.LookVideoDialog;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.RequestCallBack;
import com.renvifen.chessgame.common.model.bean.ChessData;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.ui.adapter.ImgTextAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ImageTextActivity extends BaseActivity {

    @BindView(R.id.Back)
    ImageView Back;
    @BindView(R.id.TvTitle)
    TextView TvTitle;
    @BindView(R.id.Image)
    ImageView Image;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.imgtext_recycler)
    RecyclerView imgtextRecycler;
    @BindView(R.id.it_tablayout)
    TabLayout itTablayout;
    /**
     * Label of the most recently selected tab; it is set and read only inside onTabSelected.
     */
    private String tname;
    /**
     * Backing list for the adapter. It is edited in place and never reassigned, so clear or addAll
     * followed by notifyDataSetChanged is how the screen changes.
     */
    private List<ChessData.DatasBean> datasBeanList = new ArrayList<>();
    private ImgTextAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_text);
        // Views must be bound before initView, which uses TvTitle, the recycler and the tab
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        TvTitle.setText("图文");
        datasBeanList.clear();
        imgtextRecycler.setLayoutManager(new LinearLayoutManager(ImageTextActivity.this));
        adapter = new ImgTextAdapter(ImageTextActivity.this,datasBeanList);
        imgtextRecycler.setAdapter(adapter);
        adapter.setClickBack(new LayoutCallBack() {
            @Override
            public void layoutBack(final int position) {
                // the first four items open directly, the rest go through the ad check
                if (position < 4){
                    toVideoAct(position);
                }else {
                    // The position travels in arg1, and what 11 marks the only kind of message
                    // that handleMessage acts on.
                    Message message = Message.obtain();
                    message.arg1 = position;
                    message.what = 11;
                    mHandler.sendMessage(message);
                }
            }
        });


        itTablayout.addTab(itTablayout.newTab().setText("图文教程"));
        itTablayout.addTab(itTablayout.newTab().setText("图文详解"));
        itTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tname = tab.getText().toString();
                // The list is emptied while the new tab loads; its answer then replaces the
                // entries.
                datasBeanList.clear();
                // The label decides the request: the first tab's label asks for tid 6, and any
                // other label asks for tid 7.
                if (tname.equals("图文教程")) {
                    getVideoData(ImageTextActivity.this, 6);
                } else {
                    getVideoData(ImageTextActivity.this, 7);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection never reaches onTabSelected; this call loads tid 6 for it.
        getVideoData(ImageTextActivity.this, 6);
    }

    private void toVideoAct(int position) {
        Intent intent = new Intent(ImageTextActivity.this, H5Activity.class);
        // position indexes datasBeanList as it is currently loaded, and the entry's video URL goes
        // to H5Activity under the "h5_web" key.
        intent.putExtra("h5_web", datasBeanList.get(position).getVideoUrl());
        startActivity(intent);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Opens directly unless both ad_all and ad_video are 1. In that case only a logged-in
            // VIP (isLogin and vip both "1") skips the dialog. Example: position 6 with both ad
            // flags 1, isLogin "1" and vip "0" leads to showTipDialog(6).
            if (msg.what == 11) {
                int position = msg.arg1;
                if (SpUtils.getInt(ImageTextActivity.this, "ad_all") == 1
                        && SpUtils.getInt(ImageTextActivity.this, "ad_video") == 1) {
                    if (SpUtils.getString(ImageTextActivity.this, "isLogin").equals("1")) {
                        if (SpUtils.getString(ImageTextActivity.this, "vip").equals("1")){
                            toVideoAct(position);
                        }else {
                            showTipDialog(position);
                        }
                    }else {
                        showTipDialog(position);
                    }
                }else {
                    toVideoAct(position);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private void showTipDialog(int position) {

        // Both flags stay false unless ad_all is 1. Then ad_banner sets showAd and ad_video sets
        // showReward, so ad_all 1, ad_banner 0 and ad_video 1 give showReward true and showAd
        // false.
        boolean showReward = false;
        boolean showAd = false;
        if (SpUtils.getInt(ImageTextActivity.this, "ad_all") == 1) {
            if (SpUtils.getInt(ImageTextActivity.this, "ad_banner") == 1) {
                showAd = true;
            }
            if (SpUtils.getInt(ImageTextActivity.this, "ad_video") == 1) {
                showReward = true;
            }
        }
        LookVideoDialog.getInstance().showDialog(ImageTextActivity.this, showReward, showAd);
        // The callback opens the entry whatever content and isOk it receives. The shared
        // LookVideoDialog instance is given a new callback on each call.
        LookVideoDialog.getInstance().setCallBack(new RequestCallBack() {
            @Override
            public void callBack(String content, boolean isOk) {
                toVideoAct(position);
            }
        });
    }

    /**
     * Replaces datasBeanList with the entries for tid and refreshes the adapter. An answer for a
     * tab that is no longer selected is dropped.
     */
    private void getVideoData(Context context, int tid) {
        HttpManager.getInstance().getChessData(context, tid, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ChessData chessData = new Gson().fromJson(response.body(), ChessData.class);
                // Accepts the answer only if tid matches the selected tab, where position 0 means
                // 6 and any other position means 7. Example: if tab two is picked before the tid 6
                // answer arrives, the check compares 6 with 7 and drops it. A null parse result or
                // a null data list also leaves the list untouched.
                if (chessData != null && chessData.getDatas() != null
                        && tid == (itTablayout.getSelectedTabPosition() == 0 ? 6 : 7)) {
                    datasBeanList.clear();
                    datasBeanList.addAll(chessData.getDatas());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Bound to the Back image; closing the activity is all it does.
     */
    @OnClick(R.id.Back)
    public void onClick() {
        finish();
    }
}
