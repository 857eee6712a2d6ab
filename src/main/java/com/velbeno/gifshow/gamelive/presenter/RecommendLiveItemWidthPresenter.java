/*
 * On each bind, sets the cover view's width to itemWidth and its height to the width divided by
 * about 16/9. For example, itemWidth 720 gives height 405.
 */
package com.velbeno.gifshow.gamelive.presenter;

import android.support.constraint.ConstraintLayout;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.image.KwaiImageView;

public class RecommendLiveItemWidthPresenter extends PresenterV2 {
    FeedCommonModel feedModel;
    QPhoto photo;
    int itemWidth;
    @BindView(2131493405)
    KwaiImageView mGameCoverContainer;
    @BindView(2131493404)
    ConstraintLayout mContainerView;

    @Override
    protected final void onBind() {
        super.onBind();
        this.mGameCoverContainer.getLayoutParams().width = this.itemWidth;
        // The float result is truncated by the int cast, not rounded.
        this.mGameCoverContainer.getLayoutParams().height = (int)((float)this.itemWidth / 1.77777779F);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
    }
}
