/*
 * Shows the notice's thumbnail from the cover URLs of its mIntownComment when there is one, and
 * from the notice's photo otherwise. When the chosen source is empty, the view is hidden and its
 * image controller is cleared.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QNotice.IntownComment;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.utility.CollectionUtils;

public class NoticePhotoPresenter extends PresenterV2 {

    @BindView(R.id.photo)
    KwaiImageView mPhotoView;

    QNotice notice;

    @Override
    protected final void onBind() {

        QPhoto photo = notice.getPhoto();
        IntownComment intownComment = notice.mIntownComment;
        if (intownComment == null) {
            if (photo == null) {
                mPhotoView.setVisibility(View.GONE);
                mPhotoView.setController(null);
            } else {
                mPhotoView.setVisibility(View.VISIBLE);
                // The border-colour background is set only on the photo path, not for cover URLs.
                mPhotoView.setBackgroundResource(R.color.reminder_photo_border_color);
                mPhotoView.bindPhoto(photo, PhotoImageSize.MIDDLE);
            }
        } else {
            // An empty cover URL collection hides the view even if the notice also has a photo.
            if (CollectionUtils.isEmpty(intownComment.mCoverUrls)) {
                mPhotoView.setVisibility(View.GONE);
                mPhotoView.setController(null);
            } else {
                mPhotoView.setVisibility(View.VISIBLE);
                mPhotoView.bindUrls(intownComment.mCoverUrls);
            }
        }
    }
}
