/*
 * Tests MainActivity end to end. Each test starts the game through AppTestBase, then plays one of
 * three parts: the game's JavaScript through js, the QuickSDK through its singletons, or a person
 * through key events. It then checks the messages sent back to the game, the objects handed to the
 * SDK and the activity's state. Private fields are read by reflection through field. Messages to
 * the game are checked with json, which splits the "interface json" form that sent returns.
 */
package org.egret.launcher.lqwzfbqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.egret.launcher.lqwzfbqs.util.SPDataUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.mockito.Mockito;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** MainActivity's jobs, driven by the game's messages, the SDK and a person's keys. */
public class GameTest extends AppTestBase {

    /**
     * Shared by the role reports and PAY. roleLevel is a JSON number, while the other values are
     * strings.
     */
    private static final String ROLE = "\"serverId\":\"s1\",\"serverName\":\"One\",\"roleName\":\"Hero\",\"roleId\":\"r9\",\"roleLevel\":12";
    private static final String PAY = "{\"type\":\"pay\"," + ROLE + ",\"vipLevel\":\"3\",\"cpOrderId\":\"o-1\","
            + "\"productName\":\"Gems\",\"money\":6,\"shopId\":\"g6\",\"channelShopId\":\"c6\",\"callBackStr\":\"cb\"}";

    private MainActivity game(int channelType) {
        return startGame(channelType).get();
    }

    /** Two "init" messages from the game with both permissions granted: the second logs in. */
    private MainActivity loggedIn(int channelType) throws InterruptedException {
        grantPermissions();
        MainActivity activity = game(channelType);
        js(activity, "{\"type\":\"init\"}");
        js(activity, "{\"type\":\"init\"}");
        awaitVerification();
        return activity;
    }

    /**
     * Splits at the first space: "sendToJS {...}" checks sendToJS and parses the rest, so an
     * interface name must contain no space.
     */
    private static JSONObject json(String sent, String expectedInterface) throws Exception {
        assertEquals(expectedInterface, sent.substring(0, sent.indexOf(' ')));
        return new JSONObject(sent.substring(sent.indexOf(' ') + 1));
    }

    private static <T> T field(Object target, String name) {
        return ReflectionHelpers.getField(target, name);
    }

    /**
     * The stream autoflushes, and System.out is put back even if the action throws.
     */
    private static String stdout(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void key(Activity activity, int keyCode) {
        // Only ACTION_DOWN is sent; the idle that follows runs whatever the key handling posted to
        // the main looper.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameStartInitsSdkAndShowsPlayer() {
        MainActivity activity = game(0);
        Object player = player(activity);
        // After start the test expects sdkInitTag to be 1, the URL for channel 0, exactly these
        // four interface names, and the player's root layout as the first child of the content
        // view.
        assertEquals(1, (int) field(activity, "sdkInitTag"));
        assertEquals("https://slg.gamehost.example/lqapk", field(player, "url"));
        Map<String, ?> interfaces = field(player, "interfaces");
        assertEquals(Set.of("sendToNative", "@onError", "@onState", "@onJSError"), interfaces.keySet());
        assertSame(field(player, "rootFrameLayout"), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void hwChannelsLoadHwUrl() {
        // Consent is saved first. StartTest shows these channels otherwise open the privacy page,
        // and startGame asserts that MainActivity comes next.
        SPDataUtils.getInstance().saveAgreePrivacyData(1);
        for (int channel : new int[]{24, 17, 15, 23}) {
            assertEquals("https://slg.gamehost.example/lqhwapk", field(player(game(channel)), "url"));
        }
    }

    @Test
    public void secondInitLogsInWithVerifiedUser() throws Exception {
        grantPermissions();
        MainActivity activity = game(0);
        js(activity, "{\"type\":\"init\"}");
        // The first init alone sends nothing to the game.
        assertTrue(sent(activity).isEmpty());
        js(activity, "{\"type\":\"init\"}");
        // The UI thread does not wait for the server; the answer is handled when it comes.
        assertTrue(sent(activity).isEmpty());
        awaitVerification();
        List<String> sent = sent(activity);
        assertEquals(1, sent.size());
        JSONObject login = json(sent.get(0), "sendToJS");
        assertEquals("login", login.getString("type"));
        assertEquals("01001", login.getString("userId"));
        assertEquals("player", login.getString("username"));
        // The login carries a non-empty sign alongside the verified id and name.
        assertFalse(login.getString("sign").isEmpty());
    }

    @Test
    public void permissionAnswerOrOldTargetLogsIn() throws Exception {
        // No permissions are granted in this loop, so the second init asks for both with request
        // code 1 and waits. A denial logs in just as a grant does.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            MainActivity activity = game(0);
            js(activity, "{\"type\":\"init\"}");
            js(activity, "{\"type\":\"init\"}");
            assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertTrue(sent(activity).isEmpty());
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            // The answer array has one entry per requested permission, and both entries are the
            // same.
            activity.onRequestPermissionsResult(1, asked, new int[]{answer, answer});
            awaitVerification();
            assertEquals("login", json(sent(activity).get(0), "sendToJS").getString("type"));
        }
        // A target below API 23 gets its permissions at install and is never asked.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.targetSdkVersion = 22;
        MainActivity activity = game(0);
        js(activity, "{\"type\":\"init\"}");
        js(activity, "{\"type\":\"init\"}");
        awaitVerification();
        assertEquals("login", json(sent(activity).get(0), "sendToJS").getString("type"));
    }

    @Test
    public void failedVerificationSendsNoLogin() throws Exception {
        // With quicksdk.uid empty, no login is sent. None is sent either when the server is down,
        // and then awaitVerification runs its full wait of about ten seconds.
        System.setProperty("quicksdk.uid", "");
        assertTrue(sent(loggedIn(0)).isEmpty());
        System.clearProperty("quicksdk.uid");
        server.stop();
        assertTrue(sent(loggedIn(0)).isEmpty());
    }

    @Test
    public void payBuildsOrderAndReportsUnpaid() {
        MainActivity activity = game(0);
        // The output is captured because the unpaid answer from Payment is expected to show up as
        // printed text.
        String out = stdout(() -> js(activity, PAY));
        assertSame(activity.orderInfo, field(Payment.getInstance(), "orderInfo"));
        // count is expected to be ten times money, so money 6 gives 60. amount keeps 6.0, and
        // goodsID takes shopId.
        assertEquals(60, (int) field(activity.orderInfo, "count"));
        assertEquals(6.0, field(activity.orderInfo, "amount"), 0);
        assertEquals("g6", field(activity.orderInfo, "goodsID"));
        // roleLevel arrives as the number 12 and is expected in the role as the string "12".
        assertEquals("12", field(activity.roleInfo, "gameUserLevel"));
        assertTrue(out.contains("支付失败"));
        // Payment keeps this switch across tests; AppTestBase.reset turns it back off.
        Payment.getInstance().setPaysForTest(true);
        assertTrue(stdout(() -> js(activity, PAY)).contains("支付成功"));
    }

    @Test
    public void payRules() {
        // On channels 29 and 43, goodsID comes from channelShopId instead of shopId.
        for (int channel : new int[]{29, 43}) {
            MainActivity activity = game(channel);
            js(activity, PAY);
            assertEquals("c6", field(activity.orderInfo, "goodsID"));
        }
        MainActivity activity = game(0);
        // Without a shopId key the order is not handed to Payment. Payment still holds the order
        // from an earlier pay, not this activity's.
        js(activity, PAY.replace("\"shopId\"", "\"shop\""));
        assertNotSame(activity.orderInfo, field(Payment.getInstance(), "orderInfo"));
    }

    @Test
    public void roleReportsReachSdk() {
        MainActivity activity = game(0);
        User user = User.getInstance();
        // Seconds, the unit expected in roleCreateTime.
        long before = System.currentTimeMillis() / 1000;
        js(activity, "{\"type\":\"createRole\"," + ROLE + ",\"vip\":\"2\"}");
        assertTrue(field(user, "createRole"));
        Object created = field(user, "gameRoleInfo");
        assertEquals("r9", field(created, "gameRoleID"));
        long time = Long.parseLong(field(created, "roleCreateTime"));
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
        // Each later report replaces gameRoleInfo with a new object and clears the createRole
        // flag.
        for (String type : new String[]{"enterServer", "levelUp"}) {
            Object previous = field(user, "gameRoleInfo");
            js(activity, "{\"type\":\"" + type + "\"," + ROLE + ",\"vip\":\"2\"}");
            assertNotSame(previous, field(user, "gameRoleInfo"));
            assertFalse(field(user, "createRole"));
        }
        // Role reports send nothing back to the game.
        assertTrue(sent(activity).isEmpty());
    }

    @Test
    public void enterServerShowsLogoutOnChannel32AndMissingKeySkipsReport() throws Exception {
        MainActivity activity = game(32);
        js(activity, "{\"type\":\"enterServer\"," + ROLE + ",\"vip\":\"2\"}");
        // On channel 32, entering a server sends showLogout through its own interface.
        assertEquals("showLogout", json(sent(activity).get(0), "sendToJSShowLogout").getString("type"));
        Object reported = field(User.getInstance(), "gameRoleInfo");
        // This levelUp lacks the vip key, so nothing is reported and the SDK keeps the same role
        // object.
        js(activity, "{\"type\":\"levelUp\"," + ROLE + "}");
        assertSame(reported, field(User.getInstance(), "gameRoleInfo"));
    }

    @Test
    public void copyPutsTextOnClipboard() {
        MainActivity activity = game(0);
        js(activity, "{\"type\":\"copy\",\"data\":\"invite-42\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logoutReloadsAndLogsInAgain() throws Exception {
        // loggedIn already sent one login, so the four expected messages are that login, two
        // reloads and a new login.
        MainActivity activity = loggedIn(0);
        js(activity, "{\"type\":\"logout\"}");
        awaitVerification();
        List<String> sent = sent(activity);
        assertEquals(4, sent.size());
        assertEquals("reload", json(sent.get(1), "sendToJSReload").getString("type"));
        assertEquals("reload", json(sent.get(2), "sendToJSReload").getString("type"));
        assertEquals("login", json(sent.get(3), "sendToJS").getString("type"));
    }

    @Test
    public void switchAccountReloadsAndLogsInNewUser() throws Exception {
        MainActivity activity = game(32);
        // The expected user id is the channel type followed by the SDK uid: channel 32 and uid
        // 2002 give 322002.
        User.getInstance().switchAccount(activity, "2002", "other");
        awaitVerification();
        List<String> sent = sent(activity);
        assertEquals("reload", json(sent.get(0), "sendToJSReload").getString("type"));
        JSONObject login = json(sent.get(1), "sendToJS");
        assertEquals("322002", login.getString("userId"));
        assertEquals("other", login.getString("username"));
    }

    @Test
    public void backKeyExitsThroughSdkOrLocalDialog() {
        // With the channel's own exit dialog enabled, back finishes the activity and shows no
        // local dialog.
        System.setProperty("quicksdk.showExitDialog", "true");
        MainActivity withSdkDialog = game(0);
        key(withSdkDialog, KeyEvent.KEYCODE_BACK);
        assertTrue(withSdkDialog.isFinishing());

        System.clearProperty("quicksdk.showExitDialog");
        MainActivity activity = game(0);
        key(activity, KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The positive button keeps playing: the dialog closes and the activity stays.
        Button stay = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("好吧", stay.getText().toString());
        stay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        key(activity, KeyEvent.KEYCODE_BACK);
        // The neutral button quits: the activity finishes and the process exits with status 0,
        // which expectExit traps.
        Button quit = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("一会再玩", quit.getText().toString());
        expectExit(() -> {
            quit.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeKeysChangeMusicVolume() {
        MainActivity activity = game(0);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Each volume key moves the music stream by one step: 5 goes up to 6, then down twice to
        // 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        key(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        key(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void lifecycleReachesPlayerAndSdk() {
        // Sdk is a static singleton, so a spy goes into its instance field, and the original is
        // put back in finally for the other tests.
        Sdk original = Sdk.getInstance();
        Sdk sdk = Mockito.spy(original);
        ReflectionHelpers.setStaticField(Sdk.class, "instance", sdk);
        try {
            ActivityController<MainActivity> controller = startGame(0);
            MainActivity activity = controller.get();
            controller.pause();
            assertTrue(field(player(activity), "paused"));
            verify(sdk).onPause(activity);
            controller.stop().restart().resume();
            assertFalse(field(player(activity), "paused"));
            verify(sdk).onStop(activity);
            verify(sdk).onRestart(activity);
            // Twice each: once during setup and once after restart.
            verify(sdk, Mockito.times(2)).onStart(activity);
            verify(sdk, Mockito.times(2)).onResume(activity);
            controller.newIntent(new Intent());
            verify(sdk).onNewIntent(any(Intent.class));
            Intent data = new Intent();
            activity.onActivityResult(7, Activity.RESULT_OK, data);
            verify(sdk).onActivityResult(activity, 7, Activity.RESULT_OK, data);
            controller.pause().stop().destroy();
            verify(sdk).onDestroy(activity);
        } finally {
            ReflectionHelpers.setStaticField(Sdk.class, "instance", original);
        }
    }

    @Test
    public void unknownTypeOrBadJsonChangesNothing() throws Exception {
        MainActivity activity = loggedIn(0);
        List<String> before = sent(activity);
        js(activity, "{\"type\":\"dance\"}");
        js(activity, "not json");
        js(activity, "{\"data\":\"no type\"}");
        // An unknown type, text that is not JSON and a message without a type are all ignored,
        // leaving only the first login.
        assertEquals(before, sent(activity));
        assertEquals(1, before.size());
    }
}
