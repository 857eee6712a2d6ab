/*
 * Handles a failed commodity-list request. It passes the error to the app's exception handler,
 * replaces the loading tip with a load-failed tip whose click retries the load, and sets that
 * tip's icon to a no-network image.
 */
package com.velbeno.plugin.live.shop;

import android.view.View;
import android.widget.ImageView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

final class LoadErrorConsumer implements Consumer<Throwable> {

    private final LiveAudienceShopFragment fragment;

    LoadErrorConsumer(LiveAudienceShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LiveAudienceShopFragment fragment = this.fragment;
        ExceptionHandler.handleException(fragment.getActivity(), throwable);
        TipsManager.hideTips(fragment.mTipsView, TipsType.LOADING);
        // Only a KwaiException carries a server message; for any other error, null is passed to
        // the tip.
        String errorMessage = null;
        if (throwable instanceof KwaiException) {
            errorMessage = ((KwaiException) throwable).mErrorMessage;
        }
        View errorView = TipsManager.showLoadingFailed(fragment.mTipsView, errorMessage, new RetryClickListener(fragment));
        ImageView iconView = errorView.findViewById(R.id.icon);
        iconView.setImageResource(R.drawable.live_system_img_nonetwork);
    }
}
