/*
 * Picks the page from the intent's type extra and sets the matching title. It then loads the
 * bundled HTML file into the web view, and tapping back closes the screen.
 */
package com.renvifen.chessgame.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvifen.chessgame.R;

/**
 * Shows one of the agreement pages shipped in assets: type "0" the privacy policy, "1" the user
 * agreement.
 */
public class WebAgreeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_agree);
        // Only the exact string "0" selects the privacy page. A missing extra or any other value
        // falls to the user agreement. Calling equals on the literal means a null extra needs no
        // separate check.
        boolean privacy = "0".equals(getIntent().getStringExtra("type"));
        TextView title = findViewById(R.id.TvTitle);
        title.setText(privacy ? "隐私政策" : "用户协议");
        WebView webView = findViewById(R.id.agree_webview);
        webView.loadUrl(privacy ? "file:///android_asset/privacy.html" : "file:///android_asset/agreement.html");
        findViewById(R.id.Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
