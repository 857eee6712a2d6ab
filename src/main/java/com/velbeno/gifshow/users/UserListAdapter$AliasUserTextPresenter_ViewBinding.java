/*
 * Binds the view with id text to AliasUserTextPresenter.mTextView and fails at once if the row
 * lacks it; unbind clears the field again.
 */
package com.velbeno.gifshow.users;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.EmojiTextView;

public class UserListAdapter$AliasUserTextPresenter_ViewBinding implements Unbinder {
    private UserListAdapter.AliasUserTextPresenter target;

    public UserListAdapter$AliasUserTextPresenter_ViewBinding(UserListAdapter.AliasUserTextPresenter target, View source) {
        this.target = target;
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", EmojiTextView.class);
    }

    @Override
    public void unbind() {
        UserListAdapter.AliasUserTextPresenter target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind throw instead of running twice.
            this.target = null;
            target.mTextView = null;
        }
    }
}
