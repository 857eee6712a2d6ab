/*
 * Groups the presenters that run on one slide-play photo page: the constructor registers thirteen
 * child presenters, among them the comment placeholder, author avatar, like, position and screen
 * presenters, plus a nested presenter for the bottom layout. The nested presenter removes any
 * click listener from the bottom layout and gives the content intercept view a ClickHandler built
 * around a listener that receives the nested presenter.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.presenter.AvatarPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayEmptyPhotoPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayGestureGuidePresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayPhotoLikePresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayPositionPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayRefreshAnimPresenter;
import com.velbeno.gifshow.detail.presenter.slide.SlidePlayScreenPresenter;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.utility.ClickHandler;

import io.reactivex.subjects.PublishSubject;

public final class SlidePlayPhotoGroupPresenter extends PresenterV2 {

    public static class SlidePlayBottomLayoutEmptyClickPresenter extends PresenterV2 {
        @BindView(R.id.slide_play_photo_bottom_layout)
        View mBottomLayout;
        @BindView(R.id.bottom_text_content_intercept_view)
        View mContentInterceptView;
        PublishSubject<Boolean> clickSubject;

        @Override
        protected final void onBind() {
            // Passing null removes a listener left over from an earlier bind.
            this.mBottomLayout.setOnClickListener(null);
            this.mContentInterceptView.setOnClickListener(new ClickHandler(null, new ContentInterceptClickListener(this)));
        }
    }

    public SlidePlayPhotoGroupPresenter() {
        add(new SlidePlayPhotoEditHolderPresenter());
        // The avatar is loaded at the middle head-image size.
        add(new AvatarPresenter(HeadImageSize.MIDDLE));
        add(new SlidePlayForwardPresenter());
        add(new SlidePlayBottomFollowPresenter());
        add(new TouchAlphaPresenter());
        add(new SlidePlayPhotoLabelPresenter());
        add(new SlidePlayPhotoLikePresenter());
        add(new SlidePlayPositionPresenter());
        add(new SlidePlayScreenPresenter());
        add(new SlidePlayEmptyPhotoPresenter());
        add(new SlidePlayBottomLayoutEmptyClickPresenter());
        add(new SlidePlayGestureGuidePresenter());
        add(new SlidePlayRefreshAnimPresenter());
    }
}
