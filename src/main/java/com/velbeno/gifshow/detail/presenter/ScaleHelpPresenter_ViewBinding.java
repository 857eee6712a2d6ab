/*
 * Binds a scale-help presenter's mask, poster and texture views from a root view, and clears them
 * on unbind.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.TextureView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.ScaleHelpView;

public class ScaleHelpPresenter_ViewBinding implements Unbinder {
    private ScaleHelpPresenter target;

    public ScaleHelpPresenter_ViewBinding(ScaleHelpPresenter target, View source) {
        this.target = target;
        // Each lookup is required: a missing view or a wrong type fails here, with the field name
        // in the message.
        target.mScaleHelpView = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mScaleHelpView'", ScaleHelpView.class);
        target.mPosterView = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPosterView'", KwaiImageView.class);
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", TextureView.class);
    }

    @Override
    public void unbind() {
        ScaleHelpPresenter target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mScaleHelpView = null;
        target.mPosterView = null;
        target.mTextureView = null;
    }
}
