/*
 * Stand-in for the QuickSDK channel SDK (a sign-in and billing service, not rebuilt here).
 * login signs in the user of the settings quicksdk.uid and quicksdk.userName (system properties,
 * defaults 1001 and player) with a fresh token; switchAccount is the person's account switch in
 * the SDK's menu.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.UUID;

public class User {

    private static final User instance = new User();

    /** The signed-in user, null when nobody is signed in. */
    UserInfo userInfo;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        userInfo = signIn(System.getProperty("quicksdk.uid", "1001"), System.getProperty("quicksdk.userName", "player"));
        LoginNotifier notifier = QuickSDK.getInstance().loginNotifier;
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }

    public void logout(Activity activity) {
        userInfo = null;
        LogoutNotifier notifier = QuickSDK.getInstance().logoutNotifier;
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.createRole = isCreateRole;
    }

    /** A person switching to another account in the SDK's own menu. */
    public void switchAccount(Activity activity, String uid, String userName) {
        userInfo = signIn(uid, userName);
        SwitchAccountNotifier notifier = QuickSDK.getInstance().switchAccountNotifier;
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }

    private UserInfo signIn(String uid, String userName) {
        return new UserInfo(uid, userName, UUID.randomUUID().toString());
    }
}
