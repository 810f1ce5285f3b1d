/*
 * Base for the Robolectric tests that need a server: before each test it starts a StandInServer
 * and sets HttpManager.SERVER_SETTING to its base URL, and after each test it drains the main
 * looper and stops the server. Subclasses use idleUntil to wait for network replies, nextStarted
 * to wait for a launched activity, and put to seed SpUtils preferences before building an
 * activity.
 */
package com.renvifen.chessgame;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renvifen.chessgame.common.model.HttpManager;
import com.renvifen.chessgame.common.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs each test with the stand-in server started and the setting pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        // The property is set per test, so requests made during one test go to that test's own
        // server.
        System.setProperty(HttpManager.SERVER_SETTING, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Lets ButterKnife's click debouncer enable clicks again before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // The server is stopped only after the looper is idled, so callbacks already queued on the
        // main looper run first.
        server.stop();
    }

    /**
     * Runs the main looper at least once, with short real pauses for the network threads, until
     * done holds.
     */
    protected static void idleUntil(BooleanSupplier done) {
        // The i == 0 term forces one pass even when done already holds. After 150 passes, about 3
        // s of real sleep and 15 s of looper time, the loop returns without failing, so the
        // caller's asserts report the timeout.
        for (int i = 0; i == 0 || i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Idling the looper does not run the background network threads, so this real
                // pause gives them time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that activity started, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local, so each poll is stored in the one-element array.
        // getNextStartedActivity removes the intent it returns, so the stored one is the only
        // copy.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no activity started", next[0]);
        return next[0];
    }

    /**
     * Writes to the application's preferences, so an activity built afterwards reads the value.
     */
    protected static void put(String key, String value) {
        SpUtils.putString(RuntimeEnvironment.getApplication(), key, value);
    }

    protected static void put(String key, int value) {
        SpUtils.putInt(RuntimeEnvironment.getApplication(), key, value);
    }
}
