/*
 * Page listener that CommentFragment registers on its data source; only load success does
 * anything. Outside slide play it keeps one global layout hook on the list that flushes exposure
 * logging. After a success whose first flag is true, it highlights and focuses the target comment
 * when the list has items, or otherwise only refreshes the reply state.
 */
package com.velbeno.gifshow.detail.comment2;

import android.view.ViewTreeObserver;

import com.velbeno.gifshow.detail.comment.exposure.CommentShowTracker;
import com.velbeno.gifshow.pagelist.PageListener;

final class CommentFragmentListener
  implements PageListener
{
  final CommentFragment fragment;
  /**
   * Built once and reused, so the remove-then-add below always refers to the same listener object.
   */
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  CommentFragmentListener(CommentFragment paramCommentFragment)
  {
    this.fragment = paramCommentFragment;
  }

  public final void onLoadStart(boolean paramBoolean1, boolean paramBoolean2)
  {
  }

  public final void onItemsChanged(boolean paramBoolean)
  {
  }

  public final void onLoadSuccess(boolean paramBoolean1, boolean paramBoolean2)
  {
    // Outside slide play, each successful load makes sure one layout listener is registered. Repeated
    // layout passes stay harmless because logExposureIfNeeded logs only while pendingLog is set.
    if (!this.fragment.isSlidePlay())
    {
      CommentShowTracker tracker = this.fragment.listPresenter;
      if (this.layoutListener == null)
      {
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
        {
          public final void onGlobalLayout()
          {
            fragment.logExposureIfNeeded();
          }
        };
      }
      ViewTreeObserver observer = tracker.fragment.recyclerView.getViewTreeObserver();
      // Removing before adding stops repeated load successes from stacking several copies of the
      // hook on the observer.
      observer.removeOnGlobalLayoutListener(this.layoutListener);
      observer.addOnGlobalLayoutListener(this.layoutListener);
    }
    if (paramBoolean1)
    {
      // Focusing needs both a target comment and loaded items; with either missing, only the reply
      // state is refreshed.
      if ((this.fragment.comment != null) && (!this.fragment.dataSource.isEmpty()))
      {
        this.fragment.comment.getEntity().mShowSelectionBackground = true;
        this.fragment.focusTargetComment();
      }
      else
      {
        this.fragment.refreshSelection();
      }
    }
  }

  public final void onLoadError(boolean paramBoolean, Throwable paramThrowable)
  {
  }
}
