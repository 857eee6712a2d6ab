/*
 * Gates the same-frame feature. It counts as supported unless a preference disables it, and it is
 * shown for a photo only on API 21 or later when the photo is non-null, public, not a live stream,
 * and has same-frame info that allows the operation.
 */
package com.velbeno.gifshow.activity.record.sameframe;

import android.os.Build;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.entity.QPhoto;

public final class SameFrameUtils {

    public enum SameFrameTextAdjustMode {
        NORMAL_PLAY_LABEL,
        TAG_DETAIL_TITLE,
        SLID_PLAY_LABEL,
        NEW_TAG_TITLE
    }

    public static boolean isSameFrameSupported() {
        TestEnvConfig.noOp();
        return !AppPreferences.isDisableSameFrameFeature();
    }

    public static boolean canShowSameFrame(QPhoto qPhoto) {
        return (Build.VERSION.SDK_INT >= 21) && isSameFrameSupported() && qPhoto != null && !qPhoto.isLiveStream() && qPhoto.isPublic() && qPhoto.getSameFrameInfo() != null && qPhoto.getSameFrameInfo().canShowSameFrameOperation();
    }
}
