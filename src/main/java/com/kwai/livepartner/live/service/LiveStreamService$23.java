/*
 * Handles a tap on a live message row. It finds the user behind the message, checking the comment,
 * then the like, then the watching entry, then the gift, and reports a live statistic with the
 * stream id, that user's id and the value 1.
 */
package com.kwai.livepartner.live.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.livepartner.live.model.QLiveMessageWrapper;
import com.kwai.livepartner.live.util.StatisticsReporter;
import com.kwai.livepartner.live.widget.LivePartnerLiveMessageView;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.adapter.ItemClickListener;
import com.velbeno.gifshow.entity.UserProfile;

final class LiveStreamService$23 implements ItemClickListener<RecyclerView.ViewHolder> {
    final LiveStreamService this$0;

    LiveStreamService$23(LiveStreamService service) {
        this.this$0 = service;
    }

    @Override
    public final void onItemClick(View view, int i, RecyclerView.ViewHolder viewHolder) {
        // The cast expects every row's item view to be a LivePartnerLiveMessageView; any other
        // view type throws ClassCastException.
        QLiveMessageWrapper liveMessageWrapper = ((LivePartnerLiveMessageView) viewHolder.itemView).getLiveMessageWrapper();
        UserProfile userProfile = new UserProfile();
        // The checks are in priority order, so a wrapper holding both a comment and a like is
        // credited to the comment's user.
        if (liveMessageWrapper.getComment() != null) {
            liveMessageWrapper.getComment().getContent();
            userProfile.mProfile = liveMessageWrapper.getComment().getUser();
        } else if (liveMessageWrapper.getLike() != null) {
            liveMessageWrapper.getLike().getContent();
            userProfile.mProfile = liveMessageWrapper.getLike().getUser();
        } else if (liveMessageWrapper.getWatching() != null) {
            liveMessageWrapper.getWatching().getContent();
            userProfile.mProfile = liveMessageWrapper.getWatching().getUser();
        } else if (liveMessageWrapper.getGift() != null) {
            userProfile.mProfile = liveMessageWrapper.getGift().mUser;
        }
        if (userProfile.mProfile != null) {
            userProfile.mProfile.mId.equals(GifshowApplication.currentUser.getId());
        }
        // If none of the four message kinds gives a user, nothing is reported.
        if (userProfile.mProfile != null) {
            StatisticsReporter.reportLive(this.this$0.pushConfig.getLiveStreamId(), userProfile.mProfile.mId, 1);
        }
    }
}
