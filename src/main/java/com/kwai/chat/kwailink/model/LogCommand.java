/*
 * Parses a JSON command string into action and extraData; isUploadLog matches the action uploadlog
 * in any letter case.
 */
package com.kwai.chat.kwailink.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogCommand {
    public String action;
    public String extraData;

    public LogCommand(String jsonString) {
        // Empty or malformed input leaves both fields null, so isUploadLog returns false; valid
        // JSON missing a key gives an empty string.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                final JSONObject j = new JSONObject(jsonString);
                this.action = j.optString("action", "");
                this.extraData = j.optString("extraData", "");
            } catch (JSONException e) {
            }
        }
    }

    public final boolean isUploadLog() {
        return "uploadlog".equalsIgnoreCase(this.action);
    }
}
