/*
 * Binds the presenter's texture view from a root view and clears it on unbind.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.TextureView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class TextureViewPresenter_ViewBinding implements Unbinder {
    private TextureViewPresenter target;

    public TextureViewPresenter_ViewBinding(TextureViewPresenter target, View source) {
        this.target = target;
        // A missing or wrongly typed view fails here, naming the field.
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", TextureView.class);
    }

    @Override
    public void unbind() {
        TextureViewPresenter target = this.target;
        // Unbinding twice throws, because the first call drops the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTextureView = null;
    }
}
