/*
 * Base for the app's Robolectric tests. Each test gets a new local verification server, whose
 * endpoint goes into the verify.endpoint property; afterwards the server stops, and every property
 * and singleton the tests touch is reset. The helpers start the app through its launcher intent
 * and reach the game player inside MainActivity by reflection. Through the player they send
 * messages as the game and read what was sent back. Other helpers wait for the background login
 * answer and trap System.exit.
 */
package org.egret.launcher.lqwzfbqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.Payment;

import org.egret.launcher.lqwzfbqs.util.SPDataUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import verifyserver.VerifyServer;

/** Runs the app as Android starts it, with the verification stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    VerifyServer server;
    Application app;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so a test that stops it affects only itself.
        server = new VerifyServer();
        System.setProperty("verify.endpoint", server.endpoint());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void reset() {
        server.stop();
        // The tests and the QuickSDK classes read these system properties. Clearing them brings
        // back channel type 0 and no SDK exit dialog for the next test.
        for (String key : new String[]{"verify.endpoint", "quicksdk.channelType", "quicksdk.uid", "quicksdk.showExitDialog"}) {
            System.clearProperty(key);
        }
        // Payment is a static singleton, so a paying switch left on would carry over into later
        // tests.
        Payment.getInstance().setPaysForTest(false);
        // SPDataUtils keeps the first Application's preferences; the next test has a new one.
        ReflectionHelpers.setStaticField(SPDataUtils.class, "sp", null);
    }

    /** Launches the manifest's launcher activity and returns the activity that it starts. */
    Intent launch(int channelType) {
        // Extend.getChannelType reads this property on each call, so the value takes effect for
        // this launch.
        System.setProperty("quicksdk.channelType", String.valueOf(channelType));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup creates, starts and resumes the splash. Its onCreate posts onSplashStop to the
        // main looper, and the idle below runs it, which starts the next activity.
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started intent off the application's queue, or null if nothing was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    ActivityController<MainActivity> startGame(int channelType) {
        Intent next = launch(channelType);
        // Fails when the launch led elsewhere, such as to the privacy page for a channel that
        // still needs consent.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    void grantPermissions() {
        // Granting both ahead of time lets the second init message log in without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Object player(Activity activity) {
        // nativeAndroid is the activity's game player; the tests read its fields and call its
        // methods by reflection.
        return ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    /** The game's JavaScript sending a message to native. */
    static void js(Activity activity, String message) {
        // Calls the player's callFromGame as the game would, on the sendToNative interface, with
        // the message text.
        ReflectionHelpers.callInstanceMethod(player(activity), "callFromGame",
                ReflectionHelpers.ClassParameter.from(String.class, "sendToNative"),
                ReflectionHelpers.ClassParameter.from(String.class, message));
    }

    /** Waits for the login thread to hand the verification answer to the UI thread, and runs it. */
    static void awaitVerification() throws InterruptedException {
        // Polls every 10 ms for up to 1000 rounds, about ten seconds, while the main looper has
        // nothing queued. The login thread posting its answer ends the wait early. If nothing
        // comes, idle still runs and the caller simply sees no new message.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What native sent to the game, each as "interface json". */
    static List<String> sent(Activity activity) {
        // A copy, so messages sent later do not change a list a test already holds.
        return new ArrayList<>(ReflectionHelpers.<List<String>>getField(player(activity), "sentToGame"));
    }

    /** Runs an action that ends the process, stopping it at System.exit. */
    static void expectExit(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // This manager allows every permission except exit, which is why restoring the previous
        // manager in finally is itself allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown out of System.exit, so the action stops there and the exit status ends up
                // in the message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which the SecurityException catch does not take.
            fail("the process did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
