/*
 * Receives the WeChat login result and drives a three-step network chain to sign the user in.
 * onResp takes the auth code from a successful SendAuth response and asks the server for an access
 * token. Each HTTP success posts its body to mHandler. Case 0 parses the token and requests the
 * user profile, and case 1 parses the profile and calls the app's own login. Only a login reply
 * with code 1 stores the session in preferences and opens MainActivity; other outcomes end with a
 * toast or simply stop.
 */
package com.renvifen.chessgame.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.renvifen.chessgame.MainActivity;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.bean.WxLoginJavaBean;
import com.renvifen.chessgame.common.model.bean.WxTokenJavaBean;
import com.renvifen.chessgame.common.model.bean.WxUserInfoJavaBean;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.common.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private LayoutCallBack callBack;

    public void setCallBack(LayoutCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Hands the launching intent to the WeChat SDK, which calls back onReq or onResp on this
        // activity.
        Constants.wx_api.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("--WXTest","onResp ERR_AUTH_DENIED");
                ToastUtils.showToast(this, "登录被拒绝，请重试");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("--WXTest", "onResp ERR_USER_CANCEL ");
                ToastUtils.showToast(this, "登录已取消，请重试");
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.i("--WXTest", "onResp OK");
                // Only an auth response carries a code; any other successful response type skips
                // the network chain and just finishes.
                if (resp instanceof SendAuth.Resp){

                    String code = ((SendAuth.Resp)resp).code;
                    // First step: trade the one-time code for an access token. The request is
                    // asynchronous, so finish() below runs before either callback fires.
                    HttpManager.getInstance().wxGetToken(this, code, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.d("--wx-success ","" + response.body().toString());

                            // what = 0 routes the raw token JSON to the token-parsing case of
                            // mHandler.
                            Message msg = Message.obtain();
                            msg.obj = response.body().toString();
                            msg.what = 0;
                            mHandler.sendMessage(msg);

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.d("--wx-error",""+response.body());
                            ToastUtils.showToast(WXEntryActivity.this, "登录失败，请检查网络后重试");
                        }
                    });

                    Log.i("--WXTest", "onResp code = " + code);
                }

                break;
            // Any code not listed above is logged with its value and answered with a toast.
            default:
                Log.i("--WXTest","onResp default errCode "+resp.errCode);
                ToastUtils.showToast(this, "success:发送返回");
                break;
        }

        // Every branch closes the activity here, whatever the outcome.
        finish();
    }


    /**
     * Handler(Callback) binds to the looper of the thread constructing the activity, the main
     * thread, so both cases run there and can show toasts.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    //获取access_token
                    String wxTokenMessage = String.valueOf(msg.obj);
                    Gson gson = new Gson();
                    WxTokenJavaBean wxTokenJavaBean = gson.fromJson(wxTokenMessage,WxTokenJavaBean.class);
                    // Both openid and access_token must be present; otherwise nothing further
                    // happens and no toast is shown.
                    if(wxTokenJavaBean != null && wxTokenJavaBean.getOpenid() != null && wxTokenJavaBean.getAccess_token() != null){
                        // Second step: fetch the WeChat profile with the token and openid; its
                        // body is posted back as what = 1.
                        HttpManager.getInstance().wxGetUserInfo(WXEntryActivity.this, wxTokenJavaBean.getAccess_token(), wxTokenJavaBean.getOpenid(), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.d("--wx uinfo-success ","" + response.body().toString());
                                Message msg = Message.obtain();
                                msg.obj = response.body().toString();
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.showToast(WXEntryActivity.this, "登录失败，请检查网络后重试");
                            }
                        });
                    }
                    break;

                case 1:
                    //获取用户信息
                    String wxUserInfoMessage = String.valueOf(msg.obj);
                    Gson wxUserInfoGson = new Gson();
                    WxUserInfoJavaBean wxUserInfoJavaBean = wxUserInfoGson.fromJson(wxUserInfoMessage,WxUserInfoJavaBean.class);

                    // openid and nickname are required but headimgurl is not, so a null head image
                    // URL still reaches the login call and the stored headUrl.
                    if(wxUserInfoJavaBean != null && wxUserInfoJavaBean.getOpenid() != null && wxUserInfoJavaBean.getNickname() != null){
                        String nickname = wxUserInfoJavaBean.getNickname();
                        String openid = wxUserInfoJavaBean.getOpenid();
                        String headimgurl = wxUserInfoJavaBean.getHeadimgurl();

                        // Third step: send the WeChat identity to the app's server through
                        // wxLogin.
                        HttpManager.getInstance().wxLogin(WXEntryActivity.this, openid, nickname , headimgurl, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.d("--wx login-success ","" + response.body().toString());
                                Gson gson = new Gson();
                                WxLoginJavaBean wxLoginJavaBean = gson.fromJson(response.body().toString(),WxLoginJavaBean.class);

                                // A reply code of 1 is the only success. The user id is saved as
                                // text, e.g. id 42 becomes "42" under user_id, alongside isLogin =
                                // "1".
                                if(wxLoginJavaBean != null && wxLoginJavaBean.getCode() == 1){
                                    // Reads the head URL from the profile parsed in case 1, not
                                    // from the login reply.
                                    SpUtils.putString(WXEntryActivity.this, "headUrl", wxUserInfoJavaBean.getHeadimgurl());
                                    SpUtils.putString(WXEntryActivity.this, "isLogin", "1");
                                    SpUtils.putString(WXEntryActivity.this, "user_id", "" + wxLoginJavaBean.getUser().getId());
                                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    ToastUtils.showToast(WXEntryActivity.this, "登录失败，请检查网络后重试");
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.showToast(WXEntryActivity.this, "登录失败，请检查网络后重试");
                            }
                        });

                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here since it is not overridden.
            return false;
        }
    });

}
