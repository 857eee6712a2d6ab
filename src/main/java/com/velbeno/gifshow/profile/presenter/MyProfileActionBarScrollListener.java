package com.velbeno.gifshow.profile.presenter;

import android.graphics.drawable.Drawable;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomListener;

/**
 * Switches the action bar title as the pull-to-zoom header scrolls: the title is empty while the
 * header is within the maximum image offset, and shows the user's display name once it moves
 * beyond it.
 */
final class MyProfileActionBarScrollListener implements PullToZoomListener {

    private final MyProfileActionBarPresenter presenter;

    MyProfileActionBarScrollListener(MyProfileActionBarPresenter myProfileActionBarPresenter) {
        this.presenter = myProfileActionBarPresenter;
    }

    @Override
    public final void onScroll(int i, Drawable drawable) {
        int dimensionPixelOffset = this.presenter.getResources().getDimensionPixelOffset(R.dimen.image_max_offset);
        // The offset is negated first; with image_max_offset at 200px, an offset of -150 becomes
        // 150 and clears the title, -250 becomes 250 and shows the name, and any positive offset
        // turns negative and also shows the name.
        i = -i;
        if (i < 0 || i > dimensionPixelOffset) {
            this.presenter.setTitle(this.presenter.user.getDisplayName());
        } else {
            this.presenter.setTitle("");
        }
    }
}
