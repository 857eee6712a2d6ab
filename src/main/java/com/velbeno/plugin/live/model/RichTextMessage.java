package com.velbeno.plugin.live.model;

import com.velbeno.gifshow.entity.UserInfo;
import com.kuaishou.livestream.message.nano.LiveStreamRichTextFeed;

/**
 * A server-formatted line: text, user and image segments shown in order.
 */
public class RichTextMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;

    public transient LiveStreamRichTextFeed.RichTextSegment[] mSegments;
    public int type;

    /**
     * The user of the first user segment, or null when the line names nobody.
     */
    public UserInfo getUserInfo() {
        if (mSegments == null) {
            return null;
        }
        for (LiveStreamRichTextFeed.RichTextSegment segment : mSegments) {
            if (segment != null && segment.getContentCase() == 1 && segment.getUserInfo() != null) {
                return UserInfo.convertFromProto(segment.getUserInfo().user);
            }
        }
        return null;
    }
}
