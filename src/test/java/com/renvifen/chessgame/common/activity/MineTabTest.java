/*
 * Base for tests that act on the mine tab. openMineTab builds LaunchActivity, feeds the intent it
 * starts into MainActivity and switches to the last tab, leaving main and mine set for subclasses.
 * loginByQQ and the subclasses' view lookups depend on those fields, so openMineTab must run
 * first. fromWeChat builds the intent WeChat's SDK channel delivers. withText, clickText and click
 * find and press views by their shown text, draining the main looper after each click.
 */
package com.renvifen.chessgame.common.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvifen.chessgame.AppTest;
import com.renvifen.chessgame.MainActivity;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.fragment.FragmentMy;
import com.renvifen.chessgame.common.utils.SpUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The app as a user reaches its mine tab: LaunchActivity's set-up, MainActivity, its last tab. */
public abstract class MineTabTest extends AppTest {
    /**
     * Set by openMineTab; subclasses read the intents it starts and loginByQQ pauses and resumes
     * it.
     */
    protected ActivityController<MainActivity> main;
    /**
     * Root view of the FragmentMy page found by openMineTab, searched by loginByQQ and the
     * subclasses.
     */
    protected View mine;

    /** Starts the app past the agreement and opens the mine tab, which must be pager page `page`. */
    protected void openMineTab(int page) {
        put("isFirstInfo", "0");
        Intent next = nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        click(main.get().findViewById(R.id.lin_4));
        ViewPager pager = main.get().findViewById(R.id.main_viewPager);
        // The wait covers both the page switch and the fragment's content. The cancel-account text
        // appears only once the page's views are in the pager's hierarchy.
        idleUntil(() -> pager.getCurrentItem() == page && withText(pager, "注销账号") != null);
        assertEquals(page, pager.getCurrentItem());
        // mine is taken from the fragment the adapter returns for page. The instanceof check and
        // the final text check confirm it is the rendered FragmentMy.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        assertTrue(fragment instanceof FragmentMy);
        mine = fragment.getView();
        assertNotNull(withText(mine, "注销账号"));
    }

    /** Logs in through the header, LoginActivity and QQ's answer; returns the stored user id. */
    protected String loginByQQ(String nickname) {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installs a package under QQ's name in the shadow package manager so the client counts as
        // present. Without it the QQ button only toasts, as AccountTest's first test shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        click(mine.findViewById(R.id.user_layout));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(main.get())).setup().get();
        // main is paused while the login screen is on top and resumed after isLogin is stored, so
        // the mine fragment goes through a resume once the login has taken place.
        main.pause();
        click(login.findViewById(R.id.dialog_login_qq));
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // The QQ button must start an activity for result with request code 11101. That request is
        // answered with RESULT_OK and extras: openid "qq-" plus the nickname, a token, an expiry,
        // the nickname and an avatar URL on the test server.
        assertEquals(11101, asked.requestCode);
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("openid", "qq-" + nickname).putExtra("access_token", "t").putExtra("expires_in", "7776000")
                .putExtra("nickname", nickname).putExtra("figureurl_2", server.baseUrl() + "/img/qq.png"));
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("1", stored("isLogin"));
        main.resume();
        TextView name = mine.findViewById(R.id.nickName);
        idleUntil(() -> name.getText().toString().equals(nickname));
        assertEquals(nickname, name.getText().toString());
        // Returns whatever user_id the app stored, so callers compare against the id the server
        // assigned.
        return stored("user_id");
    }

    /** The intent WeChat starts the app's entry activity with, carrying resp (as the SDK's channel sends it). */
    protected static Intent fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // resp writes its fields into the bundle. send must return true; the intent it starts on
        // the application is then taken back from the shadow application for
        // Robolectric.buildActivity.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String stored(String key) {
        return SpUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** A click, then the main looper's due work (ButterKnife lets the next click through only after it). */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest clickable view around the text. */
    protected static void clickText(View root, String text) {
        View view = withText(root, text);
        // The text must exist under root and sit inside a view with a click listener. The loop
        // walks up the parents until it finds one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Depth-first search in child order, returning the first TextView whose whole text equals
     * text. It returns null when nothing matches, which openMineTab uses to wait until the page
     * has rendered.
     */
    protected static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The loop condition doubles as the ViewGroup check, so any non-matching leaf ends its
        // branch at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
