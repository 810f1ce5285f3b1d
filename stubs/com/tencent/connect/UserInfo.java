// Part of the plain sign-in stand-in for the QQ SDK (com.tencent.connect): answers the signed-in
// user's nickname and figureurl_2, as QQ's answer to the login gave them.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject profile = Tencent.profile(token.getOpenId());
        if (profile == null || token.getAccessToken() == null) {
            listener.onError(new UiError(100030, "not signed in"));
        } else {
            listener.onComplete(profile);
        }
    }
}
