/*
 * Butter Knife binder for PhotoImagePresenter: the constructor finds five views under the source
 * view by id, casting the photo tip to TextView, and stores them in the presenter's fields; unbind
 * clears all five and drops the target.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoImagePresenter_ViewBinding implements Unbinder {
    private PhotoImagePresenter target;

    public PhotoImagePresenter_ViewBinding(PhotoImagePresenter target, View source) {
        this.target = target;

        // Only mPhotoTip is type-checked; the other four are bound as plain Views, and each
        // required lookup throws when its id is missing.
        target.mPhotoTip = Utils.findRequiredViewAsType(source, R.id.photo_tip, "field 'mPhotoTip'", TextView.class);
        target.mImageMark = Utils.findRequiredView(source, R.id.image_mark, "field 'mImageMark'");
        target.mPlayerContainer = Utils.findRequiredView(source, R.id.player, "field 'mPlayerContainer'");
        target.mView = Utils.findRequiredView(source, R.id.photo_label, "field 'mView'");
        target.mPromptView = Utils.findRequiredView(source, R.id.play_prompt, "field 'mPromptView'");
    }

    @Override
    public void unbind() {
        PhotoImagePresenter target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoTip = null;
        target.mImageMark = null;
        target.mPlayerContainer = null;
        target.mView = null;
        target.mPromptView = null;
    }
}
