package com.velbeno.plugin.live.filter;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.live.model.CommentMessage;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.QLiveMessage;

/**
 * Which pushed live messages the room leaves out. This user's own messages come back from the
 * server after they were already shown on this side, so their echo is not shown again; messages
 * without a sender and gifts past their expiry are dropped.
 */
public final class LiveMessageFilter {
    private LiveMessageFilter() {
    }

    /** Sent by the user logged in on this device. */
    public static boolean isOwnMessage(QLiveMessage message) {
        return message != null && message.mUser != null && GifshowApplication.currentUser != null
                && message.mUser.mId != null && message.mUser.mId.equals(GifshowApplication.currentUser.getId());
    }

    /** Left out of the barrage: this user's own echoes. */
    public static boolean isFiltered(QLiveMessage message) {
        return isOwnMessage(message);
    }

    /** This user's own comment coming back from the server (it was shown when sent). */
    public static boolean isDelayedComment(QLiveMessage message) {
        return message instanceof CommentMessage && isOwnMessage(message);
    }

    /** A message nobody sent (no user) is not listed. */
    public static boolean shouldSkip(QLiveMessage message) {
        return message == null || message.mUser == null;
    }

    /** A gift whose expiry time has passed is not kept for the gift list. */
    public static boolean shouldFilter(GiftMessage message) {
        return message.mExpireDate > 0 && message.mExpireDate < System.currentTimeMillis();
    }
}
