/*
 * Assigns the presenter's mPhotoView from the root view by the photo id when constructed, and
 * clears it again in unbind.
 */
package com.velbeno.gifshow.notice.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class NoticePhotoPresenter_ViewBinding implements Unbinder {
    private NoticePhotoPresenter target;

    public NoticePhotoPresenter_ViewBinding(NoticePhotoPresenter noticePhotoPresenter, View view) {
        this.target = noticePhotoPresenter;
        // The lookup fails if the root has no view with that id of type KwaiImageView. The string
        // names the field in that failure.
        noticePhotoPresenter.mPhotoView = Utils.findRequiredViewAsType(view, R.id.photo, "field 'mPhotoView'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        NoticePhotoPresenter noticePhotoPresenter = this.target;
        if (noticePhotoPresenter != null) {
            this.target = null;
            noticePhotoPresenter.mPhotoView = null;
            return;
        }
        // A second unbind call lands here, because the first one already nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
