/*
 * Once user info arrives, opens the feedback web page in WebViewActivity. The page URL is the
 * feedback entry plus device, user and app query parameters. A response without a user does
 * nothing.
 */
package com.velbeno.gifshow.activity;

import android.net.Uri;
import android.os.Build;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.hybrid.WebEntryManager;
import com.velbeno.gifshow.model.response.UserResponse;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.utility.StringUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 获取到用户信息后打开反馈页面的回调
 */
final class FeedbackSubmitCallback implements Consumer<UserResponse> {
    /**
     * Feedback type, stored under the type key of the stats map.
     */
    private final String type;
    private final UserInfoEditActivity activity;

    FeedbackSubmitCallback(UserInfoEditActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void accept(UserResponse response) {
        UserInfoEditActivity activity = this.activity;
        String type = this.type;

        // Only response.mUser is checked here, but the user_id values are read from
        // GifshowApplication.currentUser.
        if (response.mUser != null) {
            // The parameters are appended in this order to the resolved entry URL, and the result
            // is turned back into a string for the builder.
            WebViewActivity.Builder builder = new WebViewActivity.Builder(
                    activity, Uri.parse(WebEntryManager.getInstance().getEntry(
                    "app/feedback/feedback-submit"))
                    .buildUpon()
                    .appendQueryParameter("mobile_type", GifshowApplication.carrierName)
                    .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                    .appendQueryParameter("client_version", GifshowApplication.manufacturer)
                    .appendQueryParameter("user_id", StringUtils.emptyIfNull(
                            GifshowApplication.currentUser.getId()))
                    .appendQueryParameter("appver", GifshowApplication.manufacturer)
                    .appendQueryParameter("channel", "5")
                    .appendQueryParameter("appType", "ksgzone").build()
                    .toString()
            );
            // pageUri is set on the builder before build() so that the started intent carries it.
            builder.pageUri = "ks://feedback";
            activity.startActivity(builder.build());
            Map<String, Object> stats = new HashMap<>();
            stats.put("type", type);
            stats.put("contact_us", true);
            stats.put("user_id", GifshowApplication.currentUser.getId());
        }
    }
}
