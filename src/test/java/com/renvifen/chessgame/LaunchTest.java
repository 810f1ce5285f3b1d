/*
 * Tests LaunchActivity's first-start flow against the server. It covers refusing or accepting the
 * agreement dialog, the splash ad as switched by the server's ad settings, ads that fail when the
 * network drops, skipping the dialog once isFirstInfo is stored, and the two agreement links that
 * open WebAgreeActivity. Each test builds a fresh LaunchActivity and drives it through
 * ShadowAlertDialog and the shadow's queue of started activities.
 */
package com.renvifen.chessgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvifen.chessgame.common.activity.LaunchActivity;
import com.renvifen.chessgame.common.activity.WebAgreeActivity;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.renvifen.chessgame.wxapi.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends AppTest {

    /**
     * The flag that accepting the dialog stores; null means the dialog was never accepted.
     */
    private static String isFirstInfo() {
        return SpUtils.getString(RuntimeEnvironment.getApplication(), "isFirstInfo", null);
    }

    @Test
    public void refuseClosesApp() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(activity.isFinishing());
        // Refusing stores nothing, so the dialog shows again on the next start, as
        // laterStartSkipsDialog implies.
        assertNull(isFirstInfo());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void acceptWithoutSplashReachesMain() {
        // With ad_kp at 0 on the server, the test expects no splash and a direct start of
        // MainActivity.
        server.setAd("ad_kp", 0);
        // The field is cleared first, so the last assert shows that accepting sets wx_api and that
        // the value is not left over from an earlier test.
        Constants.wx_api = null;
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals("0", isFirstInfo());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.findViewById(R.id.splash_container).isShown());
        // The ad switches are still fetched even though no splash ad follows.
        assertTrue(server.requests().contains("/fuzhu_web/ad/selectAd.action"));
        assertNotNull(Constants.wx_api);
    }

    @Test
    public void acceptWithSplashShowsAdFirst() {
        // Without setAd, the server's default settings lead to a splash ad.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_yes).performClick();
        ViewGroup splash = activity.findViewById(R.id.splash_container);
        idleUntil(() -> splash.isShown() && splash.getChildCount() > 0);
        assertEquals("开屏广告", ((TextView) splash.getChildAt(0)).getText().toString());
        // While the ad is on screen nothing has started yet; MainActivity follows only after it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void failedSplashAdsMoveOn() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The network drops while the ad switches are fetched: the first ad fails.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The click, the looper pass and the network drop all run while this thread holds the
        // server object's lock, so any server code that synchronizes on it waits until the network
        // is already gone.
        synchronized (server) {
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_yes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // After the failed fetch the splash container stays hidden, and the app still moves on.
        assertFalse(activity.findViewById(R.id.splash_container).isShown());

        // The network drops while the first ad shows: the second one fails.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewGroup splash = activity.findViewById(R.id.splash_container);
        idleUntil(() -> splash.getChildCount() > 0);
        // Dropping the network once the first ad's view exists makes the second ad fail; the
        // activity must still reach MainActivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void laterStartSkipsDialog() {
        // Stores the value that accepting writes, so this launch behaves like a later start.
        put("isFirstInfo", "0");
        server.setAd("ad_all", 0);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Null means no AlertDialog was shown at all during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void agreementLinksOpenPages() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView tvs = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvs);
        Spanned text = (Spanned) tvs.getText();
        String[][] pages = {{"0", "隐私政策", "privacy.html"}, {"1", "用户协议", "agreement.html"}};
        // These are character offsets of the two links in the dialog text. Each range must hold
        // exactly one ClickableSpan that starts and ends on these offsets, so a changed dialog
        // string fails here first.
        int[][] ranges = {{23, 29}, {31, 38}};
        for (int i = 0; i < 2; i++) {
            ClickableSpan[] spans = text.getSpans(ranges[i][0], ranges[i][1], ClickableSpan.class);
            assertEquals(1, spans.length);
            assertEquals(ranges[i][0], text.getSpanStart(spans[0]));
            assertEquals(ranges[i][1], text.getSpanEnd(spans[0]));
            // Calling onClick directly opens the link without needing layout or a touch position.
            spans[0].onClick(tvs);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebAgreeActivity.class.getName(), intent.getComponent().getClassName());
            // Type "0" is paired with privacy.html and "1" with agreement.html, following the
            // pages table.
            assertEquals(pages[i][0], intent.getStringExtra("type"));
            WebAgreeActivity page = Robolectric.buildActivity(WebAgreeActivity.class, intent).setup().get();
            assertEquals(pages[i][1], ((TextView) page.findViewById(R.id.TvTitle)).getText().toString());
            WebView web = page.findViewById(R.id.agree_webview);
            // The page is expected to load a bundled asset, not a server URL.
            assertEquals("file:///android_asset/" + pages[i][2], shadowOf(web).getLastLoadedUrl());
        }
    }
}
