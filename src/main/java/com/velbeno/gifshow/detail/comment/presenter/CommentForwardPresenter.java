/*
 * Each bind builds a new PhotoActionHelper for the current photo and source info, and the click
 * listener reads it when tapped, so logging and share callbacks refer to the photo of the latest
 * bind. Layouts without the forward icon skip the whole bind, including the lifecycle
 * subscription.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.PhotoShareListeners;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.widget.DebouncedClickListener;

/**
 * The share button of the comment panel. It shows only for public photos; a click logs the element
 * and opens the share dialog for the photo.
 */
public class CommentForwardPresenter extends PresenterV2 {
    /**
     * Supplies the lifecycle stream that each bind subscribes to.
     */
    BaseRecyclerListFragment fragment;
    QPhoto photo;
    QPreInfo preInfo;
    View mForwardView;

    private PhotoActionHelper shareCallback;

    @Override
    protected void onCreate() {
        super.onCreate();
        mForwardView = findViewById(R.id.forward_icon);
    }

    @Override
    protected void onBind() {
        if (mForwardView == null) {
            return;
        }
        shareCallback = new PhotoActionHelper(photo, preInfo, FeedUtils.getPhotoDetailActivity(this));
        // The icon is hidden for non-public photos rather than disabled, so the listener set below
        // is still attached but cannot be tapped.
        mForwardView.setVisibility(photo.isPublic() ? View.VISIBLE : View.GONE);
        mForwardView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View v) {
                // Logged before the dialog opens, through the same helper that the share dialog
                // receives as its callback.
                shareCallback.logElementClick("share_photo", 33);
                ShareModel model = new ShareModel(ShareModel.ShareType.PHOTO).setPhoto(photo);
                new KwaiShareHelper(model, shareCallback)
                        .showShareDialogSlide(FeedUtils.getPhotoDetailActivity(CommentForwardPresenter.this),
                                PhotoShareListeners.listener);
            }
        });
        // The fragment's lifecycle events go to the consumer while this presenter is bound.
        addDisposable(fragment.lifecycle().subscribe(new CommentForwardEventConsumer(this)));
    }
}
