/*
 * Singleton wrapper over one SharedPreferences file named PERMANENT, with a single shared Editor.
 * init must run before getInstance, which returns null until then; only the first Context passed
 * in is used. Save methods commit right away. Getters take caller defaults, and the named helpers
 * wrap them with fixed keys such as agree_privacy and loginStatus.
 */
package org.egret.launcher.lqwzfbqs.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPDataUtils {

    private static SPDataUtils sp = null;
    private static SharedPreferences shared;
    /**
     * One Editor is reused for every write; each save commits its own change right away.
     */
    private static SharedPreferences.Editor editor;
    private static String xmlName = "PERMANENT";


    private SPDataUtils() {

    }

    public static void init(Context context) {
        // The outer check avoids locking once the instance exists. The inner check keeps two
        // threads that both passed the first check from each creating an instance.
        if (sp == null) {
            synchronized (SPDataUtils.class) {
                if (sp == null) {
                    sp = new SPDataUtils();
                    // MODE_PRIVATE limits the file to this app.
                    shared = context.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
                    editor = shared.edit();
                }
            }
        }
    }

    public static SPDataUtils getInstance() {
        return sp;
    }

    public void saveString(String key, String value) {
        // commit writes to storage synchronously before returning.
        editor.putString(key, value).commit();
    }

    public String getString(String key, String def) {
        return shared.getString(key, def);
    }

    public int getInt(String key, int def) {
        return shared.getInt(key, def);
    }

    public void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return shared.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return shared.getBoolean(key, def);
    }

    public void saveLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public void saveInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    /**
     * PrivacyActivity calls this with 1, and getAgreePrivacy reads the value back.
     */
    public void saveAgreePrivacyData(int agree){
        getInstance().saveInt("agree_privacy",agree);
    }
    public void clearLogin(){
        // Writes false instead of removing the key; getLoginStatus reads false in both cases.
        getInstance().saveBoolean("loginStatus",false);
    }
    public boolean getLoginStatus(){
        return getInstance().getBoolean("loginStatus",false);
    }
    public String getNickName(){
        return getInstance().getString("user_nickname","");
    }
    public int getUserId(){
        return getInstance().getInt("user_id",0);
    }
    public String getUserAccount(){
        return getInstance().getString("user_account","");
    }
    public String getUserPassword(){
        return getInstance().getString("user_password","");
    }
    public int getAgreePrivacy(){
        // Returns 0 until a value is saved; SplashActivity treats 0 as not yet agreed.
        return getInstance().getInt("agree_privacy",0);
    }
}
