/*
 * Shows a login chooser at the bottom of the screen, full width and with almost no dimming. The
 * root layout and cancel close it. Taps on the qq or wx row pass "qq" or "wx" to the StrCallBack
 * and leave the dialog open.
 */
package com.renvifen.chessgame.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvifen.chessgame.R;

public class LoginDialog implements View.OnClickListener {
    private StrCallBack callBack;
    private AlertDialog dialog;
    private Activity context;
    private RelativeLayout layout;
    private RelativeLayout qqLogin;
    private RelativeLayout wxLogin;

    private TextView tvCancel;

    /**
     * One shared instance, so the callback and the dialog are shared by all callers.
     */
    private static LoginDialog instance = new LoginDialog();

    private LoginDialog() {
    }

    public static LoginDialog getInstance() {
        return instance;
    }

    public void setCallBack(StrCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Unlike GameTipDialog, an earlier dialog is not closed here; the dialog field is simply
     * overwritten.
     */
    public void showDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_login, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The dim amount runs from 0 to 1, so 0.01 leaves the screen behind almost undimmed.
        window.setDimAmount(0.01F);
        // Zero decor padding together with MATCH_PARENT width lets the content reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The window attributes are applied before show, so the first frame already uses the
        // bottom, full-width layout.
        window.setAttributes(layoutParams);

        this.context = context;

        initView(view);
        dialog.show();

    }

    private void initView(View view) {
        tvCancel = view.findViewById(R.id.dialog_login_cancel);
        tvCancel.setOnClickListener(this);

        layout = view.findViewById(R.id.dialog_login_layout);
        layout.setOnClickListener(this);

        qqLogin = view.findViewById(R.id.dialog_login_qq);
        qqLogin.setOnClickListener(this);

        wxLogin = view.findViewById(R.id.dialog_login_wx);
        wxLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_login_layout:
            case R.id.dialog_login_cancel:
                dialog.dismiss();
                break;
            case R.id.dialog_login_qq:
                // The callback must be set before a row is tapped. The dialog stays open unless
                // the callback closes it.
                callBack.callBack("qq");
                break;
            case R.id.dialog_login_wx:
                callBack.callBack("wx");
                break;
        }
    }
}
