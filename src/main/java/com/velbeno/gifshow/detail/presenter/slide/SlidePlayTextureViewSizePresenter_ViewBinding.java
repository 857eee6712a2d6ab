/*
 * Assigns the texture frame, texture view, poster and player frame from the inflated layout and
 * nulls them in unbind. Each is a required lookup that throws when its id is absent. Target is
 * cleared before the fields, so a second unbind throws instead of running twice.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class SlidePlayTextureViewSizePresenter_ViewBinding implements Unbinder
{
    private SlidePlayTextureViewSizePresenter target;
    
    public SlidePlayTextureViewSizePresenter_ViewBinding(final SlidePlayTextureViewSizePresenter target, final View view) {
        this.target = target;
        target.mTextureFrame = Utils.findRequiredView(view, R.id.texture_view_frame, "field 'mTextureFrame'");
        target.mTextureView = Utils.findRequiredView(view, R.id.texture_view, "field 'mTextureView'");
        target.mPosterView = Utils.findRequiredViewAsType(view, R.id.poster, "field 'mPosterView'", KwaiImageView.class);
        target.mPlayerFrame = Utils.findRequiredView(view, R.id.player, "field 'mPlayerFrame'");
    }
    
    @Override
    public void unbind() {
        final SlidePlayTextureViewSizePresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTextureFrame = null;
        target.mTextureView = null;
        target.mPosterView = null;
        target.mPlayerFrame = null;
    }
}
