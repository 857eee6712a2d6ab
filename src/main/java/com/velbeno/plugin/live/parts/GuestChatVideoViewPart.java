/*
 * Holds the views of the guest video-chat panel: wrapper, GL video surface, cover, shadow, close
 * button and the linked user's name. The class has fields only; GuestChatVideoViewPart_ViewBinding
 * fills and clears them.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.plugin.live.widget.LivePlayGLSurfaceView;

public class GuestChatVideoViewPart extends FragmentAwareComponent {
    @BindView(R.id.live_chat_video_close)
    ImageView mCloseBtn;
    @BindView(R.id.video_link_user_name)
    TextView mVideoLinkUserName;
    @BindView(R.id.live_chat_video_view)
    LivePlayGLSurfaceView mVideoView;
    @BindView(R.id.live_chat_video_view_cover)
    View mVideoViewCover;
    @BindView(R.id.live_chat_video_view_shadow)
    View mVideoViewShadow;
    @BindView(R.id.live_chat_video_view_wrapper)
    View mVideoViewWrapper;
}
