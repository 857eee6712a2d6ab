/*
 * Connects GuestChatVideoViewPart's six view fields to views under a source view and later
 * releases them. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType. Both
 * throw when the id is missing or the view has another type, so construction succeeds only when
 * all six views are present.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.live.widget.LivePlayGLSurfaceView;

public class GuestChatVideoViewPart_ViewBinding implements Unbinder {
    private GuestChatVideoViewPart target;

    public GuestChatVideoViewPart_ViewBinding(GuestChatVideoViewPart target, View source) {
        this.target = target;
        // Views whose field has no specific type are fetched with findRequiredView; the rest are
        // checked against their class.
        target.mVideoViewWrapper = Utils.findRequiredView(source, R.id.live_chat_video_view_wrapper, "field 'mVideoViewWrapper'");
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.live_chat_video_view, "field 'mVideoView'", LivePlayGLSurfaceView.class);
        target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.live_chat_video_close, "field 'mCloseBtn'", ImageView.class);
        target.mVideoViewShadow = Utils.findRequiredView(source, R.id.live_chat_video_view_shadow, "field 'mVideoViewShadow'");
        target.mVideoLinkUserName = Utils.findRequiredViewAsType(source, R.id.video_link_user_name, "field 'mVideoLinkUserName'", TextView.class);
        target.mVideoViewCover = Utils.findRequiredView(source, R.id.live_chat_video_view_cover, "field 'mVideoViewCover'");
    }

    @Override
    public void unbind() {
        GuestChatVideoViewPart target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind stops at the check above with
        // IllegalStateException.
        this.target = null;
        target.mVideoViewWrapper = null;
        target.mVideoView = null;
        target.mCloseBtn = null;
        target.mVideoViewShadow = null;
        target.mVideoLinkUserName = null;
        target.mVideoViewCover = null;
    }
}
