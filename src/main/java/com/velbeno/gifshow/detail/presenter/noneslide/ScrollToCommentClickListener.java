/*
 * Handles a tap that jumps the detail list down to the comments. When the presenter has a
 * RecyclerView, it smooth-scrolls past the adapter's counted items and hides the bars and the fast
 * up/down control. The tapped view is then hidden and a click event named
 * "long_photo_scroll_to_comment" is logged.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

final class ScrollToCommentClickListener implements View.OnClickListener {
    private final VerticalPhotoScrollPresenter presenter;

    ScrollToCommentClickListener(VerticalPhotoScrollPresenter verticalPhotoScrollPresenter) {
        this.presenter = verticalPhotoScrollPresenter;
    }

    @Override
    public final void onClick(View view) {
        VerticalPhotoScrollPresenter verticalPhotoScrollPresenter = this.presenter;
        // With no RecyclerView the scroll and hiding steps are skipped, but the tapped view is
        // still hidden and the click is still logged.
        if (verticalPhotoScrollPresenter.mRecyclerView != null) {
            // The target is one past the item count: with 5 counted items the list scrolls to
            // position 6.
            verticalPhotoScrollPresenter.mRecyclerView.smoothScrollToPosition(verticalPhotoScrollPresenter.mAdapter.countItems() + 1);
            verticalPhotoScrollPresenter.hideBars();
            verticalPhotoScrollPresenter.mFastUpDown.setVisibility(View.GONE);
        }
        // Hiding the clicked view happens whether or not a scroll took place.
        view.setVisibility(View.GONE);
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.name = "long_photo_scroll_to_comment";
        // Logged with action code 1 and no extra content package.
        ClientLogger.logClickEvent(1, elementPackage, null);
    }
}
