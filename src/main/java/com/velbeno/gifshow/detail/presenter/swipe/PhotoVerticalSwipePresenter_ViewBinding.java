/*
 * Binds the presenter's four view fields from a root view and clears them on unbind. Three are
 * looked up with findViewById and may be null, which is why the presenter checks them before use.
 * The thumbnail is required, and findRequiredViewAsType throws when it is absent or of the wrong
 * type.
 */
package com.velbeno.gifshow.detail.presenter.swipe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class PhotoVerticalSwipePresenter_ViewBinding implements Unbinder {
    private PhotoVerticalSwipePresenter target;

    public PhotoVerticalSwipePresenter_ViewBinding(PhotoVerticalSwipePresenter target, View source) {
        this.target = target;

        target.mVerticalOutScaleView = source.findViewById(R.id.out_mask);
        target.mPlayerMessageLayout = source.findViewById(R.id.player_message_layout);
        target.mPhotoDescContainer = source.findViewById(R.id.photo_desc_container);
        target.mPhotoThumbView = Utils.findRequiredViewAsType(source, R.id.swipe_photo_thumb, "field 'mPhotoThumbView'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        PhotoVerticalSwipePresenter target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVerticalOutScaleView = null;
        target.mPlayerMessageLayout = null;
        target.mPhotoDescContainer = null;
        target.mPhotoThumbView = null;
    }
}
