/*
 * Runnable that focusTargetComment posts 200 ms after finding the target's data index. It turns
 * that index into an adapter position by adding the header count. It then either scrolls past the
 * target or, when replying is allowed, opens the reply box once the row is in view.
 */
package com.velbeno.gifshow.detail.comment2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class ScrollToCommentTask
  implements Runnable
{
  final CommentFragment fragment;
  final int position;

  ScrollToCommentTask(CommentFragment paramCommentFragment, int paramInt)
  {
    this.fragment = paramCommentFragment;
    this.position = paramInt;
  }

  public final void run()
  {
    if (this.fragment.recyclerView != null)
    {
      // Without reply, the list scrolls two rows past the target, clamped to the last item; for
      // example, index 5 with 1 header gives 8, and with 7 items the result is min(8, 6) = 6.
      if (!this.fragment.canReply())
        this.fragment.recyclerView.smoothScrollToPosition(Math.min(this.position + this.fragment.recyclerAdapter.getHeaderCount() + 2, -1 + this.fragment.recyclerAdapter.getItemCount()));
      else {
        int i = ((LinearLayoutManager)this.fragment.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // If the target is already above the last visible row, the reply opens at once with no
        // scroll.
        if (this.position + this.fragment.recyclerAdapter.getHeaderCount() < i)
          this.fragment.refreshSelection();
        else {
          this.fragment.recyclerView.smoothScrollToPosition(this.position + this.fragment.recyclerAdapter.getHeaderCount());
          // Otherwise a one-shot scroll listener waits for the smooth scroll to go idle, removes
          // itself, and then opens the reply.
          this.fragment.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
          {
            public final void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt)
            {
              if (paramInt == RecyclerView.SCROLL_STATE_IDLE)
              {
                ScrollToCommentTask.this.fragment.recyclerView.removeOnScrollListener(this);
                ScrollToCommentTask.this.fragment.refreshSelection();
              }
            }
          });
        }
      }
    }
  }
}
