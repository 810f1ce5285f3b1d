/*
 * Receives the WeChat Pay result, shows a toast for it and closes, returning result code 10 to the
 * caller only when payment succeeded. Every intent, including ones that arrive while the activity
 * is open, goes through the SDK to onResp.
 */
package com.renvifen.chessgame.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvifen.chessgame.MyApplication;
import com.renvifen.chessgame.common.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds its own API instance from APP_ID rather than using the shared Constants.wx_api.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);

        api.handleIntent(getIntent(), this);
    }

    // 重新交给微信SDK处理新传入的支付结果
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the newest result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("---wechat",""+resp.errCode);
        // Responses other than a payment just close the activity with no toast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    // The application context outlives this activity, which finishes right after
                    // the toast.
                    ToastUtils.showToast(MyApplication.getMyApplication(), "支付成功");
                    setResult(10);
                    finish();
                    break;
                // ERR_COMM and every unlisted code share this failure branch; ERR_USER_CANCEL
                // still matches below because cases match by value, not order.
                case BaseResp.ErrCode.ERR_COMM:
                default:
                    ToastUtils.showToast(MyApplication.getMyApplication(), "请求失败");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast(MyApplication.getMyApplication(), "支付已取消");
                    finish();
                    break;
            }

        } else {
            finish();
        }

    }
}
