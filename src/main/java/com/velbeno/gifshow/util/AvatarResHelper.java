/*
 * Maps a gender code to one of several drawable resources, one helper per screen, all choosing
 * through the generic selectByGender.
 */
package com.velbeno.gifshow.util;

import com.kwai.android.gzone.R;

public final class AvatarResHelper {
    public static int getDetailAvatarRes(String str) {
        return selectByGender(str, Integer.valueOf(R.drawable.detail_avatar_male), Integer.valueOf(R.drawable.detail_avatar_famale), Integer.valueOf(R.drawable.detail_avatar_secret)).intValue();
    }

    public static int getProfileAvatarRes(String str) {
        return selectByGender(str, Integer.valueOf(R.drawable.profile_btn_avatar_male), Integer.valueOf(R.drawable.profile_btn_avatar_female), Integer.valueOf(R.drawable.profile_btn_avatar_secret)).intValue();
    }

    /**
     * The fallback is 0, so callers must treat 0 as "show no icon" rather than as a drawable.
     */
    public static int getLiveAvatarRes(String str) {
        return selectByGender(str, Integer.valueOf(R.drawable.live_ico_people_male), Integer.valueOf(R.drawable.live_ico_people_female), Integer.valueOf(0)).intValue();
    }

    /**
     * Matching is exact and case-sensitive: "M" picks the first value, "F" the second, and
     * anything else, including null or "m", picks the third.
     */
    public static <T> T selectByGender(String str, T t, T t2, T t3) {
        return ("M".equals(str) ? t : "F".equals(str) ? t2 : t3);
    }

    /** The gender mark shown beside a profile's name; 0 (no mark) when the gender is not given. */
    public static int getGenderIconRes(String str) {
        return selectByGender(str, Integer.valueOf(R.drawable.profile_icon_male_m_normal), Integer.valueOf(R.drawable.profile_icon_female_m_normal), Integer.valueOf(0)).intValue();
    }
}
