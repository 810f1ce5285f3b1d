/*
 * Shows a tip dialog with a message, a cancel action, an OK action, and an optional banner ad in a
 * frame below the text. showDialog saves the activity, text and ad flag, then builds the view and
 * shows the dialog. Taps on the root layout, cancel or OK all go through the one onClick.
 */
package com.renvifen.chessgame.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.ad.CSJAdvHelper;
import com.renvifen.chessgame.common.ad.OnSuccessListener;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;

/**
 * Singleton tip dialog. Each showDialog closes the earlier dialog, if it is still open, before it
 * builds a new AlertDialog, so the stored one is the only one on screen.
 */
public class GameTipDialog implements View.OnClickListener {
    private String tit, content, btnStr;
    private boolean isShowAd = false;
    private Activity context;
    private AlertDialog dialog;
    private LayoutCallBack callBack;

    private RelativeLayout rootLayout;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvOk;
    private FrameLayout frameLayout;
    private ImageView close;

    /**
     * One shared instance holds the dialog and callback for every caller, so a later setCallBack
     * replaces the earlier listener.
     */
    private static GameTipDialog instance = new GameTipDialog();

    private GameTipDialog() {
    }

    public static GameTipDialog getInstance() {
        return instance;
    }

    public void setCallBack(LayoutCallBack callBack) {
        this.callBack = callBack;
    }

    public void showDialog(Activity context, Boolean isShowAd, String content) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_game_tip, null);
        builder.setView(view);
        dialog = builder.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // These fields must be assigned before initView, which reads content, context and
        // isShowAd.
        this.content = content;
        this.context = context;
        this.isShowAd = isShowAd;
        initView(view);
        dialog.show();
    }

    private void initView(View view) {
        tvContent = view.findViewById(R.id.gt_content_tv);
        tvCancel = view.findViewById(R.id.gt_cancel_tv);
        tvCancel.setOnClickListener(this::onClick);
        tvOk = view.findViewById(R.id.gt_right_tv);
        tvOk.setOnClickListener(this::onClick);
        frameLayout = view.findViewById(R.id.ad_frame);
        rootLayout = view.findViewById(R.id.dialog_game_layout);
        rootLayout.setOnClickListener(this::onClick);

        tvContent.setText(content);
        if (isShowAd) {
            frameLayout.setVisibility(View.VISIBLE);
            // Requests a 300 by 75 banner into the frame. Both listener methods are empty, so on
            // failure the frame stays visible with nothing loaded.
            CSJAdvHelper.loadCSJBannerAdv(context, 300, 75, "YOUR_BANNER_CODE_ID", frameLayout, new OnSuccessListener() {
                @Override
                public void onComplete(int type, int goldCount, boolean repeatClick) {
                }

                @Override
                public void onFail(int flag) {
                }
            });
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A tap on the root layout closes the dialog the same way cancel does.
            case R.id.dialog_game_layout:
            case R.id.gt_cancel_tv:
                dialog.dismiss();
                break;
            // OK only forwards 0 to the callback, which must be set. The dialog stays open unless
            // the callback closes it, for example through dismissDialog.
            case R.id.gt_right_tv:
                callBack.layoutBack(0);
                break;
        }
    }

    public void dismissDialog() {
        // Does nothing when no dialog has been built yet or the last one is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
