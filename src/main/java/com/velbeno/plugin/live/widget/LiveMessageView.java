/*
 * Keeps the last bound message and builds the view's text from it, choosing between the name, the
 * content or both joined by a full-width colon.
 */
package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velbeno.plugin.live.model.QLiveMessage;

/**
 * One line of the live room's message list: the sender's name and the message.
 */
public class LiveMessageView extends TextView {
    private QLiveMessage liveMessage;

    public LiveMessageView(Context context) {
        this(context, null);
    }

    public LiveMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
    }

    public QLiveMessage getLiveMessage() {
        return liveMessage;
    }

    /**
     * The argument is cast, so anything other than a QLiveMessage throws ClassCastException. For
     * example, name "Ann" with content "hi" shows "Ann：hi", a null name shows "hi", a null content
     * shows "Ann", and both null or a null message leave the text empty.
     */
    public void setLiveMessage(Object message) {
        liveMessage = (QLiveMessage) message;
        if (liveMessage == null) {
            setText(null);
            return;
        }
        String name = liveMessage.mUser != null ? liveMessage.mUser.mName : null;
        String content = liveMessage.getContent();
        setText(name == null ? content : content == null ? name : name + "：" + content);
    }
}
