/*
 * Switches the detail tabs to the apps page when its tab is clicked. It restyles the two tab
 * labels and dividers, hides the photo description block in the list fragment's view, publishes
 * Page.APP_DETAIL on the presenter's page subject and then logs the click.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.detail.event.Page;
import com.velbeno.gifshow.log.ClientLogger;

final class AppsTabClickListener implements View.OnClickListener {
    private final PhotoSlidingTabPresenter tabPresenter;

    AppsTabClickListener(PhotoSlidingTabPresenter photoSlidingTabPresenter) {
        this.tabPresenter = photoSlidingTabPresenter;
    }

    @Override
    public final void onClick(View view) {
        PhotoSlidingTabPresenter presenter = this.tabPresenter;
        presenter.mAppsLabel.setVisibility(View.VISIBLE);
        presenter.mAppsDividerLabel.setVisibility(View.VISIBLE);
        presenter.mCommentsLabel.setTextColor(presenter.textColor);
        presenter.mAppsLabel.setTextColor(presenter.indicatorColor);
        presenter.mCommentsDividerLabel.setVisibility(View.GONE);
        View view2 = presenter.listHelper.getView();
        // The fragment view and the container can both be absent. The lookup runs twice so that a
        // missing container is skipped without error.
        if (!(view2 == null || view2.findViewById(R.id.photo_desc_container) == null)) {
            view2.findViewById(R.id.photo_desc_container).setVisibility(View.GONE);
        }
        presenter.pageSubject.onNext(Page.APP_DETAIL);
        ClientLogger.logClickEvent(view);
    }
}
