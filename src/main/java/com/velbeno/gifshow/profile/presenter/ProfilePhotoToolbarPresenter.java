/*
 * Composes the toolbar for a profile photo from child presenters, added in a fixed order. The like
 * and forward presenters are created disabled. The follow presenter is enabled, and the
 * more-button presenter has fansTopFlag turned off. The avatar presenter gets the source pre-info,
 * a vertical-avatar tag and anchor, and middle head size. Two profile-specific presenters come
 * last.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.presenter.AvatarPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.LikePresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.FollowPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ForwardPresenter;
import com.velbeno.gifshow.detail.presenter.noneslide.toolbar.MoreButtonPresenter;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.image.tools.HeadImageSize;

public final class ProfilePhotoToolbarPresenter extends PresenterV2 {

  public ProfilePhotoToolbarPresenter(QPreInfo mSourcePreInfo,int mPageType) {
    // The two trailing constructor arguments are passed as null. The like presenter then receives
    // only the source pre-info.
    LikePresenter likePresenter = new LikePresenter(mSourcePreInfo,null,null);
    likePresenter.enabled = false;
    add(likePresenter);
    MoreButtonPresenter moreButtonPresenter = new MoreButtonPresenter(mPageType);
    moreButtonPresenter.fansTopFlag = false;
    add(moreButtonPresenter);
    com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ForwardPresenter forwardPresenter = new com.velbeno.gifshow.detail.presenter.noneslide.toolbar.ForwardPresenter(mSourcePreInfo,mPageType);
    forwardPresenter.enabled = false;
    add(forwardPresenter);
    AvatarPresenter avatarPresenter = new AvatarPresenter();
    avatarPresenter.preInfo = mSourcePreInfo;
    avatarPresenter.tag = "vertical_avatar";
    avatarPresenter.anchorPoint = GifshowActivity.AnchorPoint.VERTICAL_AVATAR;
    avatarPresenter.size = HeadImageSize.MIDDLE;
    add(avatarPresenter);
    // The literal 26 is passed as the follow presenter's only constructor argument.
    FollowPresenter followPresenter = new FollowPresenter(26);
    followPresenter.enabled = true;
    add(followPresenter);
    add(new ProfileFollowPresenter());
    add(new PhotoToolbarPresenter());
  }
}
