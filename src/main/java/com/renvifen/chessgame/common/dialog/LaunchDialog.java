/*
 * Shows the first-launch agreement prompt, which back and outside taps cannot close. Declining
 * closes the dialog and finishes the activity. Accepting saves isFirstInfo as "0" through SpUtils,
 * closes the dialog and calls the callback with 0. Two fixed character ranges of the prompt text
 * become blue links that open WebAgreeActivity with type "0" or "1".
 */
package com.renvifen.chessgame.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.activity.WebAgreeActivity;
import com.renvifen.chessgame.common.adapter.LayoutCallBack;
import com.renvifen.chessgame.common.utils.SpUtils;

public class LaunchDialog {
    private LayoutCallBack callBack;
    private AlertDialog dialog;

    /**
     * Shared instance. showDialog does not close an earlier dialog, so a second call only replaces
     * the stored reference.
     */
    private static LaunchDialog instance = new LaunchDialog();

    private LaunchDialog() {
    }

    public static LaunchDialog getInstance() {
        return instance;
    }

    public void setCallBack(LayoutCallBack callBack) {
        this.callBack = callBack;
    }

    public void showDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_launch, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Make the two agreement titles inside the prompt text clickable and colored
        TextView tvs = view.findViewById(R.id.tvs);
        // Spans use fixed offsets into the layout's text. If the text has fewer than 38 characters
        // setSpan throws, and if the text changes before those offsets the links land on other
        // words.
        SpannableStringBuilder style = new SpannableStringBuilder(tvs.getText().toString());
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebAgreeActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("status", "person");
                context.startActivity(intent);
            }
        }, 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvs.setText(style);
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        tvs.setMovementMethod(LinkMovementMethod.getInstance());
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#208BF0")), 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvs.setText(style);
        tvs.setMovementMethod(LinkMovementMethod.getInstance());

        // The second link covers indexes 31 through 37, seven characters, and opens the page with
        // type "1".
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebAgreeActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("status", "person");
                context.startActivity(intent);
            }
        }, 31, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText is called again after each new span so the TextView shows the builder's current
        // spans.
        tvs.setText(style);
        tvs.setMovementMethod(LinkMovementMethod.getInstance());
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#208BF0")), 31, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvs.setText(style);
        tvs.setMovementMethod(LinkMovementMethod.getInstance());


        Button no = view.findViewById(R.id.btn_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining closes the dialog and then finishes the calling activity.
                context.finish();
            }
        });
        View yes = view.findViewById(R.id.btn_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the dialog closes and the callback runs. The callback
                // must be set, or this tap throws after saving.
                SpUtils.putString(context, "isFirstInfo", "0");
                dialog.dismiss();
                callBack.layoutBack(0);
            }
        });
        // Not cancelable, so the back key and taps outside the dialog do not close it. Only the
        // two buttons do.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallow the search key
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    // Consumes the search key. Every other key returns false and is handled as
                    // usual.
                    return true;
                }
                return false;
            }
        });
        dialog.show();

    }
}
