/*
 * Adapter for game review notices with optional sticky headers. Each row holder gets its own
 * PresenterV2 made of six child presenters over one inflated item view. When sectionEnabled is
 * set, headers split the rows into new and read sections.
 */
package com.velbeno.gifshow.reminder.gamereview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewContentPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeActionPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeAvatarPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeCommonPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewReplyPresenter;
import com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewUserCommentPresenter;
import com.velbeno.utility.TouchUtils;

public final class NoticeListAdapter extends RecyclerAdapter<QGameReviewNotice> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Starts false and nothing in this class changes it, so getHeaderId returns -1 for every row.
     */
    private boolean sectionEnabled = false;

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewgroup, int i) {
        // A new presenter tree for each holder, so no state is shared between rows.
        PresenterV2 presenterV2 = new PresenterV2();
        presenterV2.add(new GameReviewNoticeCommonPresenter()).add(new GameReviewNoticeAvatarPresenter()).add(new GameReviewUserCommentPresenter()).add(new GameReviewReplyPresenter()).add(new GameReviewContentPresenter()).add(new GameReviewNoticeActionPresenter());
        return new PresenterViewHolder(TouchUtils.inflateView(viewgroup, R.layout.list_item_game_review_notice), presenterV2);
    }

    @Override
    public final long getHeaderId(int i) {
        if (this.sectionEnabled) {
            // Unread rows get id 2 and read rows id 1, so rows next to each other with the same
            // state share one header.
            return ((QGameReviewNotice) getItem(i)).mIsUnread ? 2 : 1;
        } else {
            return -1;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        final View view = TouchUtils.inflateView(viewGroup, R.layout.recyclerview_sticky_head2);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Expects the header layout's root to be a TextView and sets it to the new or read string,
     * matching the id from getHeaderId.
     */
    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((TextView) viewHolder.itemView).setText(((QGameReviewNotice) getItem(i)).mIsUnread ? R.string.message_page_new : R.string.message_page_read);
    }
}
