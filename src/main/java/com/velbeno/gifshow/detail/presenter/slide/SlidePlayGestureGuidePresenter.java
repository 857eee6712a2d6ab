/*
 * Shows the slide-to-switch gesture guide dialog on bind, once. It does so only when the page was
 * not opened from the followed top live entry and the stored first-show flag is still set.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.support.v4.app.FragmentActivity;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.GestureGuideDialogFragment;
import com.velbeno.gifshow.detail.slideplay.PhotoDetailDataFetcher;

public class SlidePlayGestureGuidePresenter extends PresenterV2 {
    PhotoDetailActivity.PhotoDetailParam photoDetailParam;

    @Override
    protected final void onBind() {
        // photoDetailParam must be injected before onBind, since it is read here without a null
        // check.
        if (!photoDetailParam.mIsFromFollowTopLive && AppPreferences.isFirstShowSlidePlayGuide()) {
            PhotoDetailDataFetcher fetcher = PhotoDetailDataFetcher.getFetcher(photoDetailParam.mSlidePlayId);
            // The fetcher's list needs more than one photo. With zero or one, the flag stays set,
            // so a later bind with at least two photos can still show the guide.
            if (fetcher != null && fetcher.photos.size() > 1) {
                // The flag is cleared before the dialog is shown, so the guide appears at most
                // once.
                AppPreferences.markFirstShowSlidePlayGuideDone();
                GestureGuideDialogFragment guide = new GestureGuideDialogFragment();
                guide.tipText = getString(R.string.slide_to_switch_works);
                // getActivity() is cast to FragmentActivity to reach the support fragment manager,
                // and the string tags the dialog fragment.
                guide.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "slide_play_gesture_guide");
            }
        }
    }
}
