/*
 * Runs the launch sequence: an optional first-run dialog, SDK setup, a check for whether a splash
 * ad is allowed, then the switch to MainActivity. Every step is a message to mHandler, so the
 * order is fixed by which codes are sent. Code 12 sets up the SDKs and asks the server for ad
 * settings. Codes 0 and 1 then show or skip the splash ad, and code 11 finally opens MainActivity.
 * onDestroy drops any messages still pending so no late step runs after the screen is gone.
 */
package com.renvifen.chessgame.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.renvifen.chessgame.MainActivity;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.chess.xqwlight.Position;
import com.renvifen.chessgame.common.ad.CSJAdvHelper;
import com.renvifen.chessgame.common.ad.OnSuccessListener;
import com.renvifen.chessgame.common.ad.TTAdManagerHolder;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.dialog.LaunchDialog;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.RequestCallBack;
import com.renvifen.chessgame.common.utils.NetWorkUtils;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.wxapi.Constants;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LaunchActivity extends Activity {
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.splash_container)
    FrameLayout splashContainer;
    /**
     * Written once, as the skip button's text in initTask.
     */
    private int recLen = 1;//跳过按钮上显示的数字
    private String islogin = "0";
    private boolean isAd = false;
    private boolean isFirst=false;//广告轮询标识

    /**
     * Static, so it lasts across instances in the same process. It is set only after the opening
     * book loads successfully, so a failed load is tried again on the next launch.
     */
    private static boolean mDataLoaded;

    /**
     * Code 12 starts setup and the ad check. Code 0 shows the splash ad. Code 1 hides it and
     * schedules 11 one second later, and 11 opens MainActivity.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    isAd = true;
                    splashContainer.setVisibility(View.VISIBLE);
                    btnSkip.setVisibility(View.GONE);
                    //首次加载获取广告
                    firstLoadAd();
                    break;
                case 1:
                    //关闭广告
                    isAd = false;
                    splashContainer.setVisibility(View.GONE);
                    btnSkip.setVisibility(View.GONE);
                    mHandler.sendEmptyMessageDelayed(11, 1000);
                    break;
                case 11:
                    // Prevents starting MainActivity a second time if code 11 arrives after finish
                    // has already been called.
                    if (!isFinishing()) {
                        toActivity();
                    }
                    break;
                case 12:
                    //获取广告接口
                    initSDK();
                    // With no network the ad request is skipped and code 11 is sent at once, with
                    // no delay.
                    if (NetWorkUtils.isNetworkConnected(LaunchActivity.this)) {
                        selectAd();
                    } else {
                        splashContainer.setVisibility(View.GONE);
                        btnSkip.setVisibility(View.GONE);
                        mHandler.sendEmptyMessage(11);
                    }

                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        initTask();
        initView();
        // The stored flag must be numeric text. With the default "1" the launch dialog is shown,
        // and the ad flow starts only when the dialog calls back.
        if (Integer.parseInt(SpUtils.getString(this, "isFirstInfo", "1")) == 1) {
            LaunchDialog.getInstance().showDialog(this);
            LaunchDialog.getInstance().setCallBack(new LayoutCallBack() {
                @Override
                public void layoutBack(int i) {
                    mHandler.sendEmptyMessage(12);
                }
            });
        } else {
            mHandler.sendEmptyMessage(12);
        }
    }


    private void initView() {
        islogin = SpUtils.getString(this, "isLogin", "0");
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            // Lets content draw under a transparent status bar and asks for dark status bar icons.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick(R.id.btn_skip)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
                break;
            default:
                break;
        }
    }

    private void initTask() {
        btnSkip.setText(recLen + "");
    }

    private void toActivity() {
        startActivity(new Intent(this, MainActivity.class));
        if (null != splashContainer) {
            splashContainer.removeAllViews();
        }
        finish();
    }

    private void releaseAll() {
        if (null != splashContainer) {
            splashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes delayed messages such as code 11, so MainActivity is not started after this
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    //获取广告接口
    private void selectAd() {
        HttpManager.getInstance().selectAd(LaunchActivity.this);
        HttpManager.getInstance().setCallBack(new RequestCallBack() {
            @Override
            public void callBack(String json, boolean isSu) {
                if (isSu) {
                    // A splash ad is shown only when the request succeeded and the stored ad_all
                    // and ad_kp values both equal 1. Every other case goes to code 1.
                    if (SpUtils.getInt(LaunchActivity.this, "ad_all") == 1 && SpUtils.getInt(LaunchActivity.this, "ad_kp") == 1) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    private void initSDK() {
        TTAdManagerHolder.init(LaunchActivity.this);
        // The book loads on a background thread at most once per process, and the move to
        // MainActivity does not wait for it.
        if (!mDataLoaded) {
            loadBookAndStartGame();
        }


        // Stores the WeChat API object in Constants.wx_api, which LoginActivity uses for its
        // WeChat login.
        Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
        Constants.wx_api.registerApp("YOUR_WX_APP_ID");
    }

    private void loadBookAndStartGame() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The asset is read off the main thread. Any exception is only printed and
                    // leaves mDataLoaded false.
                    Position.loadBook(getAssets().open("book.dat"));
                    mDataLoaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void startGame() {
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    private void firstLoadAd() {
        CSJAdvHelper.loadCSJKPAdv(this, splashContainer, "YOUR_SPLASH_AD_SLOT_ID", 0, new OnSuccessListener() {
            @Override
            public void onComplete(int type, int gold, boolean isvideo) {
                // On the first completion isFirst is set and loadAd shows a second splash ad. A
                // later completion here moves on after 100 ms. The order is: first ad, second ad,
                // then MainActivity.
                if (!isFirst){
                    isFirst=true;
                 loadAd();
                }else{
                    mHandler.sendEmptyMessageDelayed(11,100);
                }
            }

            @Override
            public void onFail(int type) {
                Log.d("--csj", "onFail");
                // A failure goes through code 1, which hides the container and waits one second
                // before leaving.
                mHandler.sendEmptyMessage(1);
            }
        });

    }

    private void loadAd() {
        CSJAdvHelper.loadCSJKPAdv(this, splashContainer, "YOUR_SPLASH_AD_SLOT_ID", 0, new OnSuccessListener() {
            @Override
            public void onComplete(int type, int gold, boolean isvideo) {
              // Success and failure of the second ad both lead to MainActivity after 100 ms.
              mHandler.sendEmptyMessageDelayed(11,100);
            }

            @Override
            public void onFail(int type) {
                Log.d("--csj", "onFail");
                mHandler.sendEmptyMessageDelayed(11,100);
            }
        });

    }

}
