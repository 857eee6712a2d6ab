/*
 * Lists the account's bound platforms as PlatformInfo entries, each with an int platform code, a
 * name and an open id; Platform gathers the codes.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The other platforms (WeChat, QQ) the account is bound to, with the name used there.
 */
public class BindedPlatformInfoResponse implements Serializable {
    private static final long serialVersionUID = -9002542394628190271L;

    public static final class Platform {
        public static final int QQ = 1;
        public static final int WEXIN = 2;

        /**
         * Platform holds codes only, and this private constructor keeps it from being
         * instantiated.
         */
        private Platform() {
        }
    }

    public static class PlatformInfo implements Serializable {
        private static final long serialVersionUID = 2030164812281474862L;

        @SerializedName("platform")
        public int mPlatform;

        @SerializedName("name")
        public String mName;

        @SerializedName("openId")
        public String mOpenId;
    }

    /**
     * Null when the json lacks the info key.
     */
    @SerializedName("info")
    public List<PlatformInfo> mInfo;
}
