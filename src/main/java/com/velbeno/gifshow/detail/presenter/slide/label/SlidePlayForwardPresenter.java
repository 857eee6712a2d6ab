/*
 * Controls the share icon on the detail page. It hides the icon for photos that are not public
 * and, on a debounced click, logs the element and opens the slide share dialog for a PHOTO
 * ShareModel built from the source and the photo. It then sets the icon background, starts syncing
 * the photo's user with fragmentBridge's lifecycle and subscribes a ForwardRefreshConsumer built
 * with this presenter to user updates through DisposableHelper.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.PhotoShareListeners;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;

public class SlidePlayForwardPresenter extends PresenterV2 {

    QPhoto photo;
    QPreInfo preInfo;
    PhotoDetailActivity.PhotoDetailParam detailParam;
    BaseRecyclerFragment fragmentBridge;
    @BindView(2131493365)
    View mForwardIcon;

    private PhotoActionHelper shareCallback;

    @Override
    protected final void onBind() {
        // Rebuilt on every bind, so the logging and share callbacks always refer to the currently
        // bound photo and preInfo.
        shareCallback = new PhotoActionHelper(photo, preInfo, FeedUtils.getPhotoDetailActivity(this));

        if (!photo.isPublic()) {
            mForwardIcon.setVisibility(View.GONE);
        } else {
            mForwardIcon.setVisibility(View.VISIBLE);
        }
        mForwardIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View v) {
                // A null view ends the click with nothing logged and no dialog.
                if (v == null) {
                    return;
                }

                if (shareCallback != null) {
                    shareCallback.logElementClick("share_photo", 33);
                }

                // The source comes from detailParam, so detailParam must be set before the first
                // click.
                ShareModel model = new ShareModel(ShareModel.ShareType.PHOTO)
                        .setSource(detailParam.mSource)
                        .setPhoto(photo);

                new KwaiShareHelper(model, shareCallback)
                        .showShareDialogSlide(FeedUtils.getPhotoDetailActivity(SlidePlayForwardPresenter.this),
                                PhotoShareListeners.listener);
            }
        });

        QUser user = photo.getUser();
        applyShareIconBackground();
        // The user must be non-null here, and fragmentBridge must already exist for both its
        // lifecycle and the subscription.
        user.startSyncWithFragment(fragmentBridge.lifecycle());
        DisposableHelper.observeUntilDestroy(user, fragmentBridge).subscribe(new ForwardRefreshConsumer(this));

    }

    final void applyShareIconBackground() {
        mForwardIcon.setBackgroundResource(R.drawable.slide_play_detail_bottom_icon_share);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }
}
