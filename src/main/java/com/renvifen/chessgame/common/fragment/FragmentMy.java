/*
 * Shows the account tab: avatar, phone-number nickname, VIP state and user id read from SpUtils, a
 * menu list for feedback, about, logout and account deletion, and an optional banner ad. onResume
 * refreshes the profile, fetching user info first when logged in, and posts message 21 to load the
 * banner. Logout and account deletion go through mHandler: message 0 sends the delete request, and
 * message 1 sets isLogin to "0" and redraws the header through initData. An isLogin value of "1"
 * marks a logged-in user in the string checks here.
 */
package com.renvifen.chessgame.common.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.activity.AboutActivity;
import com.renvifen.chessgame.common.activity.FeedBackActivity;
import com.renvifen.chessgame.common.activity.LoginActivity;
import com.renvifen.chessgame.common.activity.VipCenterActivity;
import com.renvifen.chessgame.common.ad.CSJAdvHelper;
import com.renvifen.chessgame.common.ad.OnSuccessListener;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.adapter.MineAdapter;
import com.renvifen.chessgame.common.dialog.LoginDialog;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.model.RequestCallBack;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.common.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentMy extends Fragment {
    @BindView(R.id.my_head)
    CircleImageView myHead;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.vip_icon)
    ImageView vipIcon;
    @BindView(R.id.vipStatus)
    TextView vipStatus;
    @BindView(R.id.userid)
    TextView userid;
    @BindView(R.id.open_vip_img)
    ImageView openVipImg;
    @BindView(R.id.mine_recycler)
    RecyclerView mineRecycler;
    @BindView(R.id.myfg_banner)
    FrameLayout myfgBanner;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    private View view;
    private Unbinder unbinder;
    private List<String> stringList = new ArrayList<>();
    private MineAdapter adapter;
    private LoginDialog loginDialog;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Message codes: 0 deletes the account on the server, 1 completes a local logout, and
            // 21 loads the banner.
            switch (message.what) {
                case 0:
                    HttpManager.getInstance().deleteUser(getActivity(), new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            ToastUtils.showToast(getActivity(), "账号已注销,即将退出登录");
                            // The 500 ms delay lets the toast appear before message 1 logs out and
                            // resets the header. On error the login flag stays "1".
                            mHandler.sendEmptyMessageDelayed(1, 500);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.showToast(getActivity(), "error,注销失败!");
                        }
                    });

                    break;
                case 1:
                    // Only the flag is reset here. initData then hides the VIP and id rows and
                    // shows the login prompt.
                    SpUtils.putString(getActivity(), "isLogin", "0");
                    initData();
                    break;
                case 21:
                    loadBannerAd();
                    break;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_my, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the header is redrawn from the callback once getUserInfo reports back,
        // whatever isSuccess says. Otherwise it is reset at once.
        if (SpUtils.getString(getActivity(), "isLogin").equals("1")) {
            HttpManager.getInstance().getUserInfo(getActivity());
            HttpManager.getInstance().setCallBack(new RequestCallBack() {
                @Override
                public void callBack(String result, boolean isSuccess) {
                    initData();
                }
            });

        } else {
            initData();
        }
        // Posted on every resume, so the banner load is retried each time the tab returns.
        mHandler.sendEmptyMessage(21);
    }

    private void initView() {
        loginDialog = LoginDialog.getInstance();
        // The labels double as switch keys below, so reordering them keeps behaviour, but renaming
        // one requires changing the matching case. The first label has no case, so a tap on it
        // does nothing.
        stringList.add("联系客服");
        stringList.add("意见反馈");
        stringList.add("关于我们");
        stringList.add("退出登录");
        stringList.add("注销账号");
        mineRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MineAdapter(getActivity(), stringList);
        mineRecycler.setAdapter(adapter);
        adapter.setClickBack(new LayoutCallBack() {
            @Override
            public void layoutBack(int position) {
                // The default "0" treats a missing flag as logged out.
                String isLogin = SpUtils.getString(getActivity(), "isLogin", "0");
                switch (stringList.get(position)) {
                    case "意见反馈":

                        if (isLogin.equals("1")) {
                            startActivity(new Intent(getActivity(), FeedBackActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case "关于我们":
                        startActivity(new Intent(getActivity(), AboutActivity.class));
                        break;
                    case "退出登录":
                        // The same toast shows either way. Only a logged-in user triggers message
                        // 1, which clears the flag and refreshes the header.
                        if (isLogin.equals("1")) {
                            mHandler.sendEmptyMessage(1);
                            ToastUtils.showToast(getActivity(), "已退出登录");
                        } else {
                            ToastUtils.showToast(getActivity(), "已退出登录");
                        }
                        break;
                    case "注销账号":
                        // Deletion asks for confirmation first; the request itself is sent from
                        // message 0.
                        if (isLogin.equals("1")) {
                            showNoticeDialog();
                        } else {
                            ToastUtils.showToast(getActivity(), "暂未登录，无账号可注销");
                        }
                        break;

                }
            }
        });

    }


    /**
     * Depends on the views bound in onCreateView. When logged in, the header is filled from stored
     * values via initNickName. Otherwise the avatar and name are reset and the VIP, status and id
     * rows are hidden.
     */
    private void initData() {
        if (SpUtils.getString(getActivity(), "isLogin", "0").equals("1")) {
            vipIcon.setVisibility(View.VISIBLE);
            vipStatus.setVisibility(View.VISIBLE);
            userid.setVisibility(View.VISIBLE);
            initNickName();
        } else {
            myHead.setImageResource(R.mipmap.app_logo);
            nickName.setText("点击登录");
            vipIcon.setVisibility(View.GONE);
            vipStatus.setVisibility(View.GONE);
            userid.setVisibility(View.GONE);
        }
    }

    private void loadBannerAd() {
        // The banner loads only when ad_all and ad_cp are 1 and the user is not both logged in and
        // VIP, so a logged-in non-VIP user still sees it. It is requested at 600 by 130 into
        // myfgBanner.
        if (SpUtils.getInt(getActivity(), "ad_all") == 1) {
            if (SpUtils.getInt(getActivity(), "ad_cp") == 1) {
                if (!SpUtils.getString(getActivity(), "isLogin").equals("1") || !SpUtils.getString(getActivity(), "vip").equals("1")) {
                    CSJAdvHelper.loadCSJBannerAdv(getActivity(), 600, 130, "YOUR_CSJ_BANNER_CODE_ID", myfgBanner, new OnSuccessListener() {
                        @Override
                        public void onComplete(int adEnum, int rewardAmount, boolean rewardVerify) {

                        }

                        @Override
                        public void onFail(int adEnum) {

                        }
                    });
                }
            }
        }
    }

    @OnClick({R.id.open_vip_img, R.id.user_layout})
    public void onClick(View view) {
        String isLogin = SpUtils.getString(getActivity(), "isLogin", "0");
        // parseInt throws NumberFormatException if the stored value is not an integer.
        int loginFlag = Integer.parseInt(isLogin);
        // The VIP button opens the VIP center when logged in and the login screen otherwise. The
        // user header opens login only when the flag parses to 0, so tapping it while logged in
        // does nothing.
        switch (view.getId()) {
            case R.id.open_vip_img:
                if (SpUtils.getString(getActivity(), "isLogin").equals("1")) {
                    startActivity(new Intent(getActivity(), VipCenterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.user_layout:
                if (loginFlag == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    private void showNoticeDialog() {
        // Confirm posts message 0 to start deletion; cancel only dismisses and leaves state
        // unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("是否注销账号？");
        builder.setMessage("注销后将永久清除该账号的所有数据,且不能找回");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mHandler.sendEmptyMessage(0);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    private void initNickName() {
        // The nickname shows the stored telephone.
        nickName.setText(SpUtils.getString(getActivity(), "userTelephone"));
        if (SpUtils.getString(getActivity(), "vip").equals("1")) {
            vipIcon.setImageResource(R.mipmap.vip_stats_t);
            // vipEndTime must be a decimal string of epoch milliseconds, or Long.parseLong throws
            // NumberFormatException. The date is formatted in the device's default time zone.
            long time = Long.parseLong(SpUtils.getString(getActivity(), "vipEndTime"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(time);
            vipStatus.setText("会员到期时间 : " + sdf.format(date));
        } else {
            vipIcon.setImageResource(R.mipmap.vip_stats_f);
            vipStatus.setText("暂未开通会员!");
        }
        // The prefix keeps the text non-empty, so trim only removes whitespace at the end of the
        // stored id. A missing id shows -1.
        String user_id = "我的ID: " + SpUtils.getString(getActivity(), "user_id", "-1");
        userid.setText(user_id.trim());
        // Glide loads the stored headUrl into the avatar, tied to the activity's lifecycle.
        Glide.with(getActivity()).load(SpUtils.getString(getActivity(), "headUrl")).into(myHead);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
