/*
 * Runs MainActivity and BaseApp under Robolectric and checks what they do by reading the log lines
 * that the SDK classes write, each read back as a "tag: message" string by calls(). launch()
 * builds and sets up the activity, then awaitInit() steps the main looper until the floating view
 * is shown, so most tests start from a fully started activity. assertInOrder and count search that
 * list. tearDown puts back the static sign-in code and music state, which would otherwise carry
 * from one test into the next.
 */
package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.uniadsdk.report.td.TDEventContans;
import com.uniadsdk.utils.Consts;
import com.ydtx.rhsdk.YDSDK;
import com.ydtx.rhsdk.utils.SimplePreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The SDK singleton and MainActivity's statics outlive each test. The sign-in code goes back
     * to 5, the value YDSDK starts with, and music is turned off and its player released, as the
     * music test shows stopMusic does.
     */
    @After
    public void tearDown() {
        YDSDK.getInstance().setSignInCode(5);
        MainActivity.bgMusicOn = false;
        MainActivity.stopMusic(null);
    }

    /** Calls that reached the stand-ins, as "tag: message", in order. */
    static List<String> calls() {
        // For example, tag "YDSDK" with message "init" becomes "YDSDK: init", which is the form
        // every assertion in this class compares against.
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            calls.add(item.tag + ": " + item.msg);
        }
        return calls;
    }

    /** Waits for the poll to end and the main thread to run the SDK start it posted. */
    static void awaitInit() throws InterruptedException {
        // Waits at most 200 rounds of 20 ms, about 4 s. Each round idles the main looper, because
        // Robolectric runs posted work only when the looper is idled; without that, the SDK start
        // would never run. The assert that follows fails the test if showFloatingView never came.
        for (int i = 0; i < 200 && !calls().contains("YDUniAdSDK: showFloatingView"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls().contains("YDUniAdSDK: showFloatingView"));
    }

    static ActivityController<MainActivity> launch() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible before the wait
        // begins.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitInit();
        return controller;
    }

    /**
     * Compares first occurrences only: each expected call must first appear after the previous
     * one. A call that never appears gives index -1, which is not greater than the starting -1 or
     * any later index, so it fails. For example, log [A, B] checked as (B, A) puts B at 1, then A
     * at 0, which is not above 1.
     */
    private static void assertInOrder(String... expected) {
        List<String> calls = calls();
        int last = -1;
        for (String call : expected) {
            int index = calls.indexOf(call);
            assertTrue(call, index > last);
            last = index;
        }
    }

    /**
     * Counts exact matches and matches followed by a space. So "AdManager: doLoginReport" counts
     * every report whatever its arguments, while "YDSDK: onStart" never matches a longer word such
     * as "YDSDK: onStartX".
     */
    private static int count(String call) {
        int n = 0;
        for (String c : calls()) {
            if (c.equals(call) || c.startsWith(call + " ")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void appStartReachesHelperAndBothApplicationHooksInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        assertSame(app, YDSDK.getInstance().getApplication());
        // Helper must start before both Docking hooks, and attachBaseContext must come before
        // onCreate.
        assertInOrder("Helper: init", "Docking: fromApplicationAttachBaseContext", "Docking: fromApplicationOnCreate");
    }

    @Test
    public void freshLaunchStartsSdksAndShowsFloatingView() throws InterruptedException {
        MainActivity activity = launch().get();
        // With no saved state there is no reInit, and no analytics event is sent.
        assertInOrder("Docking: fromActivityOnCreate", "YDSDK: onCreate", "YDUniAdSDK: onCreate",
                "YDSDK: init", "YDUniAdSDK: setContext", "YDUniAdSDK: showFloatingView");
        assertFalse(calls().contains("YDUniAdSDK: reInit"));
        assertEquals(0, count("Analytics: event"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The two children are the player view set as content and the floating container, whose
        // only child is the panda image.
        assertEquals(2, content.getChildCount());
        assertEquals(1, ((FrameLayout) content.getChildAt(1)).getChildCount());
    }

    @Test
    public void recreationWaitsForTheFlagThenStartsWithoutEvent() throws InterruptedException {
        // Passing a Bundle makes this a recreation, so reInit is called inside onCreate. awaitInit
        // then idles the looper, which runs reInit's posted write of 1, so the poll finds the flag
        // set.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(new Bundle()).get();
        assertTrue(calls().contains("YDUniAdSDK: reInit"));
        awaitInit();
        assertEquals(1, SimplePreference.getInt(Consts.KEY_IS_OK, 0, activity));
        assertEquals(0, count("Analytics: event"));
    }

    @Test
    public void recreationStartsAndReportsWhenFlagNeverComesBack() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).create(new Bundle());
        // -1 rather than the default 0 shows that onCreate stored -1, and nothing has set it back
        // yet.
        assertEquals(-1, SimplePreference.getInt(Consts.KEY_IS_OK, 0, RuntimeEnvironment.getApplication()));
        // The main looper does not run, so the SDK's flag stays -1 for the whole poll.
        Thread.sleep(12500);
        // The poll has ended by now, but the start it posts cannot run until awaitInit idles the
        // looper.
        assertFalse(calls().contains("YDSDK: init"));
        awaitInit();
        // Exactly one request-ad-config event is expected when the flag never returned to 1.
        assertEquals(1, count("Analytics: event " + TDEventContans.TD_EVENT_REQUEST_AD_CONFIG));
    }

    @Test
    public void signInResultIsReportedOnlyForCodesFourAndFive() throws InterruptedException {
        MainActivity activity = launch().get();
        // With the default code 5, the first launch reports status 0. The line reads "AdManager:
        // doLoginReport <name> 0 not signed in", so splitting on spaces puts the name at index 2.
        assertEquals(1, count("AdManager: doLoginReport"));
        String report = calls().stream().filter(c -> c.startsWith("AdManager:")).findFirst().get();
        assertTrue(report.endsWith(" 0 not signed in"));
        String name = report.split(" ")[2];

        // Code 4 adds a second report, with status 1, under the same name.
        YDSDK.getInstance().setSignInCode(4);
        YDSDK.getInstance().init(activity);
        assertEquals(2, count("AdManager: doLoginReport"));
        assertEquals(1, count("AdManager: doLoginReport " + name + " 1"));

        // Code 3 adds no report: the count stays at 2.
        YDSDK.getInstance().setSignInCode(3);
        YDSDK.getInstance().init(activity);
        assertEquals(2, count("AdManager: doLoginReport"));
    }

    @Test
    public void lifecycleReachesBothSdksAndDestroyRemovesFloatingView() throws InterruptedException {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        controller.pause().stop().restart().resume().newIntent(new Intent());
        activity.onActivityResult(7, 0, null);
        activity.onRequestPermissionsResult(9, new String[0], new int[0]);
        for (String call : new String[]{"YDSDK: onStart", "YDSDK: onResume", "YDSDK: onPause", "YDSDK: onStop",
                "YDSDK: onRestart", "YDSDK: onNewIntent", "YDSDK: onActivityResult", "YDSDK: onRequestPermissionResult 9",
                "YDUniAdSDK: onStart", "YDUniAdSDK: onResume", "YDUniAdSDK: onPause", "YDUniAdSDK: onStop"}) {
            assertTrue(call, count(call) >= 1);
        }
        // Two onStart calls are expected: one from setup and one after restart.
        assertEquals(2, count("YDSDK: onStart"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        controller.pause().stop().destroy();
        assertEquals(1, count("YDSDK: onDestroy"));
        assertEquals(1, count("YDUniAdSDK: onDestory"));
        // onDestory on the ad SDK destroys the floating helper, so only the player view remains.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void backgroundMusicFollowsStoredSettingAndIsReleased() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity.checkBgMusic(app);
        // With nothing stored, music stays off.
        assertFalse(MainActivity.bgMusicOn);
        // Writes true under the hidden key in a preference file whose name starts with the package
        // name. The activity created next then turns music on.
        app.getSharedPreferences(app.getPackageName() + decrypt_string.decrypt(
                new int[]{
                        6974, 16,
                        72, 12,
                        16, 78,
                        82, 95,
                        71, 91,
                        76, 78,
                        76, 91,
                        88, 77}), Context.MODE_PRIVATE).edit().putBoolean(decrypt_string.decrypt(
                new int[]{
                        47548, 222,
                        219, 209,
                        201, 207,
                        213, 223}), true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.bgMusicOn);
        // The asset is missing here: opening it fails inside startMusic, which catches it.
        assertNotNull(player());
        // Pausing releases the player, resuming makes a new one, and stopping after a pause leaves
        // none.
        controller.pause();
        assertNull(player());
        controller.resume();
        assertNotNull(player());
        controller.pause().stop();
        assertNull(player());
        // A start straight away followed by a stop still ends with no player.
        MainActivity.startMusic(app);
        MainActivity.stopMusic(app);
        assertNull(player());
    }

    /**
     * Reads the private static field by reflection; get(null) works because the field belongs to
     * the class, not an instance.
     */
    private static Object player() throws Exception {
        Field field = MainActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void touchesReachTheAdSdk() throws InterruptedException {
        MainActivity activity = launch().get();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 20, 0));
        }
        assertEquals(3, count("YDUniAdSDK: onScreenTouchEventXY 10.0 20.0"));
        // Down through onUserInteraction, move directly.
        assertEquals(2, count("YDUniAdSDK: onScreenTouchEvent"));
        // Calling onUserInteraction directly adds the third plain touch call, with no event.
        activity.onUserInteraction();
        assertEquals(3, count("YDUniAdSDK: onScreenTouchEvent"));
    }

    @Test
    public void backRunsExitOnMainThreadAndKeysAreAnswered() throws InterruptedException {
        MainActivity activity = launch().get();
        // Volume up is not consumed on key down and is answered on key up, but no exit is posted.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(0, count("YDSDK: runOnMainThread"));
        // Only releasing back posts the exit through runOnMainThread.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, count("YDSDK: runOnMainThread"));
        // The posted exit has not run yet, because the main looper has not been idled.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the exit: the game asks isSupport once, and exit finishes the activity that
        // init was given.
        assertEquals(1, count("YDUser: isSupport"));
        assertTrue(activity.isFinishing());
    }
}
