/*
 * Robolectric tests that drive the plug-in the way a host does: each request is a string array
 * whose first element names it, given either to Starter.start or as the "params" extra of
 * StartActivity. Results are read back from the SDK classes on the test classpath: a user's login
 * state comes from the kit that YWAPI keeps per user id, started activities come from the
 * application shadow, and calls come from ShadowLog lines under "YWSDK", "YWTrack" and "openimx".
 * Settings are changed through the "config" shared preferences followed by another
 * Application.onCreate.
 */
package com.nordabex.android.plugin.openim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.alibaba.mobileim.ChattingActivity;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.login.YWLoginState;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OpenIMTest {

    /**
     * Request name, user id, password, service id, group number as text, and greeting; the chat
     * test expects the title "shop group 3" and the input "Hello" from these fields.
     */
    private static final String[] CHAT = {"gotoCustomerService", "alice", "secret", "shop", "3", "Hello"};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends a logout after every test, so a test that expects a fresh login does not depend on a
     * user left logged in by an earlier one.
     */
    @After
    public void logOut() {
        Starter.start(new String[] {"logout"});
    }

    @Test
    public void startInitialisesOnceAndNotInTcmsProcess() {
        // These two checks pass before the test calls onCreate itself, so setup must already have
        // run when Robolectric created the application.
        assertEquals("23277683", YWAPI.getAppKey());
        assertEquals(ChattingPageOperation.class, AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT));
        ShadowLog.clear();
        app.onCreate();
        assertFalse(logged("YWSDK", "init"));

        // An entry with this pid named package + ":TcmsService" makes the current process look
        // like the TCMS service process.
        ActivityManager.RunningAppProcessInfo tcms = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":TcmsService", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(tcms));
        // Debug is switched on so that, if setup ran, an openimx line with the app key would be
        // expected; its absence shows setup was skipped in this process.
        config().putBoolean("debug", true).commit();
        app.onCreate();
        assertFalse(logged("openimx", "appkey="));
    }

    @Test
    public void ensureLoginLogsInAndSucceedsAtOnceWhenLoggedIn() {
        start("ensureLogin", "alice", "secret");
        assertEquals(YWLoginState.success, state("alice"));
        ShadowLog.clear();
        start("ensureLogin", "alice", "secret");
        // The SDK logs "login ..." for each login call, so no such line means the second
        // ensureLogin never called login, yet tracking is still initialised for alice.
        assertFalse(logged("YWSDK", "login"));
        assertTrue(logged("YWTrack", "init alice 23277683"));
    }

    @Test
    public void ensureLoginWhileTheSdkLogsInOnItsOwnDoesNotBlockTheNextLogin() throws Exception {
        // Forces the core into logining, as if the SDK were already logging in on its own; the
        // second request, made after resetting to idle, must still reach success, so the first
        // must not leave a pending login in the way.
        Field loginState = YWIMCore.class.getDeclaredField("mLoginState");
        loginState.setAccessible(true);
        YWIMCore core = YWAPI.getIMKitInstance("carol", null).getIMCore();
        loginState.set(core, YWLoginState.logining);
        start("ensureLogin", "carol", "secret");
        loginState.set(core, YWLoginState.idle);
        start("ensureLogin", "carol", "secret");
        assertEquals(YWLoginState.success, state("carol"));
    }

    @Test
    public void gotoCustomerServiceLogsInFirstThenOpensChatWithGreeting() {
        // The first chat request only logs in and answers false without opening anything; the
        // repeat answers true.
        assertFalse(Starter.start(CHAT));
        assertEquals(YWLoginState.success, state("alice"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(Starter.start(CHAT));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The chat is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity chat = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
        assertEquals("shop group 3", ((TextView) chat.findViewById(android.R.id.title)).getText().toString());
        assertEquals("Hello", ((TextView) chat.findViewById(android.R.id.input)).getText().toString());
    }

    @Test
    public void logoutMakesTheNextChatLogInAgain() {
        start("ensureLogin", "alice", "secret");
        start("logout");
        assertEquals(YWLoginState.idle, state("alice"));
        assertFalse(Starter.start(CHAT));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void malformedRequestsAnswerFalse() {
        // In turn: an unknown request name, too few fields, a group that is not a number, and an
        // empty user id.
        assertFalse(Starter.start(new String[] {"chat", "alice", "secret"}));
        assertFalse(Starter.start(new String[] {"ensureLogin", "alice"}));
        assertFalse(Starter.start(new String[] {"gotoCustomerService", "alice", "secret", "shop", "three", "Hello"}));
        assertFalse(Starter.start(new String[] {"gotoCustomerService", "", "secret", "shop", "3", "Hello"}));
    }

    @Test
    public void trackReportsTitleUrlAndTimeOnlyWithTitle() throws Exception {
        OpenIMTrack untitled = new OpenIMTrack();
        untitled.onResume();
        untitled.onPause();
        OpenIMTrack track = new OpenIMTrack("Shop", "http://shop/");
        track.onResume();
        // The 50 ms pause sets a lower bound on the reported time.
        Thread.sleep(50);
        track.onPause();
        CountDownLatch done = new CountDownLatch(1);
        // The pool runs tasks one at a time in order, so once this task has run, reports queued
        // before it have run too.
        WXThreadPoolMgr.getInstance().doAsyncRun(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(2, ShadowLog.getLogsForTag("YWTrack").size());
        assertTrue(logged("YWTrack", "addTrack Shop http://shop/"));
        // The second YWTrack line is "reportTrackTime <time>", so the word after the first space
        // is the time.
        long time = Long.parseLong(ShadowLog.getLogsForTag("YWTrack").get(1).msg.split(" ")[1]);
        assertTrue(time >= 50 && time < 5000);
    }

    @Test
    public void refusedLoginDoesNotBlockAndEmptyAppKeyUsesPlainPassword() {
        // The SDK refuses an empty password; the retry with "pw" shows that a failed login does
        // not block the next one.
        start("ensureLogin", "bob", "");
        assertEquals(YWLoginState.fail, state("bob"));
        start("ensureLogin", "bob", "pw");
        assertEquals(YWLoginState.success, state("bob"));
        start("logout");

        config().putString("appkey", "").commit();
        app.onCreate();
        try {
            start("ensureLogin", "bob", "pw");
            assertTrue(logged("YWSDK", "login bob appKey=23277683 serverType=0 pwdType=pwd"));
        } finally {
            config().putString("appkey", "23277683").commit();
            app.onCreate();
        }
    }

    /**
     * setup() creates, starts and resumes StartActivity, which takes the request from its "params"
     * extra.
     */
    private void start(String... params) {
        Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class).putExtra("params", params)).setup();
    }

    /**
     * getIMKitInstance gives null before the SDK is initialised, so this helper only works after
     * the application has started.
     */
    private static YWLoginState state(String userId) {
        return YWAPI.getIMKitInstance(userId, null).getIMCore().getLoginState();
    }

    private android.content.SharedPreferences.Editor config() {
        return app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
    }

    /**
     * Matches substrings, so "login" would also match "login success" and "login refused" lines.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
