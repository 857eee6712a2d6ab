package com.velbeno.gifshow.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

/**
 * Both views are looked up as required, so a layout missing either id fails at bind time.
 */
public class ReminderTabHostFragment_ViewBinding implements Unbinder {
    private ReminderTabHostFragment target;

    public ReminderTabHostFragment_ViewBinding(ReminderTabHostFragment target, View source) {
        this.target = target;
        target.mStatusBarPaddingView = Utils.findRequiredView(source, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'");
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
    }

    @Override
    public void unbind() {
        ReminderTabHostFragment target = this.target;
        if (target == null) {
            // Bindings can be cleared only once; a second unbind throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mStatusBarPaddingView = null;
        target.mActionBar = null;
    }
}
