/*
 * Launches the app end to end under Robolectric with native graphics, recording the agreement
 * dialog, the splash if it shows, an update dialog if one appears, and the main screen. report
 * prints every visible text of a view tree, joined by " | ", and draws the tree into a PNG. Unlike
 * the AppTest subclasses, it starts and stops its own StandInServer and sets the server property
 * itself.
 */
package com.renvifen.chessgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvifen.chessgame.common.activity.LaunchActivity;
import com.renvifen.chessgame.common.model.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the app as its host does: the stand-in server runs, the setting points at it, and
 * LaunchActivity is launched. Prints what each screen shows and saves a PNG of it under
 * target/screens/, from the agreement dialog, through accepting it, to the main screen.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty(HttpManager.SERVER_SETTING, server.baseUrl());
        // No @After runs here, so the finally block is what stops the server, even when a screen
        // fails to render.
        try {
            Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            report("1-agreement", dialog.getWindow().getDecorView());
            dialog.findViewById(R.id.btn_yes).performClick();
            Intent next = null;
            boolean splashShown = false;
            // Polls up to 100 times, each pass about 200 ms of looper time and 30 ms of real time,
            // until LaunchActivity starts the next activity. The splash is captured the first time
            // its container shows.
            for (int i = 0; i < 100 && next == null; i++) {
                idle();
                if (!splashShown && launch.findViewById(R.id.splash_container).isShown()) {
                    splashShown = true;
                    report("2-splash", launch.getWindow().getDecorView());
                }
                next = shadowOf(launch).getNextStartedActivity();
            }
            // MainActivity is built from the intent LaunchActivity sent, so its extras arrive as
            // they would on a real start.
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Ten passes give the version check time to return and show its dialog.
            for (int i = 0; i < 10; i++) {
                idle();
            }
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            // When no update dialog appeared, the latest dialog is still the agreement dialog, so
            // the identity check tells the two apart.
            if (update != dialog && update.isShowing()) {
                report("3-update", update.getWindow().getDecorView());
                update.dismiss();
            }
            report("4-main", main.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(30);
    }

    private static void report(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + name + "] " + String.join(" | ", texts));
        // A dialog's decor view may not be laid out yet. It is then measured at 720 px wide, which
        // is 360 dp at xhdpi's factor of 2, with unlimited height so all of its content fits.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view and everything under it are skipped, so the printed texts match what the
        // screen shows.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
