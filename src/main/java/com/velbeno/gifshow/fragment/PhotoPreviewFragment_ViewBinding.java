/*
 * Looks up the preview view and the action bar in source and assigns them to the fragment's
 * fields. findRequiredViewAsType fails if either view is missing or has the wrong type. unbind
 * clears both fields.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class PhotoPreviewFragment_ViewBinding implements Unbinder {
    private PhotoPreviewFragment target;

    public PhotoPreviewFragment_ViewBinding(PhotoPreviewFragment target, View source) {
        this.target = target;

        target.mPhotoClickPreview = Utils.findRequiredViewAsType(source, R.id.photo_preview, "field 'mPhotoClickPreview'", PhotoClickPreview.class);
        target.mKwaiActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);
    }

    @Override
    public void unbind() {
        PhotoPreviewFragment target = this.target;
        // Once target is null, any further unbind throws, so each binding may be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoClickPreview = null;
        target.mKwaiActionBar = null;
    }
}
