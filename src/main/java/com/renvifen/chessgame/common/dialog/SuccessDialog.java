/*
 * Shows a tip dialog inflated from dialog_tip with a transparent window, which closes when its
 * root layout is tapped. showDialog stores the context and the new dialog on the shared instance,
 * then wires the tap through initView, so onClick and dismissDialog both act on the stored dialog.
 */
package com.renvifen.chessgame.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;

/**
 * Shared singleton. Each showDialog builds a fresh AlertDialog and replaces the stored one, so
 * dismissDialog closes only the latest.
 */
public class SuccessDialog implements View.OnClickListener {
    private Context context;
    private AlertDialog dialog;
    private RelativeLayout rootLayout;
    private FrameLayout frameLayout;
    private boolean isShowAd = false;
    private LayoutCallBack callBack;

    private static SuccessDialog instance = new SuccessDialog();

    private SuccessDialog() { }

    public static SuccessDialog getInstance() {
        return instance;
    }

    public void setCallBack(LayoutCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 显示提示弹窗
     */
    public void showDialog(Context context) {
        //先得到构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置提示框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
        // initView hooks the root layout's tap to onClick, which is the only way the dialog closes
        // itself.
        initView(view);
        dialog.show();
    }

    private void initView(View view) {
        rootLayout = view.findViewById(R.id.dialog_tip_layout);
        rootLayout.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tip_layout:
                // This listener exists only after showDialog has run, so dialog is set here.
                dialog.dismiss();
                break;
        }
    }

    public void dismissDialog() {
        // The null check covers a dismissDialog call made before any showDialog.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
