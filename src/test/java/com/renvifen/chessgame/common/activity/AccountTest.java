/*
 * Drives the account flows of the mine tab through Robolectric: the login screen with no clients
 * installed, WeChat answers for success, cancel and an unreachable server, QQ login, logout,
 * account deletion, feedback and the about page. Most tests start from openMineTab and loginByQQ.
 * They then assert on toasts, on values read through stored, on views in mine and on the request
 * paths the server recorded. Answers that need the network are awaited with idleUntil before the
 * assertion.
 */
package com.renvifen.chessgame.common.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvifen.chessgame.BuildConfig;
import com.renvifen.chessgame.MainActivity;
import com.renvifen.chessgame.R;
import com.renvifen.chessgame.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

public class AccountTest extends MineTabTest {

    @Test
    public void loginWithoutClientsSaysSoAndCancelCloses() {
        openMineTab(3);
        click(mine.findViewById(R.id.user_layout));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(main.get())).setup().get();
        // No QQ package is installed here, unlike in loginByQQ, so each client button must only
        // toast.
        click(login.findViewById(R.id.dialog_login_wx));
        assertEquals("未检测到微信客户端\n请下载微信客户端后重试", ShadowToast.getTextOfLatestToast());
        click(login.findViewById(R.id.dialog_login_qq));
        assertEquals("未检测到QQ客户端\n请下载QQ客户端后重试", ShadowToast.getTextOfLatestToast());
        // Neither client button may start another activity; only cancel finishes the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        click(login.findViewById(R.id.dialog_login_cancel));
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatAnswerLogsInOrIsCancelled() {
        // Marks the agreement as seen so LaunchActivity passes straight on; the intent it starts
        // is consumed and ignored.
        put("isFirstInfo", "0");
        nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        // Only code is set before the first delivery. The entry activity must then start
        // MainActivity with isLogin "1" and user_id "1001" stored, after the token, user-info and
        // app-login requests.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(WXEntryActivity.class, resp)).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
        assertEquals("1", stored("isLogin"));
        assertEquals("1001", stored("user_id"));
        assertTrue(server.requests().containsAll(java.util.List.of("/sns/oauth2/access_token", "/sns/userinfo",
                "/fuzhu_web/user/wxLogin.action")));

        // The same response object is reused for every delivery. With ERR_USER_CANCEL the entry
        // activity toasts and finishes.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp)).setup().get();
        assertEquals("登录已取消，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        // The token request gets no answer at all.
        server.stop();
        // errCode goes back to ERR_OK because the previous step left it at ERR_USER_CANCEL. The
        // failure toast only comes after the request fails, hence the wait.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp)).setup();
        idleUntil(() -> "登录失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqLoginThroughStandIn() {
        openMineTab(3);
        // loginByQQ returns the stored user_id, which the header must show after its label. The
        // login endpoint is the same wxLogin.action path the WeChat flow uses.
        assertEquals("1001", loginByQQ("棋友"));
        assertEquals("我的ID: 1001", ((TextView) mine.findViewById(R.id.userid)).getText().toString());
        assertTrue(server.requests().contains("/fuzhu_web/user/wxLogin.action"));
    }

    @Test
    public void logoutResetsHeader() {
        // With the server's ad_all switch at 0, the mine tab is expected at pager page 2 rather
        // than 3.
        server.setAd("ad_all", 0);
        openMineTab(2);
        loginByQQ("棋友");
        clickText(mine, "退出登录");
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("0", stored("isLogin"));
        // Logout restores the header: the placeholder nickname returns and the user-id view is
        // hidden.
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.nickName)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.userid).getVisibility());
    }

    @Test
    public void deleteAccountNeedsLoginAndConfirmation() throws Exception {
        openMineTab(3);
        // The latest dialog before the click is kept, so the logged-out attempt can be shown to
        // open none: the latest dialog must still be the same object.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        clickText(mine, "注销账号");
        assertEquals("暂未登录，无账号可注销", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // Once logged in, the same entry opens a confirmation dialog. Its positive button must
        // bring isLogin back to "0" and reset the header.
        String id = loginByQQ("棋友");
        clickText(mine, "注销账号");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否注销账号？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "0".equals(stored("isLogin")));
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.nickName)).getText().toString());
        // The server is queried directly over HTTP, not through the app, so the deletion is
        // checked on the server's side by its user-not-found text.
        String answer = new String(new URL(server.baseUrl() + "/fuzhu_web/user/getUserInfo.action?userid=" + id)
                .openStream().readAllBytes(), "UTF-8");
        assertTrue(answer, answer.contains("用户不存在"));
    }

    @Test
    public void feedbackNeedsLoginAndText() {
        openMineTab(3);
        clickText(mine, "意见反馈");
        // While logged out, the feedback entry starts LoginActivity instead of the form.
        assertEquals(LoginActivity.class.getName(), nextStarted(main.get()).getComponent().getClassName());
        String id = loginByQQ("棋友");
        clickText(mine, "意见反馈");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, nextStarted(main.get()))
                .setup().get();
        // An empty submit only toasts. Typing the 8-character text sets the counter to "8/150".
        // The second submit must then send exactly one insertfeedback request, whose recorded
        // description and userid match.
        click(feedback.findViewById(R.id.btn_feedback_submit));
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback_data)).setText("残局讲解再多一些");
        assertEquals("8/150", ((TextView) feedback.findViewById(R.id.ed_maxl)).getText().toString());
        click(feedback.findViewById(R.id.btn_feedback_submit));
        idleUntil(() -> "反馈成功,感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("反馈成功,感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests().stream().filter(p -> p.endsWith("insertfeedback.action")).count());
        assertEquals("残局讲解再多一些", server.feedbacks().get(0).get("description"));
        assertEquals(id, server.feedbacks().get(0).get("userid"));
    }

    @Test
    public void aboutShowsVersion() {
        openMineTab(3);
        clickText(mine, "关于我们");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(main.get())).setup().get();
        // The expected label is built from BuildConfig.VERSION_NAME, so the test follows the
        // version the build sets.
        assertEquals("版本号：V" + BuildConfig.VERSION_NAME,
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}
