/*
 * Colors a two-tab strip of comments and apps labels from the photo theme, then hides the whole
 * strip. The comments tab is marked active when the detail fragment is added and visible, and the
 * apps tab otherwise. Both labels get click listeners that hold this presenter.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.R;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.event.Page;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

public class PhotoSlidingTabPresenter extends PresenterV2 {
    @BindView(com.kwai.android.gzone.R.id.sliding_layout) View mView;
    @BindView(com.kwai.android.gzone.R.id.apps_divider) View mAppsDividerLabel;
    @BindView(com.kwai.android.gzone.R.id.comments_divider) View mCommentsDividerLabel;
    @BindView(com.kwai.android.gzone.R.id.comments_label) TextView mCommentsLabel;
    @BindView(com.kwai.android.gzone.R.id.apps_label) TextView mAppsLabel;

    CommentFragment detailFragment;
    BaseRecyclerFragment listHelper;
    RecyclerView recyclerView;
    PublishSubject<Page> pageSubject;

    int indicatorColor;
    int textColor;

    @Override
    protected final void onBind() {
        // Theme attributes are read on every bind; a missing attribute yields 0, a fully
        // transparent color, and the array must be recycled after reading.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(R.styleable.PhotoTheme);
        textColor = typedArray.getColor(R.styleable.PhotoTheme_PhotoSlidingTabTextColor, 0);
        indicatorColor = typedArray.getColor(R.styleable.PhotoTheme_PhotoSlidingIndicateTabTextColor, 0);
        typedArray.recycle();

        // Added and not hidden means the comment list is on screen: the comments label takes the
        // indicator color, its divider shows, and the description container inside the list is
        // shown.
        if (detailFragment.isAdded() && !detailFragment.isHidden()) {
            mAppsLabel.setTextColor(textColor);
            mCommentsLabel.setTextColor(indicatorColor);
            mCommentsDividerLabel.setVisibility(View.VISIBLE);
            mAppsDividerLabel.setVisibility(View.GONE);
            // recyclerView may be null, and the container may be absent from the rows currently
            // laid out, so both are checked before use.
            if (recyclerView != null && recyclerView.findViewById(com.kwai.android.gzone.R.id.photo_desc_container) != null) {
                recyclerView.findViewById(com.kwai.android.gzone.R.id.photo_desc_container).setVisibility(View.VISIBLE);
            }
        } else {
            // Otherwise the apps tab is styled as active and the description container is hidden.
            mAppsLabel.setTextColor(indicatorColor);
            mCommentsLabel.setTextColor(textColor);
            mCommentsDividerLabel.setVisibility(View.GONE);
            mAppsDividerLabel.setVisibility(View.VISIBLE);
            if (recyclerView != null && recyclerView.findViewById(com.kwai.android.gzone.R.id.photo_desc_container) != null) {
                recyclerView.findViewById(com.kwai.android.gzone.R.id.photo_desc_container).setVisibility(View.GONE);
            }
        }
        // Both dividers share the indicator color, so only their visibility tells the tabs apart.
        mAppsDividerLabel.setBackgroundColor(indicatorColor);
        mCommentsDividerLabel.setBackgroundColor(indicatorColor);
        // The strip ends every bind hidden, whichever tab was styled as active.
        mView.setVisibility(View.GONE);

        mCommentsLabel.setOnClickListener(new CommentsTabClickListener(this));
        mAppsLabel.setOnClickListener(new AppsTabClickListener(this));
    }

}
