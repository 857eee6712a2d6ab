/*
 * Tells the photo detail logger when the user is staying on the comment list and, for image
 * photos, when the photo counts as paused. A scroll listener adds up vertical scroll distance in
 * scrollOffset and calls updateStayStatus when scrolling stops or a drag starts. That method
 * compares the first and last visible adapter positions with the header count to enter or exit
 * those states. Without a PhotoDetailActivity supplying a PhotoDetailLogger, logger stays null and
 * nothing is reported.
 */
package com.velbeno.gifshow.detail.comment.exposure;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.log.SlidePlayLogger;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

public final class CommentStayTracker {
    public PhotoDetailLogger logger;
    private final QPhoto photo;
    private final BaseRecyclerListFragment fragment;
    /**
     * Net vertical scroll since construction; 0 means the list is back at its starting position.
     */
    int scrollOffset;

    public CommentStayTracker(BaseRecyclerListFragment fragment, QPhoto photo) {
        this.fragment = fragment;
        this.photo = photo;

        if (this.fragment.getActivity() instanceof PhotoDetailActivity) {
            SlidePlayLogger logger = ((PhotoDetailActivity) this.fragment.getActivity()).getSlidePlayLogger();
            if (logger instanceof PhotoDetailLogger) {
                this.logger = (PhotoDetailLogger) logger;
            }
        }

        fragment.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                        newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    updateStayStatus();
                }
            }
        });
    }

    public final void updateStayStatus() {
        if (logger != null) {
            // At the start position both states are exited first; the checks below can still
            // re-enter them, so the last call made decides the final state.
            if (scrollOffset == 0) {
                logger.exitStayForComments();
                if (photo != null && photo.getType() == PhotoType.IMAGE.toInt()) {
                    logger.exitPauseForComments();
                }
            }
            if (fragment.getPageList() != null &&
                    fragment.getPageList().getItemCount() != 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Without a HeaderFooterAdapter the header count is unknown, and the states are
                // left as set above.
                if (fragment.recyclerView.getAdapter() instanceof HeaderFooterAdapter) {
                    HeaderFooterAdapter adapter = (HeaderFooterAdapter) fragment.recyclerView.getAdapter();
                    // Stay begins once any row past the headers is visible, e.g. with 1 header and
                    // last visible position 3.
                    if (lastPosition >= adapter.getHeaderCount()) {
                        logger.enterStayForComments();
                    } else {
                        logger.exitStayForComments();
                    }
                    if (photo != null && photo.getType() == PhotoType.IMAGE.toInt()) {
                        // Pause needs every header scrolled off: with 1 header, first visible 0
                        // exits pause and first visible 1 enters it.
                        if (firstPosition >= adapter.getHeaderCount()) {
                            logger.enterPauseForComments();
                        } else {
                            logger.exitPauseForComments();
                        }
                    }
                }
            }
        }
    }
}
