/*
 * Composes the child presenters of the non-sliding photo detail page and hands each the parts of
 * PhotoDetailParam it needs. The label and toolbar presenters get the source. The like presenter
 * gets the pre-info plus the previous user and photo ids, and the toolbar group also gets the
 * pre-info.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.presenter.noneslide.label.EditorPanelPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoImagePresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoLabelPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ToolbarPresenterGroup;
import com.velbeno.gifshow.detail.presenter.swipe.PhotoVerticalSwipePresenter;

public final class NoneSlidePresenterGroup extends PresenterV2 {
    public NoneSlidePresenterGroup(PhotoDetailActivity.PhotoDetailParam photoDetailParam) {
        add(new PhotoLabelPresenter(photoDetailParam.mSource));
        add(new PhotoImagePresenter());
        add(new PhotoSlidingTabPresenter());
        add(new ViewPosSelfAdaptionPresenter());
        add(new EditorPanelPresenter());
        add(new LikePresenter(photoDetailParam.mPreInfo, photoDetailParam.getPreUserId(),
                photoDetailParam.getPrePhotoId()));
        add(new ToolbarPresenterGroup(photoDetailParam.mPreInfo, photoDetailParam.mSource));
        add(new PhotoVerticalSwipePresenter());
    }
}
