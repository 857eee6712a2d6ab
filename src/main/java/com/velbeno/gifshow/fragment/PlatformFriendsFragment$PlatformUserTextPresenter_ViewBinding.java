/*
 * Binds the presenter's mTextView to the view with id text inside source, failing if that view is
 * missing or is not a TextView. unbind releases the field.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PlatformFriendsFragment$PlatformUserTextPresenter_ViewBinding implements Unbinder {

    private PlatformFriendsFragment.PlatformUserTextPresenter target;

    public PlatformFriendsFragment$PlatformUserTextPresenter_ViewBinding(PlatformFriendsFragment.PlatformUserTextPresenter target, View source) {
        this.target = target;
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PlatformFriendsFragment.PlatformUserTextPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target marks this binding as used up, so a second unbind reaches the
            // exception above.
            this.target = null;
            target.mTextView = null;
        }
    }
}
