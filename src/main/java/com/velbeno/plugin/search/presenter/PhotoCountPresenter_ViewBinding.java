/*
 * Looks up the optional photo count view for a PhotoCountPresenter and clears it again on unbind.
 * The lookup happens in the constructor, and unbind works only once.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoCountPresenter_ViewBinding implements Unbinder {
    private PhotoCountPresenter target;

    public PhotoCountPresenter_ViewBinding(PhotoCountPresenter target, View source) {
        this.target = target;

        // Optional lookup: a layout without the view leaves the field null instead of failing.
        target.mPhotoCountView = Utils.findOptionalViewAsType(
                source, R.id.photo_count, "field 'mPhotoCountView'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoCountPresenter bindingTarget = this.target;
        if (bindingTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw.
        this.target = null;

        bindingTarget.mPhotoCountView = null;
    }
}
