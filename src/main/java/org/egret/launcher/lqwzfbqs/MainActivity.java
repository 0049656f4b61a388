/*
 * Hosts an Egret native game view and connects it to the QuickSDK channel SDK. The web game sends
 * JSON commands through the sendToNative interface, and this activity turns them into login,
 * payment, role reports, clipboard copies and logout. SDK setup registers an init callback first,
 * and only a successful init sets sdkInitTag and registers the login, logout, switch-account, pay
 * and exit callbacks. Login starts after a second call to init() passes the runtime permission
 * check. Each login result is verified by an HTTP GET on a worker thread before a "login" message
 * is pushed back to the game. The overridden lifecycle callbacks are forwarded to
 * QuickSDK_Manager.
 */
package org.egret.launcher.lqwzfbqs;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * 日志标签
     */
    private final String TAG = MainActivity.class.getSimpleName();
    private String tips = "by jordan new quickSDK20230113";
    /**
     * Egret runtime, created in onCreate before either early return, so onPause and onResume
     * always find it set.
     */
    private EgretNativeAndroid nativeAndroid;

    /**
     * Login message reused for every successful verification: its fields are overwritten each time
     * and sent with sendToJS. The reload and showLogout notices use separate local JsMessage
     * objects that shadow this name.
     */
    private JsMessage message = new JsMessage();
    /**
     * Counts init() calls only until the first one: it goes from 0 to 1 and is never reset, so
     * every later init() runs checkPermission.
     */
    private int loginTag = 0;
    /**
     * Set to 1 after the SDK init callback succeeds and 0 after it fails. Login is only started
     * while it is 1; otherwise the permission-result handler does nothing, while checkPermission
     * calls sdkInit again.
     */
    private int sdkInitTag = 0;

    /**
     * Game page URL handed to nativeAndroid.initialize, chosen in onCreate from the channel type.
     */
    String gameURL = "";
    /**
     * cdn上的gameurl地址
     */
    String tszrHWUrl = "https://slg.gamehost.example/lqhwapk";
    String tszrUrl = "https://slg.gamehost.example/lqapk";

    /**
     * Role and order of the last payment, rebuilt on every pay command before being passed to
     * QuickSDK_Manager.pay.
     */
    GameRoleInfo roleInfo = null;
    OrderInfo orderInfo = null;

    /**
     * Activity生命周期 等事件。。。。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 初始化QuickSDK
        sdkInit();
        // QuickSDK初始化Activity
        QuickSDK_Manager.onCreate(this);

        /**
         * 部分渠道使用另一个游戏地址
         */
        if (Extend.getInstance().getChannelType() == 24 ||
                Extend.getInstance().getChannelType() == 17 ||
                Extend.getInstance().getChannelType() == 15 ||
                Extend.getInstance().getChannelType() == 23) {
            // Channel types 24, 17, 15 and 23 load tszrHWUrl and any other type loads tszrUrl; for
            // example, type 17 gives tszrHWUrl and type 29 gives tszrUrl.
            gameURL = tszrHWUrl;
        } else {
            gameURL = tszrUrl;
        }

        nativeAndroid = new EgretNativeAndroid(this);

        // If OpenGL ES 2.0 is missing, onCreate returns before configuring the runtime,
        // registering interfaces or setting a content view, so no game is shown.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        // These runtime settings are assigned before initialize(gameURL) below; immersive mode and
        // cutout use let the game fill the whole screen.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 60;
        nativeAndroid.config.disableNativeRender = true;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        //沉浸式样式
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;

        // The JS-to-native handlers are registered before initialize loads the game page.
        setExternalInterfaces();

        if (!nativeAndroid.initialize(gameURL)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // Only reached when initialization succeeded; the runtime's root layout becomes the whole
        // activity content.
        setContentView(nativeAndroid.getRootFrameLayout());
    }

    // QuickSDK初始化
    private void sdkInit() {
        // 设置初始化回调
        initQkNotifiers();
        // The init notifier is set before init is called, so the init result, success or failure,
        // reaches the callback from initQkNotifiers.
        QuickSDK_Manager.init(this);
    }

    // QuickSDK注销
    private void logout() {
        QuickSDK_Manager.logout(this);
    }

    // QuickSDK退出
    private void exit() {
        // When the channel SDK shows its own exit dialog, it handles the confirmation and its
        // ExitNotifier finishes the activity; otherwise the game's own dialog below is shown.
        if (QuickSDK_Manager.isShowExitDialog()) {
            QuickSDK_Manager.exit(MainActivity.this);
        } else {
            //游戏 退出提示;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("退出确认");
            builder.setMessage("现在还早，要不要再玩一会？");
            builder.setCancelable(true);
            // The positive button has an empty handler, so pressing it only closes the dialog and
            // the game keeps running.
            builder.setPositiveButton("好吧",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            // The neutral button is the one that quits: it finishes the activity and then ends the
            // process with status 0.
            builder.setNeutralButton("一会再玩",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.this.finish();
                            System.exit(0);
                        }
                    });
            builder.show();

        }
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("Egret Launcher", "onKeyDown");
        // Volume keys adjust the music stream and show the system volume bar; Back always goes to
        // exit() instead of the default Back behaviour.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            }

            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            }

            case KeyEvent.KEYCODE_BACK: {
                exit();
                return true;
            }

            default:
                break;
        }

        // Other keys still reach the default handler, but its result is ignored and true is
        // returned, so every key is reported as handled.
        super.onKeyDown(keyCode, event);

        return true;
    }

    /**
     * 接收Html5 发出的消息
     */
    private void setExternalInterfaces() {
        // Receives each JSON string the game sends and dispatches on its "type" field; a type not
        // listed here is ignored.
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {

            @Override
            public void callback(String s) {

                Log.d("13", s);

                try {
                    /**
                     * 游戏内创建角色、角色升级、切换区服 3个时机 给服务器上报；
                     */
                    JSONObject json = new JSONObject(s);
                    // A message that is not JSON, or has no "type", throws JSONException here; the
                    // catch below logs it and nothing is dispatched.
                    String  type = json.getString("type");
                    // Role events pass the whole JSON on, and subRoleInfo reads the type again to
                    // choose how to report it.
                    if (type.equals("levelUp") || type.equals("enterServer") || type.equals("createRole")) {
                        subRoleInfo(json);

                    }else if (type.equals("pay")) {
                        pay(json);
                    }else if (type.equals("init")) {
                        init();
                    }else if (type.equals("copy")) {
                        copy(json);
                    }else if (type.equals("logout")){
                        // This local message shadows the activity's login message, so the reload
                        // notice leaves the stored login data untouched.
                        JsMessage message = new JsMessage();
                        message.setSign("");
                        message.setUserId("");
                        message.setUsername("");
                        message.setTimestamp("");
                        message.setType("reload");// 通知js,让游戏重新加载游戏。
                        nativeAndroid.callExternalInterface("sendToJSReload", message.toString());
                        // The reload notice reaches the game before the SDK logout starts; if
                        // logout succeeds, LogoutNotifier sends another reload and calls init().
                        logout();
                    }

                } catch (Exception e) {
                    // Any exception from a handler, such as a missing JSON key, is logged here and
                    // the message is dropped.
                    e.printStackTrace();
                }
            }
        });

        // Runtime error, state and JS error events are only logged at error level.
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });
    }

    /**
     * 首次调用只计数，之后检查权限并登录
     */
    private void init() {
        // Example: the first call moves loginTag from 0 to 1 and does nothing else; the second and
        // every later call run the permission check, which leads to login.
        if(loginTag != 0) {
            checkPermission();
        } else {
            loginTag++;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one used by checkPermission; other codes get only the base class
        // handling.
        if (requestCode == 1) {
            //检查权限
            boolean hasPermission = true;
            // Stops at the first denied permission; an empty grantResults leaves hasPermission
            // true.
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
            // Both outcomes lead to the same action, and only the log text differs: login starts
            // if SDK init succeeded, and nothing happens if it did not.
            if (hasPermission) {
                //权限都授权了
                Log.e("---err", "权限都授权了");
                if (sdkInitTag == 1){
                    QuickSDK_Manager.login(this);
                }
            } else {
                Log.e("---err", "所需权限未授权，直接进入应用");
                //所需权限未授权，直接进入应用
                if (sdkInitTag == 1){
                    QuickSDK_Manager.login(this);
                }
            }
        }
    }

    /**
     * 接收Html5 发出的支付消息
     */
   private void pay(JSONObject json){

        try {
            // Every key read below must be present; a missing one throws, the catch logs it and no
            // payment starts. Both roleInfo and orderInfo are replaced with new objects even when
            // that happens.
            roleInfo = new GameRoleInfo();
            roleInfo.setServerID(json.getString("serverId")); //服务器（区）ID
            roleInfo.setServerName(json.getString("serverName")); //服务器名
            roleInfo.setGameRoleName(json.getString("roleName")); //游戏角色名字
            roleInfo.setGameRoleID(json.getString("roleId")); //游戏角色id  角色 Id
            // roleLevel is read as a number and turned into text here, while subRoleInfo reads it
            // as a string.
            roleInfo.setGameUserLevel(String.valueOf(json.getInt("roleLevel")));  //游戏角色等级
            // Payment reads the VIP level from "vipLevel", while role reports read it from "vip".
            roleInfo.setVipLevel(json.getString("vipLevel")); //当前用户VIP等级//选填
            roleInfo.setGameBalance("0");  //游戏币余额
            roleInfo.setPartyName("");  //工会、帮派名称
            roleInfo.setRoleCreateTime("1473141432");  //角色创建时间

            // 生成订单
            orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(json.getString("cpOrderId")); // 订单号，唯一（如有破损，即丢单情况，CP可根据此订单号查询订单并补发给用户）

            orderInfo.setGoodsName(json.getString("productName")); // 商品名称
            orderInfo.setGoodsDesc(json.getString("productName")); // 商品描述
            // Example: money 6 gives a count of 60 and an amount of 6.
            orderInfo.setCount(json.getInt("money")* 10); //商品数量（金额乘以10）
            orderInfo.setAmount(json.getInt("money")); // 金额
            orderInfo.setGoodsID(json.getString("shopId")); // 对应后台物品id
            orderInfo.setExtrasParams(json.getString("callBackStr")); //此参数在用户支付成功后会回传给CP服务器

           int channelType = Extend.getInstance().getChannelType();
            // For channel types 29 and 43 the goods ID set above is replaced by "channelShopId",
            // so their pay messages must also carry that key or the payment is dropped.
            if(channelType == 29 || channelType == 43) {
                orderInfo.setGoodsID(json.getString("channelShopId")); // 对应后台物品id
            }

            // The outcome arrives through the PayNotifier registered after init, which only logs
            // it.
            QuickSDK_Manager.pay(MainActivity.this, orderInfo, roleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报数据
     *
     */
    public void subRoleInfo(JSONObject json) {

        try {
            // 上报角色信息
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(json.getString("serverId")); //服务器（区）ID
            gameRoleInfo.setServerName(json.getString("serverName")); //服务器名

            gameRoleInfo.setGameRoleName(json.getString("roleName")); //游戏角色名字
            gameRoleInfo.setGameRoleID(json.getString("roleId")); //游戏角色id  角色 Id
            gameRoleInfo.setGameUserLevel(json.getString("roleLevel"));  //游戏角色等级
            gameRoleInfo.setVipLevel(json.getString("vip")); //当前用户VIP等级/选填
            gameRoleInfo.setGameBalance("0");  //游戏币余额
            // Sets the level a second time from the same key, so the value is unchanged.
            gameRoleInfo.setGameUserLevel(json.getString("roleLevel")); //游戏等级
            gameRoleInfo.setPartyName("无敌联盟");  //工会、帮派名称
            gameRoleInfo.setRoleCreateTime("1473141432");  //角色创建时间
            gameRoleInfo.setPartyId("1100"); //工会/帮派 ID/选填
            gameRoleInfo.setGameRoleGender("男"); //性别/选填
            gameRoleInfo.setGameRolePower("38");  //游戏角色战力  //选填
            gameRoleInfo.setPartyRoleId("11"); //所属工会/帮派 角色 ID/选填
            gameRoleInfo.setPartyRoleName("帮主");  //所属工会/帮派 角色 名称/选填
            gameRoleInfo.setProfessionId("38"); //职业 ID/选填
            gameRoleInfo.setProfession("法师");  //职业（剑士、法师、弓箭手）/选填
            gameRoleInfo.setFriendlist("无");  //好友关系列表/选填

            // Only enterServer, levelUp and createRole reach this method, and only createRole
            // passes true as the last argument.
            if(json.getString("type").equals("enterServer")) {
                QuickSDK_Manager.setGameRoleInfo(MainActivity.this, gameRoleInfo, false);

                // 通知js,显示退出按钮
                if (Extend.getInstance().getChannelType() == 32) {
                    // On entering a server, channel type 32 also gets a showLogout notice, sent
                    // through sendToJSShowLogout.
                    JsMessage message = new JsMessage();
                    message.setSign("");
                    message.setUserId("");
                    message.setUsername("");
                    message.setTimestamp("");
                    message.setType("showLogout");// 通知js,显示注销按钮。
                    nativeAndroid.callExternalInterface("sendToJSShowLogout", message.toString());
                }

            }else if(json.getString("type").equals("levelUp")) {
                QuickSDK_Manager.setGameRoleInfo(MainActivity.this, gameRoleInfo, false);
            } else if(json.getString("type").equals("createRole")) {
                // Replaces the fixed creation time with the current time in whole seconds; for
                // example, 1234567 ms gives "1234".
                gameRoleInfo.setRoleCreateTime("" + System.currentTimeMillis()/1000);
                QuickSDK_Manager.setGameRoleInfo(MainActivity.this, gameRoleInfo, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 复制Html5 发来的文本到剪贴板
     */
    private void copy(JSONObject json){
        try {
            // Copies the "data" string as plain text with no label; a missing key throws and
            // leaves the clipboard unchanged.
            ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, json.getString("data")));
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 初始化回调，成功后再设置其他回调
     */
    private void initQkNotifiers() {

        //初始化
        QuickSDK_Manager.setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                toast("初始化成功");
                // Marks the SDK as ready; checkPermission and the permission-result handler only
                // call login while this is 1.
                sdkInitTag = 1;
                // The remaining notifiers are registered only after a successful init, so a failed
                // init leaves login, logout, switch, pay and exit without callbacks.
                initQkOtherNotifiers();
            }
            @Override
            public void onFailed(String message, String trace) {
                toast("初始化失败:" + message);
                sdkInitTag = 0;
            }
        });

    }

    private void initQkOtherNotifiers() {

        //登陆
        QuickSDK_Manager.setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null userInfo is ignored, and nothing is sent to the game.
                if (userInfo != null) {

                    // Captured here for the user ID built after verification.
                    int channelType = Extend.getInstance().getChannelType();
                    toast("登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName() +  "channelType:  " + channelType);
                    //请注意初始化和登录未成功前不能调用sdk提供的其他功能
                    //在用户登录成功后可以进入游戏
                    // The request runs on its own thread so that a slow server does not hold up the UI
                    // thread; the answer is handled back on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 这里发送到appserver，返回验证成功或失败
                            final String isLogin = sendRequest("?code=25&token=" + userInfo.getToken() + "&product_code=YOUR_PRODUCT_CODE&uid=" + userInfo.getUID());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        // The server must answer exactly "1". Any other body
                                        // counts as failed and nothing is sent to the game,
                                        // including the empty or partial text that sendRequest
                                        // returns after a network error.
                                        if (isLogin.equals("1")) {
                                            message.setSign(userInfo.getToken());  // 游戏服务器用来验证 登录token 的 。
                                            // int plus String concatenates; for example, channel
                                            // type 8 and UID "abc" give "8abc".
                                            message.setUserId(channelType + userInfo.getUID());    // 这是 渠道+uid ，getUID游戏可能需要 。（内涵游戏不需要）
                                            message.setUsername(userInfo.getUserName());
                                            message.setTimestamp("");

                                            message.setType("login");
                                            // All fields of the shared message are written just
                                            // before this call, so the game receives the newest
                                            // token and user.
                                            nativeAndroid.callExternalInterface("sendToJS", message.toString());

                                            // Real-name lookup starts only after a verified login.
                                            verifyRealName();
                                            System.out.println("-----------登录成功>>>>>--");
                                            toast("验证成功");
                                        } else {
                                            toast("验证失败");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).start();
                }

            }

            @Override
            public void onCancel() {
                toast("取消登陆");
            }

            @Override
            public void onFailed(String message, String trace) {
                toast("登陆失败:" + message);
            }
        });

        //注销
        QuickSDK_Manager.setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                toast("注销成功");
                // A local message shadows the login message field, so the stored login data stays
                // untouched.
                JsMessage message = new JsMessage();
                message.setSign("");
                message.setUserId("");
                message.setUsername("");
                message.setTimestamp("");

                message.setType("reload");// 通知js,让游戏重新加载游戏。
                // After telling the game to reload, the init() call below runs; once loginTag is
                // 1, it goes straight to checkPermission and login.
                nativeAndroid.callExternalInterface("sendToJSReload", message.toString());

                // 调用登录
                init();
            }

            @Override
            public void onFailed(String message, String trace) {
                toast("注销失败:" + message);
            }
        });

        //切换账号
        QuickSDK_Manager.setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    //请注意初始化和登录未成功前不能调用sdk提供的其他功能
                    toast("切换账号成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());

                    // The game is told to reload before the new account is verified, and this
                    // happens even if verification later fails.
                    JsMessage message = new JsMessage();
                    message.setSign("");
                    message.setUserId("");
                    message.setUsername("");
                    message.setTimestamp("");

                    message.setType("reload");// 通知js,让游戏重新加载游戏。
                    nativeAndroid.callExternalInterface("sendToJSReload", message.toString());


                    // The request runs on its own thread so that a slow server does not hold up the UI
                    // thread; the answer is handled back on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 这里发送到appserver，返回验证成功或失败
                            final String isLogin = sendRequest("?code=25&token=" + userInfo.getToken() + "&product_code=YOUR_PRODUCT_CODE&uid=" + userInfo.getUID());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        // Channel type is read here on the UI thread, whereas the
                                        // login callback reads it before starting the request.
                                        int channelType = Extend.getInstance().getChannelType();

                                        if (isLogin.equals("1")) {
                                            // The activity field is named explicitly because the
                                            // local message declared in the enclosing callback
                                            // shadows it here.
                                            MainActivity.this.message.setSign(userInfo.getToken());  // 游戏服务器用来验证 登录token 的 。
                                            MainActivity.this.message.setUserId(channelType + userInfo.getUID());    // 这是 渠道+uid ，getUID游戏可能需要 。（内涵游戏不需要）
                                            MainActivity.this.message.setUsername(userInfo.getUserName());
                                            MainActivity.this.message.setTimestamp("");

                                            MainActivity.this.message.setType("login");
                                            nativeAndroid.callExternalInterface("sendToJS", MainActivity.this.message.toString());

                                            verifyRealName();
                                            System.out.println("-----------登录成功>>>>>--");
                                            toast("验证成功");
                                        }  else {
                                            toast("验证失败");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                toast("切换账号失败:" + message);
            }

            @Override
            public void onCancel() {
                toast("取消切换账号");
            }
        });

        //支付
        QuickSDK_Manager.setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // Payment results are only logged; nothing is sent to the game.
                toast("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID + "");
            }

            @Override
            public void onCancel(String cpOrderID) {
                toast("支付取消，cpOrderID:" + cpOrderID + "");
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                toast("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
            }
        });

        //退出
        QuickSDK_Manager.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Runs after the channel's own exit dialog and finishes only the activity; the
                // game's own dialog also ends the process.
                MainActivity.this.finish();
            }

            @Override
            public void onFailed(String message, String trace) {
                toast("退出失败：" + message);
            }
        });


    }

    // 输出提示信息
    private void toast(String msg) {


        // Writes the text to standard output only; no on-screen toast is shown.
        try {
            System.out.println("---toast---" + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 向服务器发送GET请求，返回响应内容
    private String sendRequest(final  String data) {
        // 允许在主线程进行网络请求
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // The thread policy applies to the calling thread, which here is the worker thread
            // started by the login and switch callbacks.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
        // The setting verify.endpoint (a system property) points the request at another server.
        String endpoint = System.getProperty("verify.endpoint", "https://h5.gamehost.example/sdk37/SdkSendData");
        StringBuilder result = new StringBuilder();

        BufferedReader reader = null;
        URL url;
        HttpURLConnection connection = null;
        try {
            // 发送请求
            url = new URL(endpoint + data);
            // The query string is appended directly to the endpoint, so callers supply the leading
            // "?"; only the endpoint is logged, not the token.
            System.out.println("-----url----" +  endpoint);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Connect and read are each limited to 8000 ms; a timeout throws and is caught below.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);

            //读取内容
            InputStream in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // Lines are joined without separators, so a body of "1" followed by a newline yields
            // exactly "1".
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            System.out.println("-----sendhttp----" +  result.toString());
        }catch (Exception e) {
            // Errors are only logged; whatever was read so far, possibly nothing, is still
            // returned.
            e.printStackTrace();
        } finally {
            // The reader is closed before the connection is released, each only if it was created.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (connection != null)
                connection.disconnect();
        }

        return result.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle callback calls the superclass first and then forwards the event to
        // QuickSDK_Manager.
        QuickSDK_Manager.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QuickSDK_Manager.onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The Egret runtime is paused before the SDK is notified, and onResume resumes it in the
        // same order.
        nativeAndroid.pause();

        QuickSDK_Manager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        nativeAndroid.resume();

        QuickSDK_Manager.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuickSDK_Manager.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuickSDK_Manager.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuickSDK_Manager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QuickSDK_Manager.onActivityResult(this, requestCode, resultCode, data);

    }

    private void verifyRealName(){
        // Runs on the UI thread. When the channel supports extended function 105, it calls that
        // function and receives the result through BaseCallBack.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(Extend.getInstance().isFunctionSupported(105)){

                    Extend.getInstance().callFunctionWithParamsCallBack(MainActivity.this, 105, new BaseCallBack(){
                        @Override
                        public void onSuccess(Object... obj) {
                            if(obj != null && obj.length > 0){
                                // Only the first callback argument is used, cast to JSONObject; a
                                // missing key among those read throws JSONException, which is
                                // caught and logged.
                                JSONObject jsonObject = (JSONObject) obj[0];
                                Log.d("json","=========="+jsonObject.toString());
                                try {
                                    String uid = jsonObject.getString("uid");
                                    int age = jsonObject.getInt("age");
                                    boolean realName = jsonObject.getBoolean("realName");
                                    boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                    String other = jsonObject.getString("other");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailed(Object... obj) {
                        }
                    });
                }

            }
        });
    }

    /**
     * sdk 动态请求权限专用
     */
    public void checkPermission() {
        // Asks for phone-state and storage permissions at runtime only when both the device and
        // the target SDK are 23 or higher. Every branch either logs in, runs sdkInit again, or
        // leaves the next step to onRequestPermissionsResult.
        String[] PERMISSIONS_STORAGE= new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PackageManager pm = getPackageManager();
        // Stays 0 if the package lookup fails, which leads to the branch that makes no runtime
        // request.
        int targetSdkVersion = 0;
        try {//获取应用的targetSdkVersion
            // If the lookup fails, targetSdkVersion stays 0 and no runtime request is made.
            targetSdkVersion = pm.getPackageInfo(getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("---err", "检查权限_err0");
        }
        // targetSdkVersion >= 23(Android 6.0) 才需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            // With everything already granted, it logs in if the SDK is initialised and otherwise
            // starts SDK init again; a successful re-init does not log in, so login then needs
            // another init() call.
            if (checkPermissionAllGranted(PERMISSIONS_STORAGE)) {
                //检查所有权限已经授权，直接进入应用
                Log.e("---err", "所有权限已经授权！");
                if(sdkInitTag ==1){
                    QuickSDK_Manager.login(this);
                }else{
                    sdkInit();
                }
            } else {
                // Request code 1 matches the check in onRequestPermissionsResult, which continues
                // the flow.
                requestPermissions(PERMISSIONS_STORAGE, 1);
            }
        } else if (sdkInitTag == 1) {
            // Below API 23 on the device or in the target, the permissions come with the install.
            QuickSDK_Manager.login(this);
        } else {
            // The SDK is not initialised yet, so it is initialised again instead of logging in.
            sdkInit();
        }
    }
    /**
     * 检查所有权限是否已经授权
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission that is not granted and logs its name; an empty
        // list returns true. It is only called after the API 23 check, since checkSelfPermission
        // needs that level.
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.e("---err", ("权限" + permission + "没有授权"));
                return false;
            }
        }
        return true;
    }

}
