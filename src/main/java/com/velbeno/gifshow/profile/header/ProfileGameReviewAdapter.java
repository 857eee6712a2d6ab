/*
 * Extends ProfilePhotoAdapter so that photos with a game review get view type 8, their own layout
 * and a GameReviewListItemPresenter. Every other item, including a null one, goes through the
 * parent.
 */
package com.velbeno.gifshow.profile.header;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.presenter.GameReviewListItemPresenter;
import com.velbeno.gifshow.holder.ValueHolder;
import com.velbeno.utility.UiUtils;

public final class ProfileGameReviewAdapter extends ProfilePhotoAdapter {
    public ProfileGameReviewAdapter(QUser user, int openedTabId, ValueHolder<Boolean> isUsingPlc) {
        super(user, openedTabId, isUsingPlc);
    }

    // photos carrying a game review use their own view type
    @Override
    public final int getItemViewType(int i) {
        QPhoto p = (QPhoto) getItem(i);
        // A null item gives -1, a photo whose getGameReview is non-null gives 8, and any other
        // item takes the parent's type. The parent must never return 8 itself, or its items would
        // get the review layout and presenter.
        return p == null ? -1 : (p.getGameReview() != null ? 8 : super.getItemViewType(i));
    }

    @Override
    protected final View createItemView(ViewGroup parent, int viewType) {
        if (viewType != 8) {
            return super.createItemView(parent, viewType);
        }
        return UiUtils.inflateView(parent, R.layout.list_item_profile_game_review_item);
    }

    @Override
    protected final PresenterV2 createItemPresenter(int viewType) {
        if (viewType != 8) {
            return super.createItemPresenter(viewType);
        }
        return new GameReviewListItemPresenter(true);
    }
}
