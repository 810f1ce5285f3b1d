/*
 * Tests the VIP centre and both payment answers. One test logs in, gives the user a VIP end time
 * on the server and checks the plan list, name, end date, feature clicks and plan selection. It
 * also checks that each payment method ends in the request-failed toast after hitting its own
 * endpoint. The others feed WXPayEntryActivity each WeChat pay error code, and post Alipay-style
 * results straight into VipCenterActivity's private handler.
 */
package com.renvifen.chessgame.common.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.ui.adapter.VipFunAdapter;
import com.renvifen.chessgame.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class VipCenterTest extends MineTabTest {

    @Test
    public void plansMethodsAndUnpaidOrder() {
        openMineTab(3);
        String id = loginByQQ("棋友");
        // A fixed end time in milliseconds. The expected label formats the same value with the
        // same pattern, so the assertion does not depend on which day it is.
        long end = 4102444800000L;
        server.setVip(Integer.parseInt(id), end);
        click(mine.findViewById(R.id.open_vip_img));
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class, nextStarted(main.get()))
                .setup().get();
        RecyclerView plans = vip.findViewById(R.id.vip_recycler);
        TextView endTime = vip.findViewById(R.id.vip_end_time);
        // The plan rows and the end-time label both change after the activity starts, so the wait
        // needs both before any assertion.
        idleUntil(() -> plans.getChildCount() == 3 && endTime.getText().toString().startsWith("会员到期时间"));
        assertEquals("会员到期时间 : " + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(end)),
                endTime.getText().toString());
        assertEquals("棋友", ((TextView) vip.findViewById(R.id.vip_name)).getText().toString());
        RecyclerView funs = vip.findViewById(R.id.vip_function_recycler);
        // The first click comes before any click-back is set and must not fail. The second, after
        // setClickBack, must report adapter position 2.
        funs.findViewHolderForAdapterPosition(2).itemView.performClick();
        int[] tapped = {-1};
        ((VipFunAdapter) funs.getAdapter()).setClickBack(position -> tapped[0] = position);
        funs.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, tapped[0]);
        // Choosing the plan by its text must select row 1 and no other row.
        clickText(plans, "季卡");
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1, plans.findViewHolderForAdapterPosition(i).itemView.isSelected());
        }

        // WeChat pay starts selected. The two method views act as a pair: each click selects one
        // and clears the other.
        assertTrue(vip.findViewById(R.id.wx_check).isSelected());
        click(vip.findViewById(R.id.ali_check));
        assertTrue(vip.findViewById(R.id.ali_check).isSelected());
        assertFalse(vip.findViewById(R.id.wx_check).isSelected());
        // Each pay attempt must toast the failure. The last recorded request must be the selected
        // method's endpoint: Alipay's toPay first, then WeChat's wrap-pay path.
        payRefused(vip, "/fuzhu_web/aliPay/toPay.action");
        click(vip.findViewById(R.id.wx_check));
        assertTrue(vip.findViewById(R.id.wx_check).isSelected());
        assertFalse(vip.findViewById(R.id.ali_check).isSelected());
        payRefused(vip, "/fuzhu_web/wxPayXX/toWXWrapPayXX.action");
    }

    private void payRefused(VipCenterActivity vip, String endpoint) {
        // The toast count before the click lets the wait end on a new toast rather than an earlier
        // one with the same text.
        int toasts = ShadowToast.shownToastCount();
        click(vip.findViewById(R.id.btn_openVip));
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("支付请求失败", ShadowToast.getTextOfLatestToast());
        assertEquals(endpoint, server.requests().get(server.requests().size() - 1));
    }

    @Test
    public void weChatPayResults() {
        // Each case pairs an errCode with its expected toast. Only code 0 is also checked for
        // result code 10 before the entry activity finishes.
        Object[][] cases = {{0, "支付成功"}, {-1, "请求失败"}, {-2, "支付已取消"}};
        for (Object[] c : cases) {
            PayResp resp = new PayResp();
            resp.errCode = (int) c[0];
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                    fromWeChat(WXPayEntryActivity.class, resp)).setup().get();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            if ((int) c[0] == 0) {
                assertEquals(10, shadowOf(entry).getResultCode());
            }
        }
    }

    @Test
    public void alipayResultShowsSuccessOrUnpaid() throws Exception {
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // mHandler is private, so reflection reaches it. Messages sent to it exercise the result
        // path without any pay call.
        Field field = VipCenterActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(vip);

        // Status "9000" must show a dialog holding dialog_tip_layout. Status "6001" must only
        // toast, which the unchanged latest dialog proves.
        alipayAnswers(handler, "9000");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.dialog_tip_layout));

        alipayAnswers(handler, "6001");
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** As alipayV2's thread does: message ALIPAY (2) with PayTask's result map. */
    private static void alipayAnswers(Handler handler, String status) throws InterruptedException {
        // The message is sent from a separate thread, which is joined before the main looper is
        // idled. The handler therefore runs it on the main thread after it is queued.
        Thread payThread = new Thread(() -> {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = Map.of("resultStatus", status, "result", "");
            handler.sendMessage(msg);
        });
        payThread.start();
        payThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
