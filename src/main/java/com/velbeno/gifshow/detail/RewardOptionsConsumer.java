/*
 * Handles reward options fetched for a photo: it caches the response on the helper, closes the
 * progress dialog and shows the reward UI in the given activity.
 */
package com.velbeno.gifshow.detail;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.model.response.RewardOptionsResponse;

import io.reactivex.functions.Consumer;

public final class RewardOptionsConsumer implements Consumer {
    private final GifshowActivity activity;
    private final PhotoActionHelper presenter;
    private final ProgressFragment progressFragment;

    public RewardOptionsConsumer(PhotoActionHelper photoActionHelper, ProgressFragment progressFragment, GifshowActivity gifshowActivity) {
        this.presenter = photoActionHelper;
        this.progressFragment = progressFragment;
        this.activity = gifshowActivity;
    }

    @Override
    public final void accept(Object obj) {
        PhotoActionHelper photoActionHelper = this.presenter;
        ProgressFragment progressFragment = this.progressFragment;
        GifshowActivity gifshowActivity = this.activity;
        // The emitted value must be a RewardOptionsResponse; it is stored on the helper before
        // showReward runs, so the helper already holds the options by then.
        RewardOptionsResponse response = photoActionHelper.rewardOptions = (RewardOptionsResponse) obj;
        progressFragment.dismiss();
        photoActionHelper.showReward(gifshowActivity, response);
    }
}
