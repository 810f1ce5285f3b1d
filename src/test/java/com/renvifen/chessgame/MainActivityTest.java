/*
 * Tests MainActivity against the server. It covers the tabs as set by ad_all, the home tiles and
 * hot videos, the mine header when logged out and logged in, and the update dialog driven by the
 * server's latest version. start writes ad_all both to the server and to local preferences before
 * building, so the two agree. click idles the looper after each click so that the next ButterKnife
 * click is accepted. Views that appear only after a network reply are awaited with idleUntil.
 */
package com.renvifen.chessgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.ui.ChessBookActivity;
import com.renvifen.chessgame.ui.EndgameActivity;
import com.renvifen.chessgame.ui.ImageTextActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

public class MainActivityTest extends AppTest {

    private ActivityController<MainActivity> start(int adAll) {
        server.setAd("ad_all", adAll);
        put("ad_all", adAll);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static int page(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.main_viewPager)).getCurrentItem();
    }

    /** ButterKnife's clicks are enabled again by a message on the main looper. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void tabsFollowAdAll() {
        MainActivity main = start(0).get();
        // With ad_all at 0 the lin_3 tab is hidden, so lin_4 selects page 2 instead of page 3.
        assertEquals(View.GONE, main.findViewById(R.id.lin_3).getVisibility());
        click(main.findViewById(R.id.lin_4));
        assertEquals(2, page(main));
        // Three tiles with ad_all at 0, against four with ad_all at 1 in homeTilesAndHotVideos.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.main_fg_recycler)).getAdapter().getItemCount());

        // A second activity is built after ad_all changes to 1, showing that the tab choice is
        // made when the activity is created.
        ActivityController<MainActivity> controller = start(1);
        main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_3).getVisibility());
        click(main.findViewById(R.id.lin_4));
        assertEquals(3, page(main));
        // Delivering prop 3 through onNewIntent selects page 2, even though lin_4 selected page 3
        // on this same activity.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("prop", 3));
        assertEquals(2, page(main));
    }

    @Test
    public void homeTilesAndHotVideos() {
        MainActivity main = start(1).get();
        RecyclerView tiles = main.findViewById(R.id.main_fg_recycler);
        RecyclerView videos = main.findViewById(R.id.main_video_recycler);
        // Waits for the hot video list from the server; exactly four rows are expected.
        idleUntil(() -> videos.getChildCount() == 4);
        assertEquals("入门第1课：认识棋盘", text(videos.getChildAt(0).findViewById(R.id.hot_video_title)));
        assertEquals("入门第4课：胜负与和棋", text(videos.getChildAt(3).findViewById(R.id.hot_video_title)));
        String[] titles = {"棋谱大全", "残局解析", "图文讲解", "象棋对弈"};
        Class<?>[] targets = {ChessBookActivity.class, EndgameActivity.class, ImageTextActivity.class,
                MainActivity.class};
        assertEquals(4, tiles.getChildCount());
        for (int i = 0; i < 4; i++) {
            View tile = tiles.getChildAt(i);
            assertEquals(titles[i], text(tile.findViewById(R.id.main_item_title)));
            // Each tile is checked right after its click, because getNextStartedActivity removes
            // the intent it returns.
            tile.findViewById(R.id.mine_item_layout).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            assertEquals(i == 3 ? 3 : 0, intent.getIntExtra("prop", 0));
        }
    }

    @Test
    public void mineHeaderLoggedOut() {
        MainActivity main = start(1).get();
        click(main.findViewById(R.id.lin_4));
        // nickName is null until the mine page's views exist, hence the wait before reading it.
        idleUntil(() -> main.findViewById(R.id.nickName) != null);
        assertEquals("点击登录", text(main.findViewById(R.id.nickName)));
        assertEquals(View.GONE, main.findViewById(R.id.vipStatus).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.userid).getVisibility());
    }

    @Test
    public void mineHeaderLoggedInShowsServerUser() throws Exception {
        String[] body = new String[1];
        // Registers a user on the server first, so the user_id stored below names a user the
        // server knows.
        HttpManager.getInstance().wxLogin(RuntimeEnvironment.getApplication(), "open-1", "棋友小明", "",
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        body[0] = response.body();
                    }
                });
        idleUntil(() -> body[0] != null);
        // The new user's id is read from the reply's user object.
        String id = new JSONObject(body[0]).getJSONObject("user").getString("id");
        // With isLogin "1" and user_id set, the header is expected to show the server's nickname
        // and id.
        put("isLogin", "1");
        put("user_id", id);
        ActivityController<MainActivity> controller = start(1);
        MainActivity main = controller.get();
        click(main.findViewById(R.id.lin_4));
        idleUntil(() -> main.findViewById(R.id.nickName) != null
                && "棋友小明".equals(text(main.findViewById(R.id.nickName))));
        assertEquals("棋友小明", text(main.findViewById(R.id.nickName)));
        assertEquals("暂未开通会员!", text(main.findViewById(R.id.vipStatus)));
        assertEquals("我的ID: " + id, text(main.findViewById(R.id.userid)));

        server.setVip(Integer.parseInt(id), 4102488000000L); // 2100-01-01 12:00 UTC
        // Pausing and resuming makes the activity read the user again, so the new VIP expiry shows
        // without rebuilding it.
        controller.pause().resume();
        idleUntil(() -> text(main.findViewById(R.id.vipStatus)).startsWith("会员到期时间"));
        // Only the date part of the expiry instant set above is shown.
        assertEquals("会员到期时间 : 2100年01月01日", text(main.findViewById(R.id.vipStatus)));
    }

    @Test
    public void updateDialogOnlyForNewerVersion() throws Exception {
        server.setLatestVersion(2);
        MainActivity current = start(1).get();
        int[] rounds = {0};
        // Seeing the checkVersion request does not mean its reply has been handled, so the loop
        // also needs more than five further passes. Because && short-circuits, rounds grows only
        // once the request is present.
        idleUntil(() -> server.requests().contains("/fuzhu_web/version/checkVersion.action") && ++rounds[0] > 5);
        // Version 2 is not newer than the app's, so no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Answers without a code, or no JSON at all, show nothing either.
        Field field = MainActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(current);
        for (String body : new String[] {"{}", "服务器维护中"}) {
            handler.sendMessage(handler.obtainMessage(10, body));
            // Each message is handled before the next is sent, so any dialog is tied to one body.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Version 3 is newer, so a fresh activity shows the update dialog.
        server.setLatestVersion(3);
        MainActivity main = start(1).get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("立即下载", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The download link points at the same server and carries version 3 in the file name.
        assertEquals(server.baseUrl() + "/download/chess-3.apk", intent.getDataString());
    }
}
