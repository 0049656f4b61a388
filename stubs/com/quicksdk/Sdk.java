/*
 * Stand-in for the QuickSDK channel SDK (a sign-in and billing service, not rebuilt here):
 * init answers through the init notifier, exit through the exit notifier; the lifecycle calls
 * do nothing.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;

/**
 * init succeeds or fails at once on the caller's thread, judged only on whether the product code
 * and key are non-empty, and exit reports success at once; the real SDK initialises the channel's
 * own SDK, and its lifecycle calls pass through to that channel.
 */
public class Sdk {

    private static Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        InitNotifier notifier = QuickSDK.getInstance().initNotifier;
        if (notifier == null) {
            return;
        }
        if (productCode != null && !productCode.isEmpty() && productKey != null && !productKey.isEmpty()) {
            notifier.onSuccess();
        } else {
            notifier.onFailed("empty product code or key", "");
        }
    }

    public void exit(Activity activity) {
        ExitNotifier notifier = QuickSDK.getInstance().exitNotifier;
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
