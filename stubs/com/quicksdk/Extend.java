/*
 * Stand-in for the QuickSDK channel SDK (a sign-in service, not rebuilt here). The channel type
 * is the setting quicksdk.channelType (a system property, default 0); function 105, the
 * real-name check, answers for the signed-in user.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return Integer.getInteger("quicksdk.channelType", 0);
    }

    public boolean isFunctionSupported(int funcType) {
        return funcType == 105;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        UserInfo user = User.getInstance().userInfo;
        if (funcType != 105 || user == null) {
            callBack.onFailed("not supported or not signed in");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("uid", user.getUID());
            json.put("age", 18);
            json.put("realName", true);
            json.put("resumeGame", true);
            json.put("other", "");
            callBack.onSuccess(json);
        } catch (JSONException e) {
            callBack.onFailed(e.getMessage());
        }
    }
}
