/*
 * Lists chess-record videos in a two-column grid and opens the tapped one in VideoActivity.
 * initView attaches an adapter over datasBeanList and then calls getVideoData, which refills that
 * same list from the server response and refreshes the adapter. A tap on positions 0 to 3 opens
 * the video at once. Any later position is posted to mHandler, which checks the stored flags
 * ad_all, ad_video, isLogin and vip and either opens the video or shows LookVideoDialog, whose
 * callback opens it.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.activity.BaseActivity;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.dialog.LookVideoDialog;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.RequestCallBack;
import com.renvifen.chessgame.common.model.bean.ChessData;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.ui.adapter.ChessBookAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ChessBookActivity extends BaseActivity {

    @BindView(R.id.TvTitle)
    TextView TvTitle;
    @BindView(R.id.Image)
    ImageView Image;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.cb_recycler)
    RecyclerView cbRecycler;

    @BindView(R.id.Back)
    ImageView Back;

    /**
     * The adapter and toVideoAct share this list object, so it must be changed in place with clear
     * and addAll rather than reassigned, or the grid would keep showing the old list.
     */
    private List<ChessData.DatasBean> datasBeanList = new ArrayList<>();
    private ChessBookAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chess_book);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which uses TvTitle and cbRecycler.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        TvTitle.setText("棋谱");
        cbRecycler.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new ChessBookAdapter(this,datasBeanList);
        cbRecycler.setAdapter(adapter);
        adapter.setClickBack(new LayoutCallBack() {
            @Override
            public void layoutBack(int position) {
                // Only the first four entries skip the check. For example, position 5 becomes a
                // message with what 11 and arg1 5 for mHandler.
                if (position<4){
                    toVideoAct(position);
                }else {
                    Message message = Message.obtain();
                    message.arg1 = position;
                    message.what =11;
                    mHandler.sendMessage(message);
                }
            }
        });
        // The request is sent after the adapter is attached, so the success callback always has an
        // adapter to notify.
        getVideoData(this,1);
    }

    /**
     * position indexes datasBeanList and must be below its size. video_type 1 tells VideoActivity
     * which list this entry came from.
     */
    private void toVideoAct(int position){
        Intent intent = new Intent(this,VideoActivity.class);
        intent.putExtra("video_type",1);
        intent.putExtra("video_position",position);
        intent.putExtra("video_url",datasBeanList.get(position).getVideoUrl());
        intent.putExtra("video_img",datasBeanList.get(position).getVideoImg());
        intent.putExtra("video_tit",datasBeanList.get(position).getIntroduce());
        startActivity(intent);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==11){
                int position = msg.arg1;
                // The gate applies only when both ad_all and ad_video are 1, and then only to
                // users who are not both logged in and vip. In every other case the video opens
                // directly.
                if (SpUtils.getInt(ChessBookActivity.this,"ad_all")==1&&SpUtils.getInt(ChessBookActivity.this,"ad_video")==1){
                    if (SpUtils.getString(ChessBookActivity.this,"isLogin").equals("1")&&SpUtils.getString(ChessBookActivity.this,"vip").equals("1")){
                        toVideoAct(position);
                    }else {
                        showTipDialog(position);
                    }
                }else {
                    toVideoAct(position);
                }
            }
            // Returning false also lets the Handler run its own handleMessage after this callback.
            return false;
        }
    });

    private void showTipDialog(int position){
        // Both flags stay false unless ad_all is 1. When reached from mHandler, ad_video is
        // already 1, so isVideo is true and only isBanner varies with ad_banner.
        boolean isBanner = false;
        boolean isVideo = false;
        if (SpUtils.getInt(this,"ad_all")==1){
            isBanner = SpUtils.getInt(this,"ad_banner")==1;
            isVideo = SpUtils.getInt(this,"ad_video")==1;
        }
        LookVideoDialog.getInstance().showDialog(this,isVideo,isBanner);
        LookVideoDialog.getInstance().setCallBack(new RequestCallBack() {
            @Override
            public void callBack(String bean, boolean b) {
                // The tapped video opens whatever bean and flag the dialog passes back.
                toVideoAct(position);
            }
        });

    }

    @OnClick(R.id.Back)
    public void onClick() {
        finish();
    }

    /**
     * type is the category sent with the request, and initView passes 1 for this list.
     */
    private void getVideoData(Context context,int type) {
        HttpManager.getInstance().getChessData(context,type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ChessData dataBean = new Gson().fromJson(response.body(),ChessData.class);
                if (dataBean != null && dataBean.getDatas() != null) {
                    // Clearing first makes a repeat load replace the entries instead of appending
                    // to them. If the parse gives null or null datas, the list and grid stay as
                    // they were.
                    datasBeanList.clear();
                    datasBeanList.addAll(dataBean.getDatas());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
