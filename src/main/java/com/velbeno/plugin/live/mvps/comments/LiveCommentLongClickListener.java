/*
 * Handles long presses on live comment items. When the lock screen is off and the
 * copy-on-long-press preference is on, it sets the caller context's commentLongClicked flag. It
 * then passes the press to each non-null listener in the presenter's viewListeners.
 */
package com.velbeno.plugin.live.mvps.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.adapter.ItemLongClickListener;
import com.velbeno.plugin.live.parts.LiveCommentsPart;

final class LiveCommentLongClickListener implements ItemLongClickListener {
    private final LiveAudienceCommentsPresenter presenter;

    LiveCommentLongClickListener(LiveAudienceCommentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onItemLongClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
        // Stays true when the press is ignored and becomes false only once the press has been
        // forwarded to the listeners.
        boolean result = true;
        LiveCommentsPart.MessageViewHolder holder = (LiveCommentsPart.MessageViewHolder) viewHolder;
        // Long clicks are ignored while the screen is locked
        if (!presenter.callerContext.floatElementsController.mLiveLockScreen.isSelected() && AppPreferences.isLiveCommentsLongPressCopy()) {
            presenter.callerContext.commentLongClicked = true;
            for (ItemLongClickListener listener : presenter.viewListeners) {
                if (listener != null) {
                    listener.onItemLongClick(view, position, holder);
                }
            }
            result = false;
        }
        return result;
    }
}
