/*
 * Holds the WeChat OAuth endpoint URLs, the app credentials and one shared API handle that the
 * WeChat entry activities read.
 */
package com.renvifen.chessgame.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constants {
    //应用从微信终端获取登录用户信息网址
    public static final String WX_GET_USER_INFO =
            "https://api.weixin.qq.com/sns/userinfo";


    //应用获取凭证access_token网址
    public static final String WX_GET_ACCESS_TOKEN =
            "https://api.weixin.qq.com/sns/oauth2/access_token";
    //申请微信登陆APPID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //申请微信登陆SECRET
    public static final String SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Must be assigned before WXEntryActivity starts, because its onCreate calls handleIntent on
     * it directly.
     */
    public static  IWXAPI wx_api;
}
