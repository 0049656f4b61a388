package org.egret.launcher.lqwzfbqs;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Static pass-throughs to the QuickSDK singletons. This class keeps no state, so every call
 * reaches the SDK immediately and arguments are forwarded without checks; a null goes straight to
 * the SDK.
 */
public class QuickSDK_Manager {

    /**
     * QuicksdK初始化
     *
     * @param activity The Activity
     */
    public static void init(Activity activity) {
        // Product code and key are sent to the SDK exactly as written here.
        Sdk.getInstance().init(activity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
    }

    /**
     * QuicksdK 用户注销
     *
     * @param activity The Activity
     */
    public static void logout(Activity activity) {
        User.getInstance().logout(activity);
    }

    /**
     * QuicksdK 用户登陆
     *
     * @param activity The Activity
     */
    public static void login(Activity activity) {
        User.getInstance().login(activity);
    }

    /**
     * QuicksdK 退出
     *
     * @param activity The Activity
     */
    public static void exit(Activity activity) {
        Sdk.getInstance().exit(activity);
    }


    /**
     * QuicksdK 是否展示退出弹窗
     *
     * @return True or False
     */
    public static boolean isShowExitDialog() {
        return QuickSDK.getInstance().isShowExitDialog();
    }


    /**
     * QuicksdK 角色信息
     *
     * @param activity     The Activity
     * @param data         The GameRoleInfo
     * @param isCreateRole The isCreateRole
     */
    public static void setGameRoleInfo(Activity activity, GameRoleInfo data, boolean isCreateRole) {
        // isCreateRole is forwarded unchanged along with the role data.
        User.getInstance().setGameRoleInfo(activity, data, isCreateRole);
    }

    /**
     * QuicksdK 支付
     *
     * @param activity The Activity
     * @param data     The OrderInfo
     * @param role     The GameRoleInfo
     */
    public static void pay(Activity activity, OrderInfo data, GameRoleInfo role) {
        // Order and role are passed as given; no validation or retry happens in this wrapper.
        Payment.getInstance().pay(activity, data, role);
    }

    /**
     * QuicksdK 设置初始化监听
     *
     * @param initNotifier The InitNotifier
     */
    public static void setInitNotifier(InitNotifier initNotifier) {
        // Each notifier setter hands its listener straight to the QuickSDK singleton; nothing is
        // kept in this class.
        QuickSDK.getInstance().setInitNotifier(initNotifier);
    }

    /**
     * QuicksdK 设置登陆监听
     *
     * @param loginNotifier The LoginNotifier
     */
    public static void setLoginNotifier(LoginNotifier loginNotifier) {
        QuickSDK.getInstance().setLoginNotifier(loginNotifier);
    }

    /**
     * QuicksdK 设置注销监听
     *
     * @param logoutNotifier The LogoutNotifier
     */
    public static void setLogoutNotifier(LogoutNotifier logoutNotifier) {
        QuickSDK.getInstance().setLogoutNotifier(logoutNotifier);
    }

    /**
     * QuicksdK 设置切换账号监听
     *
     * @param switchAccountNotifier The SwitchAccountNotifier
     */
    public static void setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
        QuickSDK.getInstance().setSwitchAccountNotifier(switchAccountNotifier);
    }

    /**
     * QuicksdK 设置支付监听
     *
     * @param payNotifier The PayNotifier
     */
    public static void setPayNotifier(PayNotifier payNotifier) {
        QuickSDK.getInstance().setPayNotifier(payNotifier);
    }

    /**
     * QuicksdK 设置退出监听
     *
     * @param exitNotifier The ExitNotifier
     */
    public static void setExitNotifier(ExitNotifier exitNotifier) {
        QuickSDK.getInstance().setExitNotifier(exitNotifier);
    }

    /**
     * QuicksdK onActivityResult
     */
    public static void onActivityResult(Activity activity,int requestCode,int resultCode,Intent data) {
        // Call from the hosting activity's onActivityResult, passing its request code, result code
        // and Intent through untouched.
        Sdk.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }

    /**
     * QuicksdK 生命周期
     **/


    public static void onNewIntent(Intent intent) {
        // Each lifecycle method below should be called from the matching callback of the hosting
        // activity, with that activity, so the SDK sees the same lifecycle.
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    public static void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    public static void onPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    public static void onRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    public static void onStart(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }

    public static void onCreate(Activity activity) {
        Sdk.getInstance().onCreate(activity);
    }

    public static void onResume(Activity activity) {
        Sdk.getInstance().onResume(activity);
    }



}
