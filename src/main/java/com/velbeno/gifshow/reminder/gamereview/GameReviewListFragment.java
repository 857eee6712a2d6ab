/*
 * List screen for game review notices. It uses GameReviewNoticePageList as the data source,
 * NoticeListAdapter for rows and ReminderEmptyPresenter for the empty state, and adds a divider
 * decoration. On each successful load, before the base class handles it, section titles are put on
 * the loaded notices: the unread ones are headed as new, and the first read one as read.
 */
package com.velbeno.gifshow.reminder.gamereview;

import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.reminder.ReminderEmptyPresenter;
import com.velbeno.gifshow.reminder.notice.NoticeDividerDecoration;
import com.velbeno.gifshow.GifshowApplication;

import java.util.List;

public class GameReviewListFragment extends BaseRecyclerListFragment<QGameReviewNotice> {
    @Override
    public final PagedList createDataSource() {
        return new GameReviewNoticePageList();
    }

    @Override
    public final RecyclerAdapter<QGameReviewNotice> createModelAdapter() {
        return new NoticeListAdapter();
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        // tip_empty_message becomes the empty title; the second resource is passed as the
        // presenter's extra value.
        return new ReminderEmptyPresenter(this, R.string.tip_empty_message, R.string.explore_friend_notify_tip_new);
    }

    @Override
    public final int getPageCategory() {
        return 30114;
    }

    @Override
    public final int getValue() {
        return 17;
    }

    @Override
    public final void onRefresh() {
        refresh();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        final NoticeDividerDecoration noticeDividerDecoration = new NoticeDividerDecoration(this.getPageList());
        this.recyclerView.addItemDecoration(noticeDividerDecoration);
    }

    @Override
    public final RecyclerLoadListener getPageList2() {
        return super.getPageList2();
    }

    @Override
    public final void onLoadSuccess(final boolean b, final boolean b2) {
        // Titles are set only when the first item is unread; an empty list, or one that starts
        // with a read notice, gets none.
        final boolean b3 = !this.dataSource.isEmpty() && this.dataSource.copyItems().get(0).mIsUnread;
        if (b3) {
            final List<QGameReviewNotice> copyItems = this.dataSource.copyItems();
            for (int i = 0; i < copyItems.size(); ++i) {
                final QGameReviewNotice qGameReviewNotice = copyItems.get(i);
                QGameReviewNotice qGameReviewNotice2 = null;
                // The first item has no previous item, so it always gets a title.
                if (i > 0) {
                    qGameReviewNotice2 = copyItems.get(i - 1);
                }
                // A title goes wherever the unread state differs from the item before. Example:
                // unread, unread, read, read gives item 0 the new title and item 2 the read title.
                if (qGameReviewNotice2 == null || qGameReviewNotice.mIsUnread != qGameReviewNotice2.mIsUnread) {
                    qGameReviewNotice.mSectionTitle = GifshowApplication.getAppContext().getString(qGameReviewNotice.mIsUnread ? R.string.message_page_new : R.string.message_page_read);
                }
                // Stops at the first read item, so at most two titles are written and the read
                // items after it are not visited.
                if (!qGameReviewNotice.mIsUnread) {
                    break;
                }
            }
        }
        // The base handling runs only after the titles are assigned.
        super.onLoadSuccess(b, b2);
    }
}
