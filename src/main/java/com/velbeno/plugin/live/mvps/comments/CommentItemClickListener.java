/*
 * Handles a single tap on a comment row. Unless the lock-screen toggle is selected, it forwards
 * the tap to every non-null registered item listener. It then finds the message's user, from
 * getUserInfo for rich-text messages and from getUser otherwise. When that user has a profile, it
 * reports the click and calls the audience nickname handler with the view, photo, user id and
 * position.
 */
package com.velbeno.plugin.live.mvps.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.adapter.ItemClickListener;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.plugin.live.model.LiveStreamClickType;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.model.RichTextMessage;
import com.velbeno.plugin.live.parts.LiveCommentsPart;

final class CommentItemClickListener implements ItemClickListener {
    private final LiveAudienceCommentsPresenter presenter;

    CommentItemClickListener(LiveAudienceCommentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
        LiveCommentsPart.MessageViewHolder holder = (LiveCommentsPart.MessageViewHolder) viewHolder;
        // While the lock-screen view is selected, the tap is ignored entirely, including by the
        // registered listeners.
        if (!presenter.callerContext.floatElementsController.mLiveLockScreen.isSelected()) {
            for (ItemClickListener clickListener : presenter.itemClickListeners) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, position, holder);
                }
            }
            UserInfo userInfo;
            QLiveMessage message = holder.getMessageView().getLiveMessage();
            if (message instanceof RichTextMessage) {
                RichTextMessage msg = (RichTextMessage) message;
                userInfo = msg.getUserInfo();
                // A rich-text message without user info ends handling here, after the listeners
                // have already run.
                if (userInfo == null) {
                    return;
                }
            } else {
                userInfo = message.getUser();
            }
            UserProfile userProfile = new UserProfile(userInfo, message.mLiveAssistantType);
            // The FEED_LIST dispatch with code 5 is skipped for the current user's own comments
            // and when no click listener is set. The nickname handler below still runs for the
            // user's own comments.
            if (userProfile.mProfile != null && !GifshowApplication.currentUser.getId().equals(userProfile.mProfile.mId) && presenter.callerContext.clickListener != null) {
                presenter.callerContext.clickListener.dispatchClick(userProfile, LiveStreamClickType.FEED_LIST, 5);
            }
            if (userProfile.mProfile != null) {
                presenter.callerContext.clickHandler.onClickAudienceNickName(view, presenter.callerContext.photo, userProfile.mProfile.mId, position);
            }
        }
    }
}
