/*
 * Collects five string fields and serializes them as one JSON object with the keys sign, userId,
 * username, timestamp and type. The setters may run in any order before toString.
 */
package org.egret.launcher.lqwzfbqs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message that native sends to the game; toString gives the JSON text that reaches the game
 * through callExternalInterface.
 */
public class JsMessage {

    /**
     * Every field starts as an empty string, so a field that is never set still appears in the
     * JSON as "". A setter given null makes org.json's put drop that key instead.
     */
    private String sign = "";
    private String userId = "";
    private String username = "";
    private String timestamp = "";
    private String type = "";

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("sign", sign);
            json.put("userId", userId);
            json.put("username", username);
            json.put("timestamp", timestamp);
            json.put("type", type);
        } catch (JSONException e) {
            // On a JSONException the keys put so far stay, and the partial object is returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
