/*
 * Token record converted to JSON under the keys type, token and isPassthrough, and to a Parcel
 * carrying type, token and a passthrough byte in that order.
 */
package com.kwai.chat.kwailink.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.components.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenInfo implements Parcelable {
    // Token类型
    public int type;
    // Token内容
    public String token;
    // 透传开关
    public boolean passthrough = true;

    private TokenInfo(Parcel in) {
        this.type = in.readInt();
        this.token = in.readString();
        this.passthrough = in.readByte() == 1;
    }

    /**
     * A null object keeps the defaults: type 0, token null, passthrough true. A non-null object
     * lacking isPassthrough sets passthrough false because optBoolean defaults to false, and a
     * missing token becomes an empty string.
     */
    public TokenInfo(JSONObject j) {
        if (j != null) {
            this.type = j.optInt("type");
            this.token = j.optString("token");
            this.passthrough = j.optBoolean("isPassthrough");
        }
    }

    /**
     * Put failures are swallowed, so the returned object may lack later keys but is never null.
     */
    public final JSONObject toJson() {
        JSONObject j = new JSONObject();
        try {
            j.put("type", this.type);
            j.put("token", StringUtils.toSafeString(this.token));
            j.put("isPassthrough", this.passthrough);
        } catch (JSONException ept) {
            // ignore
        }
        return j;
    }

    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel in) {
            return new TokenInfo(in);
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.token);
        dest.writeByte((byte) (this.passthrough ? 1 : 0));
    }
}
