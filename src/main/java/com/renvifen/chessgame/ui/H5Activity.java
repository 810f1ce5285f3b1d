/*
 * Binds its title-bar views and web view with ButterKnife, turns on JavaScript and loads the
 * address from the intent. Tapping back closes the screen.
 */
package com.renvifen.chessgame.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.activity.BaseActivity;

/**
 * Shows the web page of a picture-text entry, given as the extra "h5_web".
 */
public class H5Activity extends BaseActivity {

    @BindView(R.id.Back)
    ImageView Back;
    @BindView(R.id.TvTitle)
    TextView TvTitle;
    @BindView(R.id.Image)
    ImageView Image;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.h5_webview)
    WebView h5Webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        // Must follow setContentView, because binding looks the ids up in the layout that was just
        // set.
        ButterKnife.bind(this);
        TvTitle.setText("图文");
        // Turned on before loading, so scripts on the first page run.
        h5Webview.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of another app.
        h5Webview.setWebViewClient(new WebViewClient());
        h5Webview.loadUrl(getIntent().getStringExtra("h5_web"));
    }

    /**
     * Bound to the back view by the annotation, so the method takes no view argument.
     */
    @OnClick(R.id.Back)
    public void onClick() {
        finish();
    }
}
