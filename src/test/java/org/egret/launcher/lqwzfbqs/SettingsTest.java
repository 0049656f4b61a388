/*
 * Checks SPDataUtils in two ways. Its named getters return defaults until the matching keys are
 * saved, and its typed saves land in the shared preferences file PERMANENT. Each test starts with
 * empty preferences, because AppTestBase clears the cached preferences between tests.
 */
package org.egret.launcher.lqwzfbqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.egret.launcher.lqwzfbqs.util.SPDataUtils;
import org.junit.Test;

/** SPDataUtils, the settings store that GameApplication opens. */
public class SettingsTest extends AppTestBase {

    @Test
    public void namedReadsGiveDefaultsUntilSaved() {
        SPDataUtils settings = SPDataUtils.getInstance();
        assertFalse(settings.getLoginStatus());
        assertEquals("", settings.getNickName());
        assertEquals(0, settings.getUserId());
        assertEquals("", settings.getUserAccount());
        assertEquals("", settings.getUserPassword());
        assertEquals(0, settings.getAgreePrivacy());

        // The named getters read these keys: loginStatus, user_nickname, user_id, user_account and
        // user_password. Privacy consent has its own setter.
        settings.saveBoolean("loginStatus", true);
        settings.saveString("user_nickname", "Ann");
        settings.saveInt("user_id", 7);
        settings.saveString("user_account", "ann01");
        settings.saveString("user_password", "secret");
        settings.saveAgreePrivacyData(1);
        assertTrue(settings.getLoginStatus());
        assertEquals("Ann", settings.getNickName());
        assertEquals(7, settings.getUserId());
        assertEquals("ann01", settings.getUserAccount());
        assertEquals("secret", settings.getUserPassword());
        assertEquals(1, settings.getAgreePrivacy());
        // clearLogin is expected to reset loginStatus to false.
        settings.clearLogin();
        assertFalse(settings.getBoolean("loginStatus"));
    }

    @Test
    public void valuesPersistInPermanentFile() {
        SPDataUtils settings = SPDataUtils.getInstance();
        settings.saveString("s", "text");
        settings.saveInt("i", 3);
        settings.saveBoolean("b", true);
        settings.saveLong("l", 1234567890123L);
        // Reading the file directly shows the values were written to PERMANENT, opened in private
        // mode 0.
        SharedPreferences file = app.getSharedPreferences("PERMANENT", 0);
        assertEquals("text", file.getString("s", null));
        assertEquals(3, file.getInt("i", 0));
        assertTrue(file.getBoolean("b", false));
        assertEquals(1234567890123L, file.getLong("l", 0));
        // For a missing key, each typed getter returns the default it was given.
        assertEquals("none", settings.getString("missing", "none"));
        assertEquals(-1, settings.getInt("missing", -1));
        assertTrue(settings.getBoolean("missing", true));
    }
}
