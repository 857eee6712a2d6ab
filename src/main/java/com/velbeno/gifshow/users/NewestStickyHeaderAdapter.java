/*
 * Adds sticky section headers to the user list adapter, splitting users into newest and earlier
 * ones. getHeaderId gives each row a group id, and the sticky-headers decoration asks
 * onCreateHeaderViewHolder and onBindHeaderViewHolder for each group's header view.
 */
package com.velbeno.gifshow.users;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.utility.TouchUtils;

public final class NewestStickyHeaderAdapter extends UserListAdapter
  implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>
{
  /**
   * While this is false, getHeaderId returns -1 for every row.
   */
  private boolean showStickyHeaders = false;

  public NewestStickyHeaderAdapter(String paramString1, String paramString2) {
    super(paramString1, paramString2);
  }

  @Override
  public final long getHeaderId(int paramInt)
  {
    QUser localQUser = (QUser)getItem(paramInt);
    // Example: with headers on, a newest user gets 2 and an older one gets 1, so adjacent rows
    // with equal ids share one header.
    if ((this.showStickyHeaders) && (localQUser != null)) {
      return localQUser.isNewest() ? 2L : 1L;
    }
    return -1L;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup paramViewGroup)
  {
    // The inflated layout is itself the header view, and onBindHeaderViewHolder casts itemView to
    // TextView, so the layout's root must be a TextView.
    View localView = TouchUtils.inflateView(paramViewGroup, R.layout.recyclerview_sticky_head2);

    return new RecyclerView.ViewHolder(localView) {
    };
  }

  @Override
  public final void onBindHeaderViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    TextView localTextView = (TextView)paramViewHolder.itemView;

    QUser localQUser = (QUser)getItem(paramInt);
    if (localQUser != null) {
      paramInt = localQUser.isNewest() ? R.string.message_page_new : R.string.fans_page_before;
      localTextView.setText(paramInt);
      // A null item hides the header.
      localTextView.setVisibility(View.VISIBLE);
    } else {
      localTextView.setVisibility(View.GONE);
    }
  }
}
