/*
 * Holds one user's id, service token, sSecurity string and session key, and round-trips them
 * through a JSON string: the String constructor parses exactly what toString writes, with the
 * session key carried as Base64 text under "sessionKeyStr". The fields are volatile, so a read on
 * one thread sees the latest write from another. getSessionKey hands out the stored array itself.
 * The two byte getters decode differently: the service token is UTF-8 text, while sSecurity is
 * treated as Base64 text.
 */
package com.kwai.chat.kwailink.account;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkAccount {
    protected volatile long userId;
    protected volatile String serviceToken;
    protected volatile byte[] sessionKey;
    protected volatile String sSecurity;

    public LinkAccount() {
    }

    /**
     * Null or empty input leaves the defaults (id 0, all references null). Unparseable JSON is
     * swallowed with the same result. Keys missing from valid JSON become 0 or "" through optLong
     * and optString, not null. A sessionKeyStr that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException, which the JSONException catch does not cover.
     */
    public LinkAccount(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                this.userId = jSONObject.optLong("userId");
                this.serviceToken = jSONObject.optString("serviceToken");
                this.sSecurity = jSONObject.optString("sSecurity");
                String optString = jSONObject.optString("sessionKeyStr");
                if (!TextUtils.isEmpty(optString)) {
                    this.sessionKey = Base64.decode(optString.getBytes(), 0);
                } else {
                    this.sessionKey = null;
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * This is the persistence format. org.json drops a key whose value is null, so a null token
     * reads back as "". A null session key omits "sessionKeyStr", so the constructor restores it
     * as null.
     */
    @Override
    public final String toString() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("userId", this.userId);
            jSONObject.put("serviceToken", this.serviceToken);
            jSONObject.put("sSecurity", this.sSecurity);
            if (this.sessionKey != null) {
                jSONObject.put("sessionKeyStr", new String(Base64.encode(this.sessionKey, 0)));
            }
            return jSONObject.toString();
        } catch (JSONException e) {
            return jSONObject.toString();
        }
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final String getServiceToken() {
        return this.serviceToken;
    }

    /**
     * Returns null for a null or empty token, never an empty array.
     */
    public final byte[] getServiceTokenBytes() {
        if (!TextUtils.isEmpty(this.serviceToken)) {
            try {
                return this.serviceToken.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public final void setServiceToken(String str) {
        this.serviceToken = str;
    }

    /**
     * Base64.decode throws IllegalArgumentException if sSecurity is not valid Base64.
     */
    public final byte[] getSSecurityBytes() {
        if (!TextUtils.isEmpty(this.sSecurity)) {
            return Base64.decode(this.sSecurity, 0);
        } else {
            return null;
        }
    }

    public final void setSSecurity(String str) {
        this.sSecurity = str;
    }

    public final byte[] getSessionKey() {
        return this.sessionKey;
    }

    public final void setSessionKey(byte[] bArr) {
        this.sessionKey = bArr;
    }

    /**
     * A zero-length array counts as empty, the same as null.
     */
    public final boolean isSessionKeyEmpty() {
        return this.sessionKey == null || this.sessionKey.length == 0;
    }

    public final boolean isServiceTokenEmpty() {
        return TextUtils.isEmpty(this.serviceToken);
    }

}
