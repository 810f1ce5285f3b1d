// Plain stand-in for the ad network (not the real ad SDK): each load shows a placeholder ad, a
// labelled coloured box, and reports completion so that the app's flows go on. The splash ad stays
// for a second, or fails after a second when the device has no network; the reward video plays for
// a second in a dialog and completes with state 2.
package com.renvifen.chessgame.common.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvifen.chessgame.common.utils.NetWorkUtils;

public class CSJAdvHelper {
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int STATE_SHOWN = 1;
    public static final int STATE_REWARDED = 2;
    private static final long SHOW_MILLIS = 1000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void loadCSJKPAdv(Activity activity, FrameLayout container, String codeId, int type, OnSuccessListener listener) {
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            HANDLER.postDelayed(() -> listener.onFail(TYPE_SPLASH), SHOW_MILLIS);
            return;
        }
        container.removeAllViews();
        container.addView(placeholder(activity, "开屏广告", Color.parseColor("#1E5A9C")),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        HANDLER.postDelayed(() -> listener.onComplete(TYPE_SPLASH, STATE_SHOWN, false), SHOW_MILLIS);
    }

    public static void loadCSJBannerAdv(Activity activity, int width, int height, String codeId, FrameLayout container, OnSuccessListener listener) {
        container.removeAllViews();
        float density = activity.getResources().getDisplayMetrics().density;
        container.addView(placeholder(activity, "横幅广告", Color.parseColor("#6A3D9A")),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 2 * density)));
        listener.onComplete(TYPE_BANNER, STATE_SHOWN, false);
    }

    public static void loadCSJVideo(Activity activity, String codeId, int type, OnSuccessListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(placeholder(activity, "激励视频广告", Color.parseColor("#2E7D32")))
                .setCancelable(false)
                .create();
        dialog.show();
        HANDLER.postDelayed(() -> {
            dialog.dismiss();
            listener.onComplete(TYPE_VIDEO, STATE_REWARDED, true);
        }, SHOW_MILLIS);
    }

    private static TextView placeholder(Activity activity, String label, int color) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinHeight((int) (120 * activity.getResources().getDisplayMetrics().density));
        return view;
    }
}
