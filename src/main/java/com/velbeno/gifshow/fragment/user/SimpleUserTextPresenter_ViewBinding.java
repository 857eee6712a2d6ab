/*
 * Stores the EmojiTextView with id text from a row view into SimpleUserTextPresenter and clears it
 * on unbind. The lookup fails if the view is missing or is not an EmojiTextView, and a second
 * unbind throws IllegalStateException.
 */
package com.velbeno.gifshow.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.EmojiTextView;

public class SimpleUserTextPresenter_ViewBinding implements Unbinder {
    private SimpleUserTextPresenter target;

    public SimpleUserTextPresenter_ViewBinding(SimpleUserTextPresenter target, View source) {
        this.target = target;
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", EmojiTextView.class);
    }

    @Override
    public void unbind() {
        SimpleUserTextPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTextView = null;
    }
}
