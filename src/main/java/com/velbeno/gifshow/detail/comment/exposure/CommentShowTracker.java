/*
 * Records which comments have scrolled into view in a comment list fragment, marking each one
 * shown once. When the list goes idle, or when reset or another caller asks, reportVisibleComments
 * walks the page list up to the furthest position seen so far. It collects unseen comments into
 * shownComments and forwards them to CommentShowReporter when uploads are enabled in preferences.
 * Nothing happens until enabled is set to true.
 */
package com.velbeno.gifshow.detail.comment.exposure;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.CommentShowReporter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import java.util.ArrayList;
import java.util.List;

public final class CommentShowTracker {
    /**
     * Read once from preferences in the constructor, so later preference changes don't affect this
     * instance.
     */
    private boolean loggable;
    public boolean enabled;
    /**
     * Highest adapter position (headers included) already processed; a scan runs only when the
     * last visible position passes it.
     */
    private int lastShownPosition = RecyclerView.NO_POSITION;
    public final BaseRecyclerListFragment fragment;
    public List<QComment> shownComments = new ArrayList<>();

    public CommentShowTracker(BaseRecyclerListFragment fragment, QPhoto photo) {
        this.fragment = fragment;
        loggable = AppPreferences.isEnableCommentShowUpload();
        if (loggable) {
            CommentShowReporter.getInstance().photo = photo;
        }

        fragment.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleComments();
                }
            }
        });
    }

    /**
     * Clears the high-water mark so the next scan runs, while the entity mShown flags keep
     * already-reported comments from being added again.
     */
    public final void reset() {
        lastShownPosition = RecyclerView.NO_POSITION;
        reportVisibleComments();
    }

    public final void reportVisibleComments() {
        if (enabled) {
            // The layout manager must be a LinearLayoutManager or this cast throws.
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (lastVisiblePosition > lastShownPosition) {
                lastShownPosition = Math.max(lastVisiblePosition, lastShownPosition);

                // Converts to a page-list index by removing headers and clamps to the last item;
                // e.g. 1 header, last visible 5 and 10 items give end 4, while 3 items give end 2.
                // End is negative when only headers are visible or the list is empty.
                int end = Math.min(lastShownPosition - fragment.recyclerAdapter.getHeaderCount()
                        , fragment.getPageList().getItemCount() - 1);
                if (end >= 0) {
                    QComment comment;
                    // Rescans from 0 every time; mShown is what prevents duplicates, and "more"
                    // and hidden entries are skipped without being marked.
                    for (int i = 0; i <= end; i++) {
                        comment = (QComment) fragment.getPageList().getItem(i);
                        if (comment != null && !comment.getEntity().mIsMore &&
                                !comment.getEntity().mIsHide && !comment.getEntity().mShown) {
                            shownComments.add(comment);
                            if (loggable) {
                                CommentShowReporter.getInstance().reportComment(comment);
                            }
                            comment.getEntity().mShown = true;
                        }
                    }
                }
            }
        }
    }
}
