/*
 * Looks up the required disclaimer text view in the source layout and assigns it to the presenter;
 * unbind clears that reference and throws IllegalStateException when it is called a second time.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayPhotoDisclaimerPresenter_ViewBinding implements Unbinder {
    private SlidePlayPhotoDisclaimerPresenter target;

    public SlidePlayPhotoDisclaimerPresenter_ViewBinding(SlidePlayPhotoDisclaimerPresenter target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the view is missing or is not a TextView.
        target.mDisclaimerView = Utils.findRequiredViewAsType(source, R.id.slide_play_photo_disclaimer_text, "field 'mDisclaimerView'", TextView.class);
    }

    @Override
    public void unbind() {
        SlidePlayPhotoDisclaimerPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mDisclaimerView = null;
    }
}
