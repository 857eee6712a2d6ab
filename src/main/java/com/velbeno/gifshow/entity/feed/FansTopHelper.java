package com.velbeno.gifshow.entity.feed;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;

/**
 * Rules for the fans-top (promoted photo) marks.
 */
public final class FansTopHelper {

    private FansTopHelper() {
    }

    /**
     * The recommend mark goes on the promoted photo's own author only.
     */
    public static boolean shouldShowRecommendMark(QPhoto photo, QUser user) {
        return photo != null && user != null && user.getId() != null
                && user.getId().equals(photo.getUserId());
    }
}
