// Stand-in for the Xiaomi MiPush SDK's MiPushMessage (com.xiaomi.mipush.sdk), which no public
// registry serves: one message the push service delivered, as the SDK hands it to the receiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mContent;

    public MiPushMessage(String content) {
        this.mContent = content;
    }

    /** The message's payload as the app's server sent it. */
    public String getContent() {
        return mContent;
    }
}
