/*
 * Shows a feedback form with a live character counter and posts the text, an optional contact
 * field and device details to a feedback server. onCreate binds the views, hides the title image,
 * sets the title and attaches a watcher to the feedback box. A submit click checks that the box is
 * not empty and calls httpFeedback, which builds a form map, posts it through HttpManager and
 * reports the outcome with a toast. A Back click finishes the activity.
 */
package com.renvifen.chessgame.common.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.common.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    private boolean isShowAd = false;
    @BindView(R.id.Back)
    ImageView Back;
    @BindView(R.id.TvTitle)
    TextView TvTitle;
    @BindView(R.id.Image)
    ImageView Image;
    @BindView(R.id.et_feedback_data)
    EditText etFeedbackData;
    @BindView(R.id.ed_maxl)
    TextView edMaxl;
    @BindView(R.id.et_feedback_keep)
    EditText etFeedbackKeep;
    @BindView(R.id.btn_feedback_submit)
    AppCompatButton btnFeedbackSubmit;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.banner_container)
    FrameLayout bannerContainer;

    /**
     * The Handler runs on the thread that creates the activity. Messages 30 and 31 set and clear
     * isShowAd, and other codes are ignored. Returning false lets the Handler go on to its own
     * handleMessage.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 30:
                    isShowAd = true;
                    break;
                case 31:
                    isShowAd = false;
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        Image.setVisibility(View.GONE);
        TvTitle.setText("意见反馈");
        etFeedbackData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter updates only while the text is at most 150 characters, so 42
                // characters shows "42/150". At 151 or more the label keeps its last value.
                if (etFeedbackData.getText().length() < 151) {
                    edMaxl.setText(etFeedbackData.getText().length() + "/150");
                }
            }
        });
    }


    //处理反馈
    private void httpFeedback() {
        // Every value is sent as a string. channelid and appid are fixed, email is always empty,
        // and telephone holds whatever was typed in the second field, which may be empty.
        Map<String, String> params = new HashMap<>();
        params.put("channelid", "20");
        params.put("telephone", "" + etFeedbackKeep.getText().toString());
        params.put("email", "");
        params.put("description", etFeedbackData.getText().toString());
        params.put("appid", "25");
        // Falls back to "-1" when no user_id is stored; LoginActivity writes that key after a
        // successful login.
        params.put("userid", SpUtils.getString(this, "user_id", "-1"));
        PackageInfo info;
        String vcode;
        //版本号
        try {
            // Reads this app's own versionCode. If the package lookup fails, "1" is sent instead.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = info.versionCode;
            vcode = "" + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            vcode = "1";
        }
        params.put("versionNumber", vcode);
        // Puts the device model and the Android release into one text value, separated by a
        // newline.
        params.put("systemVersion", "手机型号 : " + Build.MODEL + "\n" + "手机系统Android版本 : " + Build.VERSION.RELEASE);
        // The post is asynchronous and each callback only shows a toast. The activity stays open
        // either way, so the same text can be sent again.
        HttpManager.getInstance().OkGoPost(this, "https://api.feedback-server.example/fuzhu_web/feedback/insertfeedback.action", params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ToastUtils.showToast(FeedBackActivity.this, "反馈成功,感谢您的反馈！");
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showToast(FeedBackActivity.this, "反馈失败，请检查网络后重试");
            }
        });
    }

    @OnClick({R.id.Back, R.id.btn_feedback_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.btn_feedback_submit:
                //提交反馈
                if (etFeedbackData.getText().toString() != null && !etFeedbackData.getText().toString().equals("")) {
                    httpFeedback();
                } else {
                    ToastUtils.showToast(this, "反馈内容不能为空");
                }

                break;
            default:
                break;
        }
    }
}
