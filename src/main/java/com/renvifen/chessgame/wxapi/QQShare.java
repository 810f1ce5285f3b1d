/*
 * Singleton that keeps QQ login state and an inner listener that turns authorization results into
 * toasts, each shown through the shared context field.
 */
package com.renvifen.chessgame.wxapi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.renvifen.chessgame.common.utils.ToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQShare {

    /**
     * Created eagerly when the class loads, so getInstance returns the same object on every call.
     */
    private static QQShare instance = new QQShare();

    private Tencent mTencent;                  //QQ
    private BaseUiListener mIUiListener;
    private UserInfo mUserInfo;
    private Context context;

    public static QQShare getInstance(){

        return instance;
    }

    private static final String TAG = "MainActivity";

    /**
     * Non-static so its callbacks can use the outer instance's context for their toasts.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            //如果请求成功
            Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "response:" + response);
            // Assumes the SDK delivered a JSONObject; any other type makes this cast throw
            // ClassCastException.
            JSONObject obj = (JSONObject) response;
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(context, "授权取消");

        }

        @Override
        public void onWarning(int i) {

        }
    }
}
