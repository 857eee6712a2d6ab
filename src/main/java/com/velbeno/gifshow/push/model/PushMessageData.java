/*
 * Gson model of a push message: each annotated field reads the JSON key held in the matching
 * constant, and Content holds a nested title and body. Both classes are Serializable with fixed
 * serialVersionUIDs, so serialized instances stay readable as long as those values are kept.
 */
package com.velbeno.gifshow.push.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMessageData implements Serializable {
    public static final String BODY = "body";
    public static final String CLICK_PAYLOAD = "click_payload";
    public static final String ID = "id";
    public static final String PUSH_BACK = "push_back";
    public static final String PUSH_BADGE = "push_badge";
    public static final String PUSH_CONTENT = "push_notification";
    public static final String PUSH_ID = "push_msg_id";
    public static final String SERVER_KEY = "server_key";
    public static final String SOUND = "sound";
    public static final String TITLE = "title";
    public static final String URI = "uri";
    private static final long serialVersionUID = -4846666714020969597L;
    @SerializedName(BODY)
    public String mBody;
    @SerializedName(ID)
    public String mId;
    @SerializedName(CLICK_PAYLOAD)
    public boolean mPayloadToPushChannel;
    /**
     * Has no SerializedName and is package-private; PushMessageDataDeserializer fills it from the
     * push_notification key when the top-level title or body is empty.
     */
    Content mPushContent;
    @SerializedName(PUSH_ID)
    public String mPushId;
    @SerializedName(PUSH_BACK)
    public String mPushInfo;
    @SerializedName(SERVER_KEY)
    public String mServerKey;
    @SerializedName(SOUND)
    public String mSound;
    @SerializedName(TITLE)
    public String mTitle;
    @SerializedName(URI)
    public String mUri;
    @SerializedName(PUSH_BADGE)
    public int mBadgeCount = -1;

    public static class Content implements Serializable {
        private static final long serialVersionUID = 7230944687413951288L;
        @SerializedName(PushMessageData.BODY)
        public String mBody;
        @SerializedName(PushMessageData.TITLE)
        public String mTitle;
    }
}
