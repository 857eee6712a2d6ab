/*
 * Mirrors the apps-tab click handler for the comments tab: it gives the comments label the
 * indicator colour, shows the comments divider and hides the apps divider, shows the photo
 * description block again, and emits Page.COMMENTS before logging the click.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.detail.event.Page;
import com.velbeno.gifshow.log.ClientLogger;

final class CommentsTabClickListener implements View.OnClickListener {
    private final PhotoSlidingTabPresenter tabPresenter;

    CommentsTabClickListener(PhotoSlidingTabPresenter photoSlidingTabPresenter) {
        this.tabPresenter = photoSlidingTabPresenter;
    }

    @Override
    public final void onClick(View view) {
        PhotoSlidingTabPresenter presenter = this.tabPresenter;
        // Neither label's visibility is changed here, so an apps label made visible by the other
        // tab stays visible.
        presenter.mAppsLabel.setTextColor(presenter.textColor);
        presenter.mCommentsLabel.setTextColor(presenter.indicatorColor);
        presenter.mCommentsDividerLabel.setVisibility(View.VISIBLE);
        presenter.mAppsDividerLabel.setVisibility(View.GONE);
        View view2 = presenter.listHelper.getView();
        if (!(view2 == null || view2.findViewById(R.id.photo_desc_container) == null)) {
            view2.findViewById(R.id.photo_desc_container).setVisibility(View.VISIBLE);
        }
        presenter.pageSubject.onNext(Page.COMMENTS);
        ClientLogger.logClickEvent(view);
    }
}
