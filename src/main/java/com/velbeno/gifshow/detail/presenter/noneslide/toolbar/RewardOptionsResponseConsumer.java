/*
 * Receives the reward options response, stores it on MoreButtonPresenter and hands it to
 * showRewardOptions.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.velbeno.gifshow.model.response.RewardOptionsResponse;

import io.reactivex.functions.Consumer;

final class RewardOptionsResponseConsumer implements Consumer {
    private final MoreButtonPresenter presenter;

    RewardOptionsResponseConsumer(MoreButtonPresenter moreButtonPresenter) {
        this.presenter = moreButtonPresenter;
    }

    @Override
    public final void accept(Object obj) {
        MoreButtonPresenter moreButtonPresenter = this.presenter;
        // The response is kept on the presenter, and any open progress fragment is dismissed
        // before the options are shown.
        moreButtonPresenter.rewardOptions = (RewardOptionsResponse) obj;
        if (moreButtonPresenter.progressFragment != null) {
            moreButtonPresenter.progressFragment.dismiss();
        }
        moreButtonPresenter.showRewardOptions(moreButtonPresenter.rewardOptions);
    }
}
