/*
 * Tests the video and article lists against the test server. Each screen's RecyclerView must fill
 * with the server's entries, and a tap must start VideoActivity or H5Activity with the entry's
 * type, position, URLs and title. The ad switches stored in SpUtils decide whether a gate dialog
 * comes first. list, title and tap wait for rows, read them and press them. chessRequests and
 * answered count getChessData requests, so tests can wait on answers that arrive after a tab has
 * changed. Later tests check that late answers are dropped, that an empty data file leaves every
 * list empty, and what the gate's reward and VIP buttons do.
 */
package com.renvifen.chessgame.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renvifen.chessgame.AppTest;
import com.renvifen.chessgame.MainActivity;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.common.activity.LoginActivity;
import com.renvifen.chessgame.common.activity.VipCenterActivity;
import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import standin.StandInServer;

public class ListsTest extends AppTest {

    /** The list once it shows count entries. */
    static RecyclerView list(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Waits for both the adapter count and at least one laid-out child, since later lookups
        // need bound rows.
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    static String title(RecyclerView list, int position) {
        // Scrolling first and draining the looper lays out the row at position, so its view holder
        // is not null even below the visible rows.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.hot_video_title)).getText().toString();
    }

    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private long chessRequests() {
        return server.requests().stream().filter(p -> p.endsWith("getChessData.action")).count();
    }

    /** Waits until count list requests have reached the server and their answers the main looper. */
    private void answered(long count) throws InterruptedException {
        // Polls every 20 ms for up to 250 rounds, about five seconds, until count requests are
        // recorded. The fixed 300 ms after that gives their answers time to reach the main looper.
        // Counts are totals since the server started, so callers pass the current count plus the
        // number expected.
        for (int i = 0; i < 250 && chessRequests() < count; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
    }

    private void assertVideo(Intent intent, int type, int position, String name, String title) {
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("video_type", -1));
        assertEquals(position, intent.getIntExtra("video_position", -1));
        // Names join the type and the one-based position. For example, type 1 at position 1 gives
        // "1-2", so the video is /video/1-2.mp4 and the image /img/1-2.png.
        assertEquals(server.baseUrl() + "/video/" + name + ".mp4", intent.getStringExtra("video_url"));
        assertEquals(server.baseUrl() + "/img/" + name + ".png", intent.getStringExtra("video_img"));
        assertEquals(title, intent.getStringExtra("video_tit"));
    }

    @Test
    public void chessBookAndEndgameOpenTheTappedVideo() {
        // No ad switches stored: even the fifth entry opens at once.
        ChessBookActivity book = Robolectric.buildActivity(ChessBookActivity.class).setup().get();
        // Both lists hold six entries. With no switches stored, position 4 opens without a gate.
        RecyclerView books = list(book, R.id.cb_recycler, 6);
        assertEquals("棋谱第1讲：中炮对屏风马", title(books, 0));
        tap(books, 1);
        assertVideo(nextStarted(book), 1, 1, "1-2", "棋谱第2讲：仙人指路");
        tap(books, 4);
        assertVideo(nextStarted(book), 1, 4, "1-5", "棋谱第5讲：列炮对攻");

        EndgameActivity endgame = Robolectric.buildActivity(EndgameActivity.class).setup().get();
        RecyclerView endgames = list(endgame, R.id.eg_recycler, 6);
        assertEquals("残局第6讲：兵临城下", title(endgames, 5));
        tap(endgames, 0);
        assertVideo(nextStarted(endgame), 2, 0, "2-1", "残局第1讲：单车胜单士");
    }

    @Test
    public void imageTextTabsOpenPagesInH5() throws Exception {
        ImageTextActivity activity = Robolectric.buildActivity(ImageTextActivity.class).setup().get();
        RecyclerView pages = list(activity, R.id.imgtext_recycler, 5);
        assertEquals("图文棋谱第1篇：开局要点", title(pages, 0));
        tap(pages, 2);
        Intent h5 = nextStarted(activity);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        // Tab 0 entries use prefix 6, so position 2 opens page 6-3.html. Tab 1 uses prefix 7, so
        // position 4 opens 7-5.html.
        assertEquals(server.baseUrl() + "/page/6-3.html", h5.getStringExtra("h5_web"));

        TabLayout tabs = activity.findViewById(R.id.it_tablayout);
        tabs.getTabAt(1).select();
        // The count is 5 on both tabs, so the wait also needs the first title to change.
        idleUntil(() -> pages.getAdapter().getItemCount() == 5 && title(pages, 0).startsWith("图文技巧"));
        assertEquals("图文技巧第1篇：如何算棋", title(pages, 0));
        assertEquals(5, pages.getAdapter().getItemCount());
        tap(pages, 4);
        h5 = nextStarted(activity);
        assertEquals(server.baseUrl() + "/page/7-5.html", h5.getStringExtra("h5_web"));

        H5Activity page = Robolectric.buildActivity(H5Activity.class, h5).setup().get();
        WebView web = page.findViewById(R.id.h5_webview);
        // The H5 screen must load exactly the h5_web URL it was given.
        assertEquals(server.baseUrl() + "/page/7-5.html", shadowOf(web).getLastLoadedUrl());

        // Back and forth before any answer: only the selected tab's entries are shown.
        long asked = chessRequests();
        // Two more requests are expected, one per selection. After both are answered, the list
        // must still hold tab 1's five entries, so the answer for tab 0 was not shown.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        answered(asked + 2);
        assertEquals("图文技巧第1篇：如何算棋", title(pages, 0));
        assertEquals(5, pages.getAdapter().getItemCount());
    }

    @Test
    public void lessonsTabLoadsEachTypeAndGatesTypes4And5() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // lin_2 opens MainActivity's lessons page, whose first tab must list four entries of type
        // 3.
        main.findViewById(R.id.lin_2).performClick();
        RecyclerView lessons = list(main, R.id.cla_recycler, 4);
        assertEquals("入门第1课：认识棋盘", title(lessons, 0));
        tap(lessons, 3);
        assertVideo(nextStarted(main), 3, 3, "3-4", "入门第4课：胜负与和棋");

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        // Tab 2 must hold six entries. Tab 1 is awaited by its title prefix, because its first
        // title is what changes.
        idleUntil(() -> lessons.getAdapter().getItemCount() == 6);
        assertEquals("杀法第1讲：马后炮", title(lessons, 0));
        tabs.getTabAt(1).select();
        idleUntil(() -> title(lessons, 0).startsWith("中局"));
        assertEquals("中局第2讲：抢占要道", title(lessons, 1));

        // MainActivity stores the server's switches (all 1): type 4 is gated from the first entry.
        idleUntil(() -> SpUtils.getInt(main, "ad_video") == 1);
        // With the switches stored, tapping row 1 of type 4 must show the gate and start nothing.
        // Its reward button then starts the video.
        tap(lessons, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.findViewById(R.id.look_video_layout).isShown());
        assertNull(shadowOf(main).getNextStartedActivity());
        gate.findViewById(R.id.look_video_layout).performClick();
        assertVideo(nextStarted(main), 4, 1, "4-2", "中局第2讲：抢占要道");

        // The answer for 杀法 comes after 入门 was chosen: it is dropped.
        long asked = chessRequests();
        // answered waits until the tab-2 request is recorded. The tab-0 selection and the check
        // run while the test holds the server object's monitor. Provided the server answers under
        // that lock, the list still shows tab 1's entries at that point.
        tabs.getTabAt(2).select();
        answered(asked + 1);
        synchronized (server) {
            tabs.getTabAt(0).select();
            assertEquals("中局第1讲：子力配合", title(lessons, 0));
        }
        // After the lock is released, the list must end on tab 0's four entries, with the tab-2
        // answer discarded.
        idleUntil(() -> title(lessons, 0).startsWith("入门"));
        assertEquals(4, lessons.getAdapter().getItemCount());
    }

    @Test
    public void listsStayEmptyWhenTheServerHasNoEntries() throws Exception {
        // The running server is replaced by one reading a fresh data directory. Its settings and
        // meal files are copied from stubs/standin/data, videos.txt is empty, and the server
        // setting is pointed at the new server.
        server.stop();
        Path data = Files.createTempDirectory("standin");
        for (String name : new String[] {"settings.txt", "setmeals.txt"}) {
            Files.copy(Path.of("stubs/standin/data", name), data.resolve(name));
        }
        Files.writeString(data.resolve("videos.txt"), "");
        server = StandInServer.start(0, data.toFile());
        System.setProperty(HttpManager.SERVER_SETTING, server.baseUrl());

        // The three list screens plus MainActivity's home and lessons lists make five list
        // requests, which answered(5) waits for. Every one of the five lists must then be empty.
        Activity[] screens = {Robolectric.buildActivity(ChessBookActivity.class).setup().get(),
                Robolectric.buildActivity(EndgameActivity.class).setup().get(),
                Robolectric.buildActivity(ImageTextActivity.class).setup().get(),
                Robolectric.buildActivity(MainActivity.class).setup().get()};
        screens[3].findViewById(R.id.lin_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answered(5);
        shadowOf(Looper.getMainLooper()).idle();
        int[][] lists = {{0, R.id.cb_recycler}, {1, R.id.eg_recycler}, {2, R.id.imgtext_recycler},
                {3, R.id.main_video_recycler}, {3, R.id.cla_recycler}};
        for (int[] list : lists) {
            assertEquals(0, ((RecyclerView) screens[list[0]].findViewById(list[1])).getAdapter().getItemCount());
        }
    }

    @Test
    public void gateRewardVideoOpensTheFifthEntry() {
        // Both switches stored as 1 put a gate before the fifth entry (position 4), unlike the
        // first test, where nothing is stored.
        put("ad_all", 1);
        put("ad_video", 1);
        EndgameActivity activity = Robolectric.buildActivity(EndgameActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.eg_recycler, 6);
        tap(list, 4);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertTrue(gate.findViewById(R.id.look_video_layout).isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The reward button closes the gate and shows another dialog. The video must start, and
        // that dialog must be closed by the time the started intent has been read.
        gate.findViewById(R.id.look_video_layout).performClick();
        assertFalse(gate.isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(gate, ad);
        assertTrue(ad.isShowing());
        assertVideo(nextStarted(activity), 2, 4, "2-5", "残局第5讲：车马冷着");
        assertFalse(ad.isShowing());
    }

    @Test
    public void gateVipButtonAndLoggedInVipSkippingTheGate() {
        put("ad_all", 1);
        put("ad_video", 1);
        ChessBookActivity activity = Robolectric.buildActivity(ChessBookActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.cb_recycler, 6);
        tap(list, 5);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        // Logged out, the VIP button closes the gate, toasts a login request and starts
        // LoginActivity.
        gate.findViewById(R.id.op_vip_layout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isShowing());

        // Logged in but not VIP: still gated, and the button opens the VIP centre.
        put("isLogin", "1");
        // isLogin is written straight to the stored values; without vip, the tap still shows the
        // gate.
        tap(list, 5);
        shadowOf(Looper.getMainLooper()).idle();
        gate = ShadowDialog.getLatestDialog();
        gate.findViewById(R.id.op_vip_layout).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // With vip also "1", the tap starts the video at once. The latest dialog still being the
        // old gate shows no new gate was made.
        put("vip", "1");
        tap(list, 5);
        assertVideo(nextStarted(activity), 1, 5, "1-6", "棋谱第6讲：起马局");
        assertSame(gate, ShadowDialog.getLatestDialog());
    }
}
