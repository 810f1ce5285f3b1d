/*
 * Builds the main screen: a pager of tab fragments under a bottom bar of four clickable layouts,
 * each with an icon whose selected state marks the active tab. The stored "ad_all" value decides
 * at creation whether the third tab exists, and clicks re-read it to map the last tab to its page
 * index. Each resume starts ad and user-info requests on the shared HttpManager. On creation a
 * version check hands the response body to a Handler as message 10, which parses it and may show
 * an update dialog that opens a download address.
 */
package com.renvifen.chessgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvifen.chessgame.common.activity.BaseActivity;
import com.renvifen.chessgame.common.adapter.MainAdapter;
import com.renvifen.chessgame.common.fragment.FragmentClass;
import com.renvifen.chessgame.common.fragment.FragmentFight;
import com.renvifen.chessgame.common.fragment.FragmentMain;
import com.renvifen.chessgame.common.fragment.FragmentMy;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.RequestCallBack;
import com.renvifen.chessgame.common.model.bean.CheckVersionJavaBean;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.common.view.NonSlipViewPager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_viewPager)
    NonSlipViewPager mainViewPager;
    @BindView(R.id.lin_1)
    LinearLayout lin1;
    @BindView(R.id.lin_2)
    LinearLayout lin2;
    @BindView(R.id.lin_3)
    LinearLayout lin3;
    @BindView(R.id.lin_4)
    LinearLayout lin4;
    @BindView(R.id.main_bottom_layout)
    LinearLayout mainBottomLayout;
    @BindView(R.id.main_img1)
    ImageView mainImg1;
    @BindView(R.id.main_img2)
    ImageView mainImg2;
    @BindView(R.id.main_img3)
    ImageView mainImg3;
    @BindView(R.id.main_img4)
    ImageView mainImg4;

    private List<Fragment> fragmentList = new ArrayList<>();
    private MainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the views exist to be found, and precede initView, which
        // touches lin3 and the icons; ButterKnife fills these fields through
        // MainActivity_ViewBinding.
        ButterKnife.bind(this);
        initView();
        checkVersion();
    }


    private void initView() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        fragmentList.add(new FragmentMain());
        fragmentList.add(new FragmentClass());
        // With ad_all 1 the list is Main, Class, Fight, My (pages 0 to 3); otherwise it is Main,
        // Class, My (pages 0 to 2) and lin3 is hidden so its tab cannot be tapped.
        if(SpUtils.getInt(this,"ad_all") == 1){
            fragmentList.add(new FragmentFight());
            lin3.setVisibility(View.VISIBLE);
        }else{
            lin3.setVisibility(View.GONE);
        }
        fragmentList.add(new FragmentMy());
        // The adapter shows the fragments in list order, so a fragment's position here is its page
        // index for setCurrentItem.
        adapter = new MainAdapter(getSupportFragmentManager(), fragmentList);
        mainViewPager.setAdapter(adapter);

        // The pager starts on page 0, so the first icon starts selected to match.
        mainImg1.setSelected(true);
        mainImg2.setSelected(false);
        mainImg3.setSelected(false);
        mainImg4.setSelected(false);

    }


    @OnClick({R.id.lin_1, R.id.lin_2, R.id.lin_3, R.id.lin_4})
    public void onClick(View view) {
        // Read on every click rather than kept from initView, so the lin_4 mapping follows the
        // stored value at click time while the fragment list stays as built.
        int num = SpUtils.getInt(this, "ad_all");
        boolean check = false;
        if(num==1){
            check = true;
        }
        // Each branch moves the pager and leaves exactly one icon selected.
        switch (view.getId()) {
            case R.id.lin_1:
                mainViewPager.setCurrentItem(0);
                mainImg1.setSelected(true);
                mainImg2.setSelected(false);
                mainImg3.setSelected(false);
                mainImg4.setSelected(false);
                break;
            case R.id.lin_2:
                mainViewPager.setCurrentItem(1);
                mainImg1.setSelected(false);
                mainImg2.setSelected(true);
                mainImg3.setSelected(false);
                mainImg4.setSelected(false);
                break;
            case R.id.lin_3:
                // lin3 is only visible when ad_all is 1, where page 2 is the fight fragment.
                mainViewPager.setCurrentItem(2);
                mainImg1.setSelected(false);
                mainImg2.setSelected(false);
                mainImg3.setSelected(true);
                mainImg4.setSelected(false);
                break;
            case R.id.lin_4:
                // The fight tab only exists when ad_all is 1, which shifts the last page's index
                if(check){
                    mainViewPager.setCurrentItem(3);
                }else{
                    mainViewPager.setCurrentItem(2);
                }

                mainImg1.setSelected(false);
                mainImg2.setSelected(false);
                mainImg3.setSelected(false);
                mainImg4.setSelected(true);
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first included, so ad and user data are requested each time
        // the screen returns to the foreground.
        requestData();
    }

    private void requestData(){
        HttpManager.getInstance().selectAd(this);
        HttpManager.getInstance().getUserInfo(this);
        HttpManager.getInstance().setCallBack(new RequestCallBack() {
            @Override
            public void callBack(String contentJson, boolean requestSuccess) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0, so only an explicit 3 switches to page 2 and the third icon.
        int prop = intent.getIntExtra("prop",0);
        if(prop == 3){
            mainViewPager.setCurrentItem(2);
            mainImg1.setSelected(false);
            mainImg2.setSelected(false);
            mainImg3.setSelected(true);
            mainImg4.setSelected(false);
        }
    }

    /**
     * Created during field initialisation without a Looper, so it binds to the thread constructing
     * the activity and handleMessage runs there, where the dialog can be shown; returning false
     * lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 10){
               // A null body becomes the text "null", which Gson parses to a null bean. The check
               // below catches that, and a body that is no JSON object is dropped as well.
               String body = String.valueOf(msg.obj);
                CheckVersionJavaBean bean;
                try {
                    bean = new Gson().fromJson(body,CheckVersionJavaBean.class);
                } catch (JsonSyntaxException e) {
                    return false;
                }
                if(bean == null){
                    return false;
                }
                // Only code "2" leads to the dialog; the literal is the receiver, so a null code
                // just fails the test.
                if(!"2".equals(bean.getCode())){
                    return false;
                }
                // The address is required because it becomes the Uri of the download intent; a
                // null update text is allowed and would be concatenated as "null".
                if(bean.getAddress()==null){
                    return false;
                }
                showNoticeDialog(bean.getAddress(),bean.getEditionContent());
            }
            return false;
        }
    });

    private void checkVersion(){
        HttpManager.getInstance().httpCheckVersion(this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // obtain reuses a pooled Message; what 10 is the tag handleMessage checks, and the
                // raw body travels in obj to be parsed on the handler's thread.
                Message message = Message.obtain();
                message.obj = response.body();
                message.what = 10;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(Response<String> response) {
                // A failed check shows nothing; only the superclass handling runs.
                super.onError(response);
            }
        });
    }

    private void showNoticeDialog(String newUrl,String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("新版本");
        builder.setMessage("检测到新版本，您要下载吗?\n本次更新内容：\n" + content);
        // The positive button dismisses the dialog and opens newUrl with ACTION_VIEW, leaving the
        // choice of app to the system; the negative button only dismisses.
        builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                startActivity(intent);
            }
        });

        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog noticeDialog = builder.create();
        noticeDialog.show();
    }
}
