/*
 * Offers WeChat and QQ login. For WeChat it sends an auth request through the shared
 * Constants.wx_api. For QQ it starts the QQ SDK login, and the result comes back through
 * onActivityResult to BaseUiListener. That listener reads the openid and token, fetches the user's
 * profile and calls qqLogin, which registers the user with the server through HttpManager. On
 * success it stores the login flag and user id in SpUtils and closes the screen. isClick blocks
 * duplicate requests until onResume or a failed profile fetch clears it.
 */
package com.renvifen.chessgame.common.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.bean.QQDataJavaBean;
import com.renvifen.chessgame.common.model.bean.WxLoginJavaBean;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.common.utils.ToastUtils;
import com.renvifen.chessgame.wxapi.Constants;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    @BindView(R.id.dialog_login_wx)
    RelativeLayout dialogLoginWx;
    @BindView(R.id.dialog_login_qq)
    RelativeLayout dialogLoginQq;
    @BindView(R.id.dialog_login_cancel)
    TextView dialogLoginCancel;
    @BindView(R.id.dialog_login_layout)
    RelativeLayout dialogLoginLayout;
    private Tencent mTencent;
    private BaseUiListener mIUiListener;
    private UserInfo mUserInfo;
    private boolean isLogin = false;
    /**
     * Blocks a second login request while one is in progress. It is cleared in onResume and when
     * the QQ profile fetch fails or is cancelled.
     */
    private boolean isClick = false;
    private String result = "";
    private String admin = "10000000000";
    private String admin_pwd = "YOUR_ADMIN_PASSWORD";

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:

                    break;

            }

            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        ButterKnife.bind(this);
        initQQ();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);

        }
    }


    private void initQQ() {
        // Creates the QQ SDK entry point from the application context. The QQ click and
        // onActivityResult both rely on it being set here.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example after the WeChat or QQ app closes, makes the
        // login buttons work again.
        isClick = false;
    }

    //qq登录
    private void qqLogin(String openid, String user_name, String head_url) {
        // Sends the QQ identity to the server through HttpManager.wxLogin. A reply with code 1
        // stores isLogin "1" and the user id, which the feedback form later reads, and then closes
        // the screen.
        HttpManager.getInstance().wxLogin(LoginActivity.this, openid, user_name, head_url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("--wx login-success ", "" + response.body().toString());
                Gson gson = new Gson();
                WxLoginJavaBean bean = gson.fromJson(response.body().toString(), WxLoginJavaBean.class);
                // Anything other than a parsed bean with code 1 counts as failure, and the screen
                // stays open.
                if (bean != null && bean.getCode() == 1) {
                    SpUtils.putString(LoginActivity.this, "isLogin", "1");
                    SpUtils.putString(LoginActivity.this, "user_id", "" + bean.getUser().getId());
                    finish();
                } else {
                    ToastUtils.showToast(LoginActivity.this, "登录失败，请检查网络后重试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(LoginActivity.this, "登录失败，请检查网络后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录的请求码
        if (requestCode == 11101) {
            // Passes the result to the BaseUiListener created by the QQ click, so the SDK can call
            // its onComplete, onError or onCancel.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.dialog_login_wx, R.id.dialog_login_qq, R.id.dialog_login_cancel, R.id.dialog_login_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_login_wx:
                //普通方式登录
                if (Constants.wx_api.isWXAppInstalled()) {
                    if (!isClick) {
                        isClick = true;
                        // Sent through Constants.wx_api, which LaunchActivity.initSDK creates. The
                        // snsapi_userinfo scope asks for profile access, and isClick stays set on
                        // this path until onResume.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_kuqi_pdf";
                        Constants.wx_api.sendReq(req);
                    }
                } else {
                    ToastUtils.showToast(this, "未检测到微信客户端\n请下载微信客户端后重试");
                }

                break;
            case R.id.dialog_login_qq:
                if (mTencent.isQQInstalled(this)) {
                    if (!isClick) {
                        isClick = true;
                        // A new listener is made for each attempt and kept in mIUiListener,
                        // because onActivityResult must pass that same object to the SDK.
                        mIUiListener = new BaseUiListener();
                        mTencent.login(this, "all", mIUiListener);
                    }
                } else {
                    ToastUtils.showToast(this, "未检测到QQ客户端\n请下载QQ客户端后重试");
                }

                break;
            case R.id.dialog_login_cancel:
                finish();
                break;
            // Tapping the surrounding layout closes the screen, the same as cancel.
            case R.id.dialog_login_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the QQ authorization result and then chains a profile request whose result leads to
     * qqLogin.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "response received");
            // The result is cast to JSONObject. If openid, access_token or expires_in is missing,
            // a JSONException is thrown and only printed, and isClick stays set.
            JSONObject obj = (JSONObject) o;
            try {
                final String openID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                // The openid and token are set first, because getQQToken then carries them into
                // the UserInfo that fetches the profile.
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(final Object response) {
                        Log.e(TAG, "登录成功" + response.toString());
                        Gson gson = new Gson();
                        String json = response.toString();
                        QQDataJavaBean qqDataJavaBean = gson.fromJson(json, QQDataJavaBean.class);
                        // Continues only when the profile has a non-empty nickname. Its
                        // figureurl_2 is then saved as headUrl and sent along with the login.
                        if (qqDataJavaBean != null && !qqDataJavaBean.getNickname().isEmpty()) {
                            String head_url = qqDataJavaBean.getFigureurl_2();
                            SpUtils.putString(LoginActivity.this, "headUrl", head_url);
                            qqLogin(openID, qqDataJavaBean.getNickname(), qqDataJavaBean.getFigureurl_2());
                        }

                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e(TAG, "登录失败" + uiError.toString());
                        // Clearing isClick here lets the user try again without leaving the
                        // screen.
                        isClick = false;
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "登录取消");
                        isClick = false;
                    }

                    @Override
                    public void onWarning(int i) {

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // An authorization failure or cancel only shows a toast, and isClick keeps its value
            // until onResume.
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(LoginActivity.this, "授权取消");
        }


        @Override
        public void onWarning(int i) {

        }
    }


}
