/*
 * Sends every request through OkGo, always passing the URL through url() first, and tags server
 * requests with the app id and channel id. Only selectAd and getUserInfo parse their answers,
 * store them in preferences and report through the shared RequestCallBack. Every other request
 * hands the raw answer to a StringCallback supplied by the caller. The singleton is created
 * eagerly, so all callers share one callBack field, and the last setCallBack wins.
 */
package com.renvifen.chessgame.common.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.wxapi.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Every request of the app to its server and to WeChat's login API. Answers arrive on the main
 * thread. When the system property "chessgame.server" is set (for example http://127.0.0.1:8080),
 * the scheme and host of every URL sent are replaced by it.
 */
public class HttpManager {
    public static final String SERVER_SETTING = "chessgame.server";
    private static final String API = "https://api.chess-server.example/fuzhu_web/";
    private static final String APP_ID = "25";
    private static final String CHANNEL_ID = "20";

    private static HttpManager instance = new HttpManager();
    /**
     * Used only by StoreCallBack. When it is null, results are still stored but nobody is told. It
     * is read when the answer arrives, not when the request starts.
     */
    private RequestCallBack callBack;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return instance;
    }

    public void setCallBack(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The one place where a URL is pointed at the server that the setting names.
     */
    static String url(String url) {
        // The property is read on every call, so changing it takes effect on the next request.
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The search for the path's first slash starts just past "://". For an https URL that is
        // index 8, so the slash after the host is found and everything from it is kept. A URL
        // without "://" starts the search at index 2. With no slash after the host, pathStart is
        // -1 and only the setting is returned.
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    private void callBack(String body, boolean success) {
        if (callBack != null) {
            callBack.callBack(body, success);
        }
    }

    /**
     * Answers RequestCallBack for the requests whose data is stored: true when store took the body,
     * false when the request failed or store refused the body.
     */
    private abstract class StoreCallBack extends StringCallback {

        abstract boolean store(JSONObject body) throws JSONException;

        @Override
        public void onSuccess(Response<String> response) {
            boolean stored;
            try {
                // A body that is not JSON, or that lacks an object store reads with getJSONObject,
                // throws JSONException. The request is then reported as failed, with the raw body.
                stored = store(new JSONObject(response.body()));
            } catch (JSONException e) {
                stored = false;
            }
            callBack(response.body(), stored);
        }

        @Override
        public void onError(Response<String> response) {
            callBack(response.body(), false);
        }
    }

    /**
     * Stores the ad switches "ad_all", "ad_kp", "ad_banner", "ad_video" and "ad_cp".
     */
    public void selectAd(Context context) {
        OkGo.<String>post(url(API + "ad/selectAd.action"))
                .params("appid", APP_ID)
                .params("channelid", CHANNEL_ID)
                .execute(new StoreCallBack() {
                    @Override
                    boolean store(JSONObject body) throws JSONException {
                        JSONObject data = body.getJSONObject("data");
                        // A switch missing from data is stored as 0. A missing data object throws
                        // before anything is written, so earlier values stay and the call reports
                        // failure.
                        for (String key : new String[]{"ad_all", "ad_kp", "ad_banner", "ad_video", "ad_cp"}) {
                            SpUtils.putInt(context, key, data.optInt(key, 0));
                        }
                        return true;
                    }
                });
    }

    /**
     * Stores the logged-in user's "vip", "vipEndTime", "userTelephone" and "userNumber".
     */
    public void getUserInfo(Context context) {
        // When no user id is stored, "-1" is sent as the user id.
        OkGo.<String>post(url(API + "user/getUserInfo.action"))
                .params("userid", SpUtils.getString(context, "user_id", "-1"))
                .params("appid", APP_ID)
                .execute(new StoreCallBack() {
                    @Override
                    boolean store(JSONObject body) throws JSONException {
                        // Any code other than 1, including a missing code read as 0, stores
                        // nothing and reports failure.
                        if (body.optInt("code") != 1) {
                            return false;
                        }
                        JSONObject user = body.getJSONObject("user");
                        // vip becomes "1" only when the server sends 1; any other value or none
                        // becomes "0". A missing vipEndTime is stored as "0", and missing text
                        // fields are stored as empty strings.
                        SpUtils.putString(context, "vip", user.optInt("vip") == 1 ? "1" : "0");
                        SpUtils.putString(context, "vipEndTime", String.valueOf(user.optLong("vipEndTime")));
                        SpUtils.putString(context, "userTelephone", user.optString("userTelephone"));
                        SpUtils.putString(context, "userNumber", user.optString("userNumber"));
                        return true;
                    }
                });
    }

    public void httpCheckVersion(Context context, StringCallback callback) {
        int versionCode;
        try {
            // Sends the package's own version code. If the lookup throws, 1 is sent instead.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 1;
        }
        OkGo.<String>post(url(API + "version/checkVersion.action"))
                .params("versionCode", String.valueOf(versionCode))
                .params("appid", APP_ID)
                .params("channelid", CHANNEL_ID)
                .execute(callback);
    }

    public void getChessData(Context context, int type, StringCallback callback) {
        OkGo.<String>post(url(API + "video/getChessData.action"))
                .params("type", String.valueOf(type))
                .params("appid", APP_ID)
                .execute(callback);
    }

    public void OkGoSetMeal(Context context, StringCallback callback) {
        OkGo.<String>post(url(API + "setmeal/getSetMeal.action"))
                .params("appid", APP_ID)
                .params("channelid", CHANNEL_ID)
                .execute(callback);
    }

    /**
     * The caller's URL also goes through url(), so the server setting redirects it even when it is
     * not under API.
     */
    public void OkGoPost(Context context, String url, Map<String, String> params, StringCallback callback) {
        OkGo.<String>post(url(url)).params(params).execute(callback);
    }

    public void wxLogin(Context context, String openid, String name, String headUrl, StringCallback callback) {
        OkGo.<String>post(url(API + "user/wxLogin.action"))
                .params("openid", openid)
                .params("name", name)
                .params("headUrl", headUrl)
                .params("appid", APP_ID)
                .params("channelid", CHANNEL_ID)
                .execute(callback);
    }

    public void wxGetToken(Context context, String code, StringCallback callback) {
        // WeChat's endpoints also pass through url(), so setting the property redirects them along
        // with the app server.
        OkGo.<String>get(url(Constants.WX_GET_ACCESS_TOKEN))
                .params("appid", Constants.APP_ID)
                .params("secret", Constants.SECRET)
                .params("code", code)
                .params("grant_type", "authorization_code")
                .execute(callback);
    }

    public void wxGetUserInfo(Context context, String accessToken, String openid, StringCallback callback) {
        OkGo.<String>get(url(Constants.WX_GET_USER_INFO))
                .params("access_token", accessToken)
                .params("openid", openid)
                .execute(callback);
    }

    public void deleteUser(Context context, StringCallback callback) {
        // Sends the stored user id, or "-1" when none is stored. The answer goes only to the
        // caller's callback, and no stored value is cleared here.
        OkGo.<String>post(url(API + "user/deleteUser.action"))
                .params("userid", SpUtils.getString(context, "user_id", "-1"))
                .params("appid", APP_ID)
                .execute(callback);
    }
}
