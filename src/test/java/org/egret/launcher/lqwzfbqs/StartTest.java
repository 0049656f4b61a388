/*
 * Checks where a launch leads. Channels 0 and 32 go straight to MainActivity, while channels 24,
 * 15, 17 and 23 go to PrivacyActivity until agree_privacy is 1 in PERMANENT. Agree saves 1 and
 * opens the game. Reject ends the process with status 0 and saves nothing, so the next launch
 * shows the privacy page again.
 */
package org.egret.launcher.lqwzfbqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.egret.launcher.lqwzfbqs.util.SPDataUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Launch, the privacy gate and the privacy page's two answers. */
public class StartTest extends AppTestBase {

    @Test
    public void launchOpensGameAndFinishesSplash() {
        Intent next = launch(0);
        // The manifest's Application is GameApplication, and a fresh install reads consent as 0.
        assertTrue(app instanceof GameApplication);
        assertEquals(0, SPDataUtils.getInstance().getAgreePrivacy());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyChannelsOpenPrivacyUntilAgreed() {
        for (int channel : new int[]{24, 15, 17, 23}) {
            assertEquals(PrivacyActivity.class.getName(), launch(channel).getComponent().getClassName());
        }
        assertEquals(MainActivity.class.getName(), launch(32).getComponent().getClassName());
        SPDataUtils.getInstance().saveAgreePrivacyData(1);
        assertEquals(MainActivity.class.getName(), launch(24).getComponent().getClassName());
    }

    @Test
    public void agreeSavesConsentAndOpensGame() {
        // launch(24) returns the privacy intent, and building it gives the page whose buttons are
        // clicked.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, launch(24)).setup().get();
        privacy.findViewById(R.id.agree).performClick();
        assertTrue(privacy.isFinishing());
        assertEquals(1, app.getSharedPreferences("PERMANENT", 0).getInt("agree_privacy", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launch(24).getComponent().getClassName());
    }

    @Test
    public void rejectEndsProcessWithoutSaving() {
        final PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, launch(24)).setup().get();
        // Reject calls System.exit(0); expectExit turns that into an exception, so the test can
        // check what follows.
        expectExit(() -> privacy.findViewById(R.id.reject).performClick());
        assertTrue(privacy.isFinishing());
        assertFalse(app.getSharedPreferences("PERMANENT", 0).contains("agree_privacy"));
        assertEquals(PrivacyActivity.class.getName(), launch(24).getComponent().getClassName());
    }
}
