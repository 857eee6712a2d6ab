/*
 * Binds QNotice items to RecyclerView rows, giving every row the same layout and a composite
 * presenter, and can group rows under sticky headers. getHeaderId decides the grouping by read
 * state. The header view is inflated once per holder and labelled new or read from the item at
 * that position.
 */
package com.velbeno.gifshow.reminder.notice;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;

public final class NoticeAdapter extends RecyclerAdapter<QNotice> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

  /**
   * Starts false. While it is false, getHeaderId returns -1 for every position, so no group
   * headers form.
   */
  private boolean stickyHeaderEnabled = false;

  @Override
  public final PresenterViewHolder onCreatePresenterHolder(final ViewGroup parent, final int viewType) {
    // viewType is not consulted: each row gets the common, avatar and action presenters over
    // list_item_notice.
    final PresenterV2 presenter = new PresenterV2();
    presenter.add(new com.velbeno.gifshow.reminder.notice.presenter.NoticeCommonPresenter())
            .add(new com.velbeno.gifshow.reminder.notice.presenter.NoticeAvatarPresenter())
            .add(new com.velbeno.gifshow.reminder.notice.presenter.NoticeActionPresenter());

    return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.list_item_notice), presenter);
  }


  @Override
  public final long getHeaderId(int position) {
    // Example: with headers on, an unread item gives 2 and a read one gives 1, so neighbouring
    // unread rows share a header id and therefore a header.
    return this.stickyHeaderEnabled ? ((QNotice) getItem(position)).unread() ? 2L : 1L : -1L;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    return new RecyclerView.ViewHolder(TouchUtils.inflateView(parent, R.layout.recyclerview_sticky_head2)) {
    };
  }

  /**
   * The header layout's root must be a TextView, because itemView is cast to one here.
   */
  @Override
  public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((TextView)holder.itemView).setText(((QNotice) getItem(position)).unread() ? R.string.message_page_new : R.string.message_page_read);
  }
}
