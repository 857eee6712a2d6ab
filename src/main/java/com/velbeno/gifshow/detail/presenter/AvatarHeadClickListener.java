/*
 * Handles a tap on the avatar in a photo detail page by reporting a click-head action and then
 * opening either a live player or the author's profile. All inputs come from the presenter it was
 * built with: the photo, tag, anchor point, providers and caller context. Nothing happens when no
 * hosting activity is found. Live streams shown at the default size go to the live plugin. Every
 * other case builds a session envelope and opens the profile, or finishes the activity when the
 * profile plugin refuses the jump.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.session.proto.SessionBody;
import com.kuaishou.session.proto.SessionEnvelope;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.utility.impl.ImplRegistry;

final class AvatarHeadClickListener implements View.OnClickListener {
    private final AvatarPresenter avatarPresenter;

    AvatarHeadClickListener(AvatarPresenter avatarPresenter) {
        this.avatarPresenter = avatarPresenter;
    }

    @Override
    public final void onClick(View view) {
        GifshowActivity gifshowActivity = FeedUtils.getGifshowActivity(avatarPresenter);
        if (gifshowActivity != null) {
            // Both branches see these values; only the profile branch clears the page hash again
            // further down.
            gifshowActivity.pageHash = avatarPresenter.tag;
            gifshowActivity.anchorPoint = avatarPresenter.anchorPoint;
            if (avatarPresenter.photo.isLiveStream() && avatarPresenter.useDefaultSize) {
                // A live stream without a play config is only reported to the crash reporter; no
                // action is logged and no screen opens.
                if (avatarPresenter.photo.getLivePlayConfig() == null) {
                    Bugly.postCatchedException(new IllegalArgumentException("live getLivePlayConfig null"));
                } else {
                    CommentActionListener commentActionListener = avatarPresenter.detailProvider.get();
                    // Both branches send the same 810 / "click_head" reply action, told apart only
                    // by position: 1 here, 2 in the profile branch.
                    CommentActionListener.CommentAction commentAction = CommentActionListener.CommentAction.createReply(810, "click_head");
                    commentAction.position = 1;
                    commentActionListener.onCommentAdded(commentAction);
                    ImplRegistry.getInstance(LivePlugin.class).startLivePlayActivityForResult(gifshowActivity, avatarPresenter.photo.getLiveInfo(), null, 1025, avatarPresenter.callerContext.getPageSource(), avatarPresenter.photo.getPosition());
                }
            } else {
                CommentActionListener commentActionListener = avatarPresenter.detailProvider.get();
                CommentActionListener.CommentAction commentAction = CommentActionListener.CommentAction.createReply(810, "click_head");
                commentAction.position = 2;
                commentActionListener.onCommentAdded(commentAction);
                SessionEnvelope sessionEnvelope = new SessionEnvelope();
                sessionEnvelope.kind = 8;
                sessionEnvelope.body = new SessionBody();
                // If reading the photo id throws, the stack trace is printed and the envelope goes
                // out with its ids unset.
                try {
                    sessionEnvelope.body.photoId = avatarPresenter.photo.getPhotoLId();
                    sessionEnvelope.body.contentId = avatarPresenter.photo.getPhotoLId();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // The page path pairs the current logger page, or 0 when there is no current URL
                // package, with 7.
                int page = ClientLogger.getCurrentUrlPackage() != null ? ClientLogger.getCurrentUrlPackage().page : 0;
                sessionEnvelope.body.pagePath = new int[]{page, 7};
                // The live branch keeps the page hash set above; this branch clears it before
                // leaving the page.
                gifshowActivity.pageHash = null;
                if (avatarPresenter.photo != null && !ImplRegistry.getInstance(ProfilePlugin.class).canJumpToUserProfile(gifshowActivity, avatarPresenter.photo.getUserId())) {
                    gifshowActivity.finish();
                } else {
                    ProfilePlugin profilePlugin = ImplRegistry.getInstance(ProfilePlugin.class);
                    UserProfileParams userProfileParams = new UserProfileParams(avatarPresenter.photo);
                    userProfileParams.preInfo = avatarPresenter.preInfo;
                    // Falls back to -1 when no index provider was injected.
                    userProfileParams.position = avatarPresenter.indexProvider != null ? avatarPresenter.indexProvider.get().intValue() : -1;
                    userProfileParams.contentPackage = sessionEnvelope;
                    profilePlugin.startUserProfileActivity(gifshowActivity, userProfileParams);
                }
            }
        }
    }
}
