// Plain sign-in stand-in for the QQ SDK (com.tencent.tauth.Tencent), which no registry serves. QQ
// counts as installed only when its package is on the device. login asks QQ for the result of
// request code 11101; onActivityResultData turns that result (extras openid, access_token,
// expires_in, nickname, figureurl_2) into the listener's answer and keeps the profile for UserInfo.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_LOGIN = 11101;
    private static final Map<String, JSONObject> PROFILES = new HashMap<>();

    private final String appId;
    private String openId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent("com.tencent.tauth.action.LOGIN");
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra("appid", appId);
        intent.putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        String openId = data.getStringExtra("openid");
        if (openId == null || data.getStringExtra("access_token") == null) {
            listener.onError(new UiError(-1, "no openid in QQ's answer"));
            return true;
        }
        try {
            JSONObject answer = new JSONObject()
                    .put("openid", openId)
                    .put("access_token", data.getStringExtra("access_token"))
                    .put("expires_in", String.valueOf(data.getStringExtra("expires_in")));
            PROFILES.put(openId, new JSONObject()
                    .put("nickname", String.valueOf(data.getStringExtra("nickname")))
                    .put("figureurl_2", String.valueOf(data.getStringExtra("figureurl_2"))));
            listener.onComplete(answer);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
        return true;
    }

    public static JSONObject profile(String openId) {
        return PROFILES.get(openId);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public QQToken getQQToken() {
        return new QQToken(openId, accessToken);
    }
}
