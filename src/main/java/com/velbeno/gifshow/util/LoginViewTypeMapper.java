/*
 * Maps login button view ids to integer login types and back; viewIdForLoginType reuses
 * loginTypeForViewId, so the two directions cannot disagree.
 */
package com.velbeno.gifshow.util;

import com.kwai.android.gzone.R;

public abstract class LoginViewTypeMapper {
    /**
     * Each known button maps to a distinct type from 1 to 9; any other id gives -1.
     */
    public static int loginTypeForViewId(int viewId) {
        if (viewId == R.id.qq_login_view) {
            return 8;
        }
        if (viewId == R.id.sina_login_view) {
            return 7;
        }
        if (viewId == R.id.facebook_login_view) {
            return 1;
        }
        if (viewId == R.id.twitter_login_view) {
            return 2;
        }
        if (viewId == R.id.google_login_view) {
            return 3;
        }
        if (viewId == R.id.kakao_login_view) {
            return 4;
        }
        if (viewId == R.id.vk_login_view) {
            return 5;
        }
        if (viewId == R.id.wechat_login_view) {
            return 6;
        }
        if (viewId == R.id.line_login_view) {
            return 9;
        }
        return -1;
    }

    /** The login button of a stored login type: the inverse of loginTypeForViewId; -1 for none. */
    public static int viewIdForLoginType(int loginType) {
        // New buttons must be added both here and in loginTypeForViewId, or their type will map
        // back to -1.
        int[] viewIds = {R.id.qq_login_view, R.id.sina_login_view, R.id.facebook_login_view, R.id.twitter_login_view,
            R.id.google_login_view, R.id.kakao_login_view, R.id.vk_login_view, R.id.wechat_login_view, R.id.line_login_view};
        // Linear search: type 7 matches sina_login_view at the second entry; a type no button maps
        // to falls through to -1.
        for (int viewId : viewIds) {
            if (loginTypeForViewId(viewId) == loginType) {
                return viewId;
            }
        }
        return -1;
    }
}
