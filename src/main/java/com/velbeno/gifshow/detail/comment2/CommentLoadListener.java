/*
 * Drives the comment list's loading UI from the recycler's load callbacks. It uses two sets of
 * views: a footer added to the adapter, which holds a small spinner and a "no more" tip, and an
 * empty-tips panel from the fragment's layout, which holds an image, a description and its own
 * spinner. A refresh uses the panel's spinner, while paging uses the footer spinner. The
 * fragment's view and recyclerAdapter must already exist when the listener is constructed, because
 * the constructor looks views up in them. After that, each callback only toggles visibility on
 * these cached views.
 */
package com.velbeno.gifshow.detail.comment2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.utility.UiUtils;

public final class CommentLoadListener implements RecyclerLoadListener {
    private Context context;
    private CommentFragment fragment;
    private View footerView;
    private View progressView;
    private View noMoreView;
    private View emptyTipsView;
    private View tipsImageView;
    private TextView tipsDescView;
    private View tipsProgressView;

    @Override
    public final void hideNoMoreTips() {
        this.noMoreView.setVisibility(View.GONE);
    }

    /**
     * Adds the footer to the adapter and caches the panel's child views. Each later callback only
     * flips visibility, so it inflates nothing and does no lookups.
     */
    public CommentLoadListener(CommentFragment commentFragment, QPhoto photo) {
        this.fragment = commentFragment;
        this.context = commentFragment.getContext();
        this.footerView = UiUtils.inflateViewFromContext(this.context, R.layout.slide_play_comment_footer_tips);
        this.progressView = this.footerView.findViewById(R.id.progress_small);
        this.noMoreView = this.footerView.findViewById(R.id.no_more_content);
        commentFragment.recyclerAdapter.addFooterView(this.footerView);
        this.emptyTipsView = commentFragment.getView().findViewById(R.id.slide_play_comment_empty_tips);
        this.tipsImageView = this.emptyTipsView.findViewById(R.id.comment_tips_img);
        this.tipsDescView = (TextView) this.emptyTipsView.findViewById(R.id.comment_tips_desc);
        this.tipsProgressView = this.emptyTipsView.findViewById(R.id.comment_tips_progress);
        if (photo != null) {
            // If photo is null, the description keeps whatever text the layout gives it. Otherwise
            // the text depends on whether the photo allows comments.
            this.tipsDescView.setText(photo.isAllowComment() ? R.string.empty_comment_tips : R.string.comment_slide_empty);
        }
    }

    @Override
    public final void showLoading(boolean isRefreshing) {
        // On a refresh, the footer is cleared and the panel shows only its spinner, with the image
        // and text hidden, until showEmpty() or hideLoading() runs.
        if (isRefreshing) {
            this.progressView.setVisibility(View.GONE);
            this.noMoreView.setVisibility(View.GONE);
            this.emptyTipsView.setVisibility(View.VISIBLE);
            this.tipsImageView.setVisibility(View.GONE);
            this.tipsDescView.setVisibility(View.GONE);
            this.tipsProgressView.setVisibility(View.VISIBLE);
            return;
        }
        // On a page load after the first, only the footer spinner shows, and the panel is hidden
        // so it cannot cover the rows already listed.
        this.progressView.setVisibility(View.VISIBLE);
        this.noMoreView.setVisibility(View.GONE);
        this.emptyTipsView.setVisibility(View.GONE);
    }

    @Override
    public final void hideEmpty() {
        // Only the footer spinner is hidden here. The empty-tips panel keeps its current state.
        this.progressView.setVisibility(View.GONE);
    }

    @Override
    public final void showEmpty() {
        this.emptyTipsView.setVisibility(View.VISIBLE);
        this.tipsImageView.setVisibility(View.VISIBLE);
        this.tipsDescView.setVisibility(View.VISIBLE);
        this.tipsProgressView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.noMoreView.setVisibility(View.GONE);
    }

    @Override
    public final void hideLoading() {
        // Hides the whole panel, including its spinner after a refresh, and leaves the footer as
        // it is.
        this.emptyTipsView.setVisibility(View.GONE);
    }

    @Override
    public final void showNoMoreTips() {
        this.progressView.setVisibility(View.GONE);
        // The tip needs at least five loaded items. With 4 items or no data source it stays
        // hidden, and with 5 or more it is shown.
        if (this.fragment.dataSource == null || this.fragment.dataSource.getItems().size() < 5) {
            this.noMoreView.setVisibility(View.GONE);
        } else {
            this.noMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showError(boolean success, Throwable throwable) {
        // A first-page result with an empty list switches to the empty-tips image and text. hideLoading()
        // hides them again.
        if (success && this.fragment.getPageList().isEmpty()) {
            showEmpty();
        }
        // The throwable is passed on whenever isVisible() holds, whether or not the load succeeded.
        if (this.fragment.isVisible()) {
            ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
        }
    }
}
