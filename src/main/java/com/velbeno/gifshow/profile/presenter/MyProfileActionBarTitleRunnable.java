package com.velbeno.gifshow.profile.presenter;

import com.velbeno.utility.UiUtils;

/**
 * Moves the action bar's title layout horizontally so the title text is centered on the display,
 * doing nothing unless the fragment's page is visible.
 */
final class MyProfileActionBarTitleRunnable implements Runnable {

    private final MyProfileActionBarPresenter presenter;

    MyProfileActionBarTitleRunnable(MyProfileActionBarPresenter myProfileActionBarPresenter) {
        this.presenter = myProfileActionBarPresenter;
    }

    @Override
    public final void run() {
        MyProfileActionBarPresenter myProfileActionBarPresenter = this.presenter;
        // recyclerFragment must already be set here, even though the binder treats the fragment as
        // optional.
        if (myProfileActionBarPresenter.recyclerFragment.isPageVisible()) {
            // Center the title on screen, shifted left by 28dp
            int translationX = (UiUtils.getDisplayWidth(myProfileActionBarPresenter.getContext())
                    - myProfileActionBarPresenter.mActionBar.getTitleTextView().getWidth()) / 2
                    - UiUtils.dpToPx(myProfileActionBarPresenter.getContext(), 28.0f);
            // For a 1080px display, a 400px title and 28dp equal to 84px at density 3, the shift
            // is (1080 - 400) / 2 - 84 = 256px; before layout the title width is 0, which would
            // give 456px.
            myProfileActionBarPresenter.mTitleLayout.setTranslationX(translationX);
        }
    }
}
