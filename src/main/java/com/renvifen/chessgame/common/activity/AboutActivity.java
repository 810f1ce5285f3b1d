/*
 * Shows a fixed title and the build's version name, and closes when the back view is tapped. It
 * keeps no state of its own.
 */
package com.renvifen.chessgame.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvifen.chessgame.BuildConfig;
import com.renvifen.chessgame.R;

/**
 * The app's name, logo and version.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.TvTitle)).setText("关于我们");
        ((TextView) findViewById(R.id.about_version)).setText("版本号：V" + BuildConfig.VERSION_NAME);
        findViewById(R.id.Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
