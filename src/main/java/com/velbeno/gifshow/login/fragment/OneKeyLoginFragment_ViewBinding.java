/*
 * Assigns the four views that OneKeyLoginFragment uses, looking each one up by id in the inflated
 * view. unbind clears the same fields so the fragment no longer refers to views once bindings are
 * released.
 */
package com.velbeno.gifshow.login.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class OneKeyLoginFragment_ViewBinding implements Unbinder {
    private OneKeyLoginFragment target;

    public OneKeyLoginFragment_ViewBinding(OneKeyLoginFragment target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type makes the lookup fail, and the quoted field
        // name goes into its error message.
        target.mPlatformIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'mPlatformIcon'", KwaiImageView.class);
        target.mPlatformText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'mPlatformText'", TextView.class);
        target.mOneKeyLogin = Utils.findRequiredViewAsType(source, R.id.one_login_tv, "field 'mOneKeyLogin'", TextView.class);
        target.mOtherLoginTv = Utils.findRequiredViewAsType(source, R.id.other_login_tv, "field 'mOtherLoginTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OneKeyLoginFragment target = this.target;
        if (target == null) {
            // A second unbind call fails here because the first one already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPlatformIcon = null;
        target.mPlatformText = null;
        target.mOneKeyLogin = null;
        target.mOtherLoginTv = null;
    }
}
