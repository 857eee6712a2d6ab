/*
 * Binds the view: the constructor finds the toggle button in the given view and stores it in the
 * presenter, and unbind clears that field.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

/**
 * Binds the lyric mode button into LyricTogglePresenter; unbinding twice throws.
 */
public class LyricTogglePresenter_ViewBinding implements Unbinder {
    private LyricTogglePresenter target;

    public LyricTogglePresenter_ViewBinding(LyricTogglePresenter target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if lyric_toggle is missing or is not a CompoundButton; the
        // quoted field name is used in that error message.
        target.mBtn = Utils.findRequiredViewAsType(view, R.id.lyric_toggle, "field 'mBtn'", CompoundButton.class);
    }

    @Override
    public void unbind() {
        LyricTogglePresenter target = this.target;
        // target is set to null on the first unbind, which is how a second call is detected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBtn = null;
    }
}
