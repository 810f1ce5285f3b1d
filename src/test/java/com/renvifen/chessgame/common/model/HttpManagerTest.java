/*
 * Checks HttpManager against the test server. selectAd reports through the singleton's callback
 * and stores the ad switches in SpUtils. Requests given full URLs are sent to the host in the
 * server setting instead. result is reset to null and the callback installed before each selectAd,
 * so the wait ends on this call's answer.
 */
package com.renvifen.chessgame.common.model;

import static org.junit.Assert.*;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvifen.chessgame.AppTest;
import com.renvifen.chessgame.common.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Collections;

public class HttpManagerTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Boolean result;

    private void selectAd() {
        result = null;
        HttpManager.getInstance().setCallBack((json, ok) -> result = ok);
        HttpManager.getInstance().selectAd(context);
        idleUntil(() -> result != null);
    }

    @Test
    public void selectAdStoresSwitchesOrFails() throws Exception {
        // Only ad_kp and ad_cp are switched off on the server; the other stored switches must read
        // 1.
        server.setAd("ad_kp", 0);
        server.setAd("ad_cp", 0);
        selectAd();
        assertEquals(Boolean.TRUE, result);
        assertEquals(1, SpUtils.getInt(context, "ad_all"));
        assertEquals(0, SpUtils.getInt(context, "ad_kp"));
        assertEquals(1, SpUtils.getInt(context, "ad_banner"));
        assertEquals(1, SpUtils.getInt(context, "ad_video"));
        assertEquals(0, SpUtils.getInt(context, "ad_cp"));

        int closedPort;
        // A port is opened and closed at once, leaving one that is very likely refusing
        // connections. Pointing the server setting at it makes selectAd report false, and the
        // ad_all value stored earlier must survive the failure.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(HttpManager.SERVER_SETTING, "http://127.0.0.1:" + closedPort);
        selectAd();
        assertEquals(Boolean.FALSE, result);
        assertEquals(1, SpUtils.getInt(context, "ad_all"));
    }

    @Test
    public void givenUrlsGoToTheSettingsHost() {
        String[] body = new String[2];
        // The URL names another host, yet the test server must record the feedback. wxGetToken's
        // path must show up there too, and both callbacks must fire before the checks.
        HttpManager.getInstance().OkGoPost(context,
                "http://api.feedback-server.example/fuzhu_web/feedback/insertfeedback.action",
                Collections.singletonMap("description", "好"), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        body[0] = response.body();
                    }
                });
        HttpManager.getInstance().wxGetToken(context, "code1", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                body[1] = response.body();
            }
        });
        idleUntil(() -> body[0] != null && body[1] != null);
        assertEquals("{\"code\":1}", body[0]);
        assertTrue(body[1], body[1].contains("access_token"));
        assertEquals(1, server.feedbacks().size());
        assertTrue(server.requests().contains("/sns/oauth2/access_token"));
    }
}
