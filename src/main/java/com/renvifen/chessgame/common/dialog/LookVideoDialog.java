/*
 * Shows a dialog that lets the user get past a locked video either by watching a rewarded video ad
 * or by going to the VIP page, with an optional banner ad inside it. The one shared instance keeps
 * the last activity, dialog and callback, so onClick always works on whatever showDialog stored
 * most recently. The video path closes the dialog, loads the video ad and reports back through
 * callBack: "1" and true on success, "0" and false on failure. callBack is read only when the ad
 * reports back, so callers may set it just after showDialog.
 */
package com.renvifen.chessgame.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.activity.LoginActivity;
import com.renvifen.chessgame.common.activity.VipCenterActivity;
import com.renvifen.chessgame.common.ad.CSJAdvHelper;
import com.renvifen.chessgame.common.ad.OnSuccessListener;
import com.renvifen.chessgame.common.model.RequestCallBack;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.common.utils.ToastUtils;

public class LookVideoDialog implements View.OnClickListener {
    private Activity context;
    private AlertDialog dialog;
    private RelativeLayout videoLayout, vipLayout;
    private FrameLayout frameLayout;
    private RequestCallBack callBack;

    /**
     * Created eagerly and shared by every caller, so a second showDialog replaces the activity and
     * dialog that the first call stored.
     */
    private static LookVideoDialog instance = new LookVideoDialog();

    private LookVideoDialog() {
    }

    public static LookVideoDialog getInstance() {
        return instance;
    }

    public void setCallBack(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * A new AlertDialog is built on each call; showVideo decides whether the video option is
     * visible, and showBanner decides whether a banner is requested at all.
     */
    public void showDialog(Activity context, boolean showVideo, boolean showBanner) {
        //先得到构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置提示框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_look_video, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
        videoLayout = view.findViewById(R.id.look_video_layout);
        vipLayout = view.findViewById(R.id.op_vip_layout);
        frameLayout = view.findViewById(R.id.ad_container);
        // Both options go to onClick, which tells them apart by view id.
        vipLayout.setOnClickListener(this::onClick);
        videoLayout.setOnClickListener(this::onClick);
        if (showVideo) {
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }
        if (showBanner) {
            frameLayout.setVisibility(View.VISIBLE);
            // The banner is requested at 300 by 150 into the ad container, and its outcome is
            // ignored here.
            CSJAdvHelper.loadCSJBannerAdv(context, 300, 150, "YOUR_BANNER_AD_ID", frameLayout, new OnSuccessListener() {
                @Override
                public void onComplete(int advType, int advState, boolean flag) {

                }

                @Override
                public void onFail(int failType) {

                }
            });
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_video_layout:
                // Both branches close the dialog; the isShowing check skips dismissing one that is
                // already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                CSJAdvHelper.loadCSJVideo(context, "YOUR_VIDEO_AD_ID", 0, new OnSuccessListener() {
                    @Override
                    public void onComplete(int advType, int advState, boolean flag) {
                        // Only an advState of 2 counts as success; any other state passes nothing
                        // to the callback.
                        if (advState == 2) {
                            callBack.callBack("1", true);
                        }
                    }

                    @Override
                    public void onFail(int failType) {
                        // Any failure type is reported the same way, as "0" and false.
                        callBack.callBack("0", false);
                    }
                });
                break;
            case R.id.op_vip_layout:
                // The login flag must be exactly the string "1"; any other value sends the user to
                // the login screen with a toast instead of the VIP centre.
                if (SpUtils.getString(context, "isLogin").equals("1")) {
                    context.startActivity(new Intent(context, VipCenterActivity.class));
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    ToastUtils.showToast(context, "请先登录！");
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
