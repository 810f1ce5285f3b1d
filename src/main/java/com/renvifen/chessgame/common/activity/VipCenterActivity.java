/*
 * Runs the membership screen. It shows a horizontal list of plans fetched from the server, a fixed
 * grid of seven benefit icons, the user's name, avatar and expiry date, and a WeChat/Alipay
 * choice. After the views are bound and filled, a plan request runs, and its reply reaches
 * mHandler as a what=0 message that rebuilds vipList with the first plan marked. The open button
 * posts an order for the plan at pos to the chosen channel and passes the reply to the WeChat SDK,
 * or to Alipay's PayTask on a worker thread whose result returns through mHandler as an ALIPAY
 * message. The clickable flag blocks repeat orders until a failed request, an Alipay result or
 * onResume clears it.
 */
package com.renvifen.chessgame.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renvifen.chessgame.MyApplication;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.activity.alipay.AlipayResult;
import com.renvifen.chessgame.common.activity.alipay.PayResult;
import com.renvifen.chessgame.common.activity.alipay.WeChatPay;
import com.renvifen.chessgame.common.adapter.FgMainBean;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.adapter.VipMealAdapter;
import com.renvifen.chessgame.common.dialog.SuccessDialog;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.RequestCallBack;
import com.renvifen.chessgame.common.model.bean.H5PayJavaBean;
import com.renvifen.chessgame.common.model.bean.SetMealJavaBean;
import com.renvifen.chessgame.common.utils.BtnScale;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.common.utils.ToastUtils;
import com.renvifen.chessgame.ui.adapter.VipFunAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCenterActivity extends BaseActivity {
    @BindView(R.id.vip_recycler)
    RecyclerView vipRecycler;
    @BindView(R.id.vip_function_recycler)
    RecyclerView vipFunctionRecycler;
    @BindView(R.id.btn_openVip)
    AppCompatButton btnOpenVip;
    @BindView(R.id.wx_check)
    ImageView wxCheck;
    @BindView(R.id.ali_check)
    ImageView aliCheck;
    @BindView(R.id.vip_back)
    ImageView vipBack;
    @BindView(R.id.vip_head_img)
    CircleImageView vipHeadImg;
    @BindView(R.id.vip_name)
    TextView vipName;
    @BindView(R.id.vip_end_time)
    TextView vipEndTime;
    private VipMealAdapter adapter;
    private VipFunAdapter funAdapter;
    /**
     * Set to true when an order starts and checked before another can start; it is reset after a
     * failed order request, after an Alipay result, and on every onResume.
     */
    private boolean clickable = false;
    /**
     * Each plan row has the keys sj_price, ck_price, meal_name, meal_des and posi; posi is "1" for
     * the selected row and "0" for the others. This list is handed to VipMealAdapter, and every
     * change to it is followed by notifyDataSetChanged.
     */
    private List<Map<String,String>> vipList = new ArrayList<Map<String, String>>();
    private List<FgMainBean> list = new ArrayList<FgMainBean>();
    /**
     * Index in vipList of the selected plan; startPay reads it, so it must stay below
     * vipList.size().
     */
    private int pos = 0;
    /**
     * WXPAY and ALIPAY pick the payment channel in startPay; ALIPAY is also the message code for
     * Alipay results in mHandler, separate from the 0 used for the plan list.
     */
    private final int WXPAY = 1;
    private final int ALIPAY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        ButterKnife.bind(this);
        initView();
        httpSetMeal();

    }

    /**
     * Fills the fixed benefit grid with seven entries, four to a row, and wires the plan list; the
     * tap callback rewrites every row's posi so that only the tapped row holds "1".
     */
    private void initView(){
        list.clear();
        list.add(new FgMainBean(R.mipmap.vip_fun1,"进阶课程"));
        list.add(new FgMainBean(R.mipmap.vip_fun2,"象棋对弈"));
        list.add(new FgMainBean(R.mipmap.vip_fun3,"去除广告"));
        list.add(new FgMainBean(R.mipmap.vip_fun4,"会员标志"));
        list.add(new FgMainBean(R.mipmap.vip_fun5,"棋谱大全"));
        list.add(new FgMainBean(R.mipmap.vip_fun6,"残局解析"));
        list.add(new FgMainBean(R.mipmap.vip_fun7,"图文详解"));
        vipFunctionRecycler.setLayoutManager(new GridLayoutManager(this,4));
        funAdapter = new VipFunAdapter(this,list);
        vipFunctionRecycler.setAdapter(funAdapter);

        adapter = new VipMealAdapter(this,vipList);
        LinearLayoutManager manager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        vipRecycler.setLayoutManager(manager);
        vipRecycler.setAdapter(adapter);
        adapter.setClickBack(new LayoutCallBack() {
            @Override
            public void layoutBack(int position) {
                pos = position;
                // Example: with three plans and a tap on position 1, the loop visits rows 2, 1 and
                // 0 and sets posi to "0", "1" and "0".
                for(int i = vipList.size()-1;i >= 0;i--){
                    if(pos != i) {
                        vipList.get(i).put("posi","0");
                    } else {
                        vipList.get(i).put("posi","1");
                    }

                }
                adapter.notifyDataSetChanged();
            }
        });
        // WeChat starts selected; the toggling in onClick depends on exactly one of the two check
        // views being selected.
        wxCheck.setSelected(true);
        BtnScale.addClickScale(btnOpenVip);
    }

    @OnClick({R.id.ali_check, R.id.btn_openVip, R.id.vip_back, R.id.wx_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ali_check: {
                // Swaps the pair. With WeChat on and Alipay off, a tap on Alipay sets WeChat to
                // false and Alipay to true, and a second tap swaps them back.
                wxCheck.setSelected(aliCheck.isSelected());
                aliCheck.setSelected(!aliCheck.isSelected());
                break;
            }
            case R.id.btn_openVip:
                // With no plans loaded there is nothing at pos, so the order is refused with a
                // toast and vipList.get(pos) is never reached.
                if (vipList.size()>0) {
                    // A second press while an order is pending does nothing until clickable is
                    // reset.
                    if(!clickable) {
                        clickable = true;
                        // Alipay is used whenever the WeChat view is not selected.
                        if(wxCheck.isSelected()){
                            startPay(WXPAY);
                        } else {
                            startPay(ALIPAY);
                        }
                    }
                } else {
                    ToastUtils.showToast(this,"没有可充值的套餐");
                }
                break;
            case R.id.vip_back:
                finish();
                break;
            case R.id.wx_check: {
                aliCheck.setSelected(wxCheck.isSelected());
                wxCheck.setSelected(!wxCheck.isSelected());
                break;
            }
        }
    }

    /**
     * Reloads the user info each time the screen comes to the front and clears the order guard so
     * a new order can start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clickable = false;
        HttpManager.getInstance().getUserInfo(this);
        // The callback runs initNickName whether isSuccess is true or false, so the header is
        // always redrawn from the stored preferences.
        HttpManager.getInstance().setCallBack(new RequestCallBack() {
            @Override
            public void callBack(String response, boolean isSuccess) {
                initNickName();
            }
        });
    }
    /**
     * Fetches the plans and forwards the raw body to mHandler as a what=0 message instead of
     * parsing it here. Errors go only to the superclass, so vipList keeps its earlier contents.
     */
    private void httpSetMeal(){
        HttpManager.getInstance().OkGoSetMeal(this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Message msg = Message.obtain();
                msg.obj = response.body().toString();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Posts the same user fields as startPay, but with the name, price and body passed in. On a
     * code-1 reply with a non-empty data string, it opens that string as a URI with ACTION_VIEW.
     */
    private void startH5Pay(String name, String price, String body){
        Map<String, String> map = new HashMap<>();
        map.put("total_amount", price);
        map.put("subject", name);
        map.put("body", body);
        map.put("userid", SpUtils.getString(this,"user_id","-1"));
        map.put("appid","YOUR_APP_ID");
        map.put("channelid","20");
        map.put("userTelephone",""+SpUtils.getString(this,"userTelephone","-1"));
        map.put("userNumber",""+SpUtils.getString(this,"userNumber","-1"));
        HttpManager.getInstance().OkGoPost(this, "https://pay.example/fuzhu_web/wxPay/toWXWrapPay.action", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                H5PayJavaBean javaBean = new Gson().fromJson(response.body(),H5PayJavaBean.class);
                if(javaBean != null && javaBean.getCode() ==1) {
                    if(!javaBean.getData().isEmpty()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(javaBean.getData());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Sends the selected plan's price, name and description plus stored user fields, which default
     * to "-1". WXPAY posts to the WeChat endpoint; any other value posts to the Alipay endpoint.
     */
    private void startPay(int type){
        Map<String, String> map = new HashMap<>();
        // The price, name and description all come from the row at pos, which is the one marked
        // "1" after a tap.
        map.put("total_amount", vipList.get(pos).get("sj_price"));
        map.put("subject", vipList.get(pos).get("meal_name"));
        map.put("body", vipList.get(pos).get("meal_des"));
        map.put("userid", SpUtils.getString(this,"user_id","-1"));
        map.put("appid","YOUR_APP_ID");
        map.put("channelid","20");
        map.put("userTelephone",""+SpUtils.getString(this,"userTelephone","-1"));
        map.put("userNumber",""+SpUtils.getString(this,"userNumber","-1"));
        String url;
        if(WXPAY == type) {
            url = "https://pay.example/fuzhu_web/wxPayXX/toWXWrapPayXX.action";
        } else {
            url = "https://pay.example/fuzhu_web/aliPay/toPay.action";
        }
        HttpManager.getInstance().OkGoPost(this, url, map, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // type is effectively final, so the callback branches on the same channel that
                // chose the URL.
                Log.d("--alipay",response.body());
                if(WXPAY==type) {
                    WeChatPay javaBean = new Gson().fromJson(response.body(),WeChatPay.class);
                    // A reply without an appid counts as a failure and re-enables the button; on
                    // success clickable stays true until onResume or a later failure.
                    if(javaBean != null && javaBean.getAppid()!=null) {
                        wechatPay(javaBean);
                    } else {
                        ToastUtils.showToast(VipCenterActivity.this,"支付请求失败");
                        clickable = false;
                    }
                } else {
                    AlipayResult javaBean = new Gson().fromJson(response.body(),AlipayResult.class);
                    // The Alipay order string comes back in body and is passed to alipayV2
                    // unchanged.
                    if(javaBean!=null && javaBean.getBody()!=null) {
                        alipayV2(javaBean.getBody());
                    } else {
                        ToastUtils.showToast(VipCenterActivity.this,"支付请求失败");
                        clickable = false;
                    }
                }
            }
        });
    }

      /**
       * This Handler is built in a field initializer on the main thread, so messages from the
       * network callback and from the Alipay thread are handled on the thread that owns the views.
       */
      private Handler mHandler = new Handler(new Handler.Callback() {
          @Override
          public boolean handleMessage(Message msg) {
              switch (msg.what){
                  case 0:
                      String response = String.valueOf(msg.obj);
                      if(response!=null && !response.isEmpty()) {
                          Gson gson = new Gson();
                          SetMealJavaBean javaBean = gson.fromJson(response, SetMealJavaBean.class);
                          // Any parse result without code 1 and non-null data shows the connection
                          // toast, and vipList is cleared and rebuilt only on success.
                          if (javaBean != null && javaBean.getCode() == 1 && javaBean.getData() != null) {
                              vipList.clear();
                              for (int i = 0; i < javaBean.getData().size(); i++) {
                                  Map<String, String> meal = new HashMap<String, String>();
                                  meal.put("sj_price", "" + javaBean.getData().get(i).getSjPrice());
                                  meal.put("ck_price", "" + javaBean.getData().get(i).getCkPrice());
                                  meal.put("meal_name", "" + javaBean.getData().get(i).getSetmealName());
                                  meal.put("meal_des", "" + javaBean.getData().get(i).getSetmealDescribe());
                                  // The first plan starts marked, which matches pos = 0 on the
                                  // first load.
                                  if (i == 0) {
                                      meal.put("posi", "1");
                                  } else {
                                      meal.put("posi", "0");
                                  }
                                  vipList.add(meal);
                              }
                              adapter.notifyDataSetChanged();
                          } else {
                              ToastUtils.showToast(VipCenterActivity.this, "无法连接服务器，请检查网络！");
                          }
                      } else {
                          ToastUtils.showToast(VipCenterActivity.this,"暂无充值套餐！");
                      }
                      break;
                  case ALIPAY:
                      // msg.obj is the map returned by PayTask.payV2; the cast holds because only
                      // alipayV2 sends what == ALIPAY.
                      PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                      payResult.getResult();
                      String resultStatus = payResult.getResultStatus();
                      // 判断resultStatus 为9000则代表支付成功
                      if (TextUtils.equals(resultStatus,"9000")) {
                          SuccessDialog.getInstance().showDialog(VipCenterActivity.this);
                      } else {
                          ToastUtils.showToast(VipCenterActivity.this,"未支付");
                      }
                      // The guard is reset whether or not the payment succeeded, so the user can
                      // try again.
                      clickable = false;
                      break;
              }
              // Returning false lets Handler go on to its own handleMessage, which does nothing
              // because it is not overridden here.
              return false;
          }
      });
    /**
     * Builds a PayReq from the server reply and sends it through the WeChat SDK, after registering
     * the same appid the request carries; the boolean returned by sendReq is not checked.
     */
    private void wechatPay(WeChatPay weChatPay) {
        if(weChatPay==null || weChatPay.getAppid()==null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this,weChatPay.getAppid(),false);
        //将appID注册到微信
        api.registerApp(weChatPay.getAppid());
        PayReq request = new PayReq();
        request.appId = weChatPay.getAppid();
        request.partnerId = weChatPay.getPartnerid();
        request.prepayId= weChatPay.getPrepayid();
        // packageValue is a fixed literal; every other field is copied unchanged from the server
        // reply.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= weChatPay.getNoncestr();
        request.timeStamp= weChatPay.getTimestamp();
        request.sign= weChatPay.getSign();
        api.sendReq(request);
    }

    /**
     * 支付宝支付业务
     */
    public void alipayV2(final String orderInfo) {

        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // goes to mHandler for the main thread. The true argument asks the SDK to show its loading
        // indicator.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VipCenterActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = ALIPAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Reads the cached profile. When vip is "1", vipEndTime is parsed as epoch milliseconds and
     * shown as a year-month-day date; Long.parseLong throws if that value is not numeric.
     */
    private void initNickName(){
        vipName.setText(SpUtils.getString(this, "userTelephone"));
        if(SpUtils.getString(this, "vip").equals("1")) {
            long time = Long.parseLong(SpUtils.getString(this, "vipEndTime"));
            SimpleDateFormat dft = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(time);
            vipEndTime.setText("会员到期时间 : " + dft.format(date));
        } else {
            vipEndTime.setText("暂未开通会员!");
        }
        Glide.with(this).load( SpUtils.getString(this, "headUrl")).into(vipHeadImg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 10 from any started activity shows the success dialog, using the
        // application object instead of this activity.
        if(resultCode == 10) {
            SuccessDialog.getInstance().showDialog(MyApplication.getMyApplication());
        }
    }
}
