/*
 * Runs the whole start chain once and prints each screen for a person to watch, rather than
 * asserting anything. Every started activity is built and its posted work is run, then the next
 * started intent is followed until none remains. For the game screen it also prints the URL its
 * player loaded.
 */
package org.egret.launcher.lqwzfbqs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import verifyserver.VerifyServer;

/**
 * The app's start, with Robolectric as the Android host: starts the verification stand-in and
 * points verify.endpoint at it, launches the manifest's launcher activity and follows each
 * activity that the app starts. Run with: mvn -q test -Dtest=StartApp [-Dquicksdk.channelType=24]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        VerifyServer server = new VerifyServer();
        System.setProperty("verify.endpoint", server.endpoint());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The chain ends when getNextStartedActivity returns null.
            while (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                // Idling runs posted work, such as the splash's handover to onSplashStop, which
                // starts the next activity.
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("screen: " + screen.getSimpleName() + (activity.isFinishing() ? " (finished)" : " (showing)"));
                if (activity instanceof MainActivity) {
                    Object player = ReflectionHelpers.getField(activity, "nativeAndroid");
                    System.out.println("player loaded: " + ReflectionHelpers.getField(player, "url"));
                }
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            // The server stops even when an activity fails to build.
            server.stop();
        }
    }
}
