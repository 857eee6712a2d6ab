/*
 * Handles a tap in the watching-users list. It looks up the UserInfo at the tapped holder's
 * position in the watching-users presenter's adapter and reports it as a live statistic with the
 * stream id and the value 3.
 */
package com.kwai.livepartner.live.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.livepartner.live.LiveMessageController;
import com.kwai.livepartner.live.util.StatisticsReporter;
import com.kwai.livepartner.live.viewers.UserViewHolder;
import com.velbeno.gifshow.adapter.ItemClickListener;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserProfile;

final class LiveStreamService$24 implements ItemClickListener<RecyclerView.ViewHolder> {
    final LiveStreamService this$0;

    LiveStreamService$24(LiveStreamService service) {
        this.this$0 = service;
    }

    @Override
    public final void onItemClick(View view, int i, RecyclerView.ViewHolder viewHolder) {
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        LiveMessageController liveMessageController = this.this$0.liveRoomManager;
        // The position returned by d() indexes the adapter that backs the list.
        int position = userViewHolder.d();
        UserInfo userInfo = (UserInfo) liveMessageController.watchingUsersPresenter.adapter.getItem(position);
        // A null item at that position means nothing is reported.
        if (userInfo != null) {
            new UserProfile(userInfo);
            StatisticsReporter.reportLive(this.this$0.pushConfig.getLiveStreamId(), userInfo.mId, 3);
        }
    }
}
