package com.renvifen.chessgame.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's AppCompat screens.
 */
public class BaseActivity extends AppCompatActivity {
}
