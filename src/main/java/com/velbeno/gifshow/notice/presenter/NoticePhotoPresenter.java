/*
 * Shows the image for a notice row in one view. An intown comment's cover URLs are used when the
 * notice has that comment; otherwise the notice's photo is used; when neither gives anything, the
 * view is emptied.
 */
package com.velbeno.gifshow.notice.presenter;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.IntownComment;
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
        // The intown comment takes precedence. The photo is only consulted when mIntownComment is
        // null.
        if (intownComment == null) {
            if (photo == null) {
                this.mPhotoView.setVisibility(8);
                // Clearing the controller as well as the visibility drops any image set on this
                // view by an earlier bind.
                this.mPhotoView.setController(null);
                return;
            }
            this.mPhotoView.setVisibility(0);
            this.mPhotoView.setBackgroundResource(R.color.reminder_photo_border_color);
            this.mPhotoView.bindPhoto(photo, PhotoImageSize.MIDDLE);
        } else if (CollectionUtils.isEmpty(intownComment.mCoverUrls)) {
            this.mPhotoView.setVisibility(8);
            this.mPhotoView.setController(null);
        } else {
            this.mPhotoView.setVisibility(0);
            this.mPhotoView.bindUrls(intownComment.mCoverUrls);
        }
    }
}
