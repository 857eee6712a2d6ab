package com.velbeno.gifshow.push;

/**
 * The vendor push services a message or a token can come from. mName keys the stored tokens and the
 * "provider" extra of a push intent; mType is the provider number sent when a token is bound.
 */
public enum PushChannel {
    UNKNOWN(0, "unknown"),
    XIAOMI(1, "xiaomi"),
    HUAWEI(2, "huawei"),
    MEIZU(3, "meizu"),
    OPPO(4, "oppo"),
    VIVO(5, "vivo");

    public final int mType;
    public final String mName;

    PushChannel(int type, String name) {
        this.mType = type;
        this.mName = name;
    }

    /**
     * The channel whose name is given; UNKNOWN for a null or unknown name.
     */
    public static PushChannel parsePushChannel(String name) {
        for (PushChannel channel : values()) {
            if (channel.mName.equals(name)) {
                return channel;
            }
        }
        return UNKNOWN;
    }
}
