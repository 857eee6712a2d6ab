/*
 * ButterKnife binding for OptionStatBar: the constructor looks up the required text view, checked
 * as a TextView, and the progress view in source. unbind nulls both fields and throws if it is
 * called a second time.
 */
package com.velbeno.plugin.guess.kcoin.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class OptionStatBar_ViewBinding implements Unbinder {
    private OptionStatBar target;

    public OptionStatBar_ViewBinding(OptionStatBar target, View source) {
        this.target = target;
        target.mStat = Utils.findRequiredViewAsType(source, R.id.stat, "field 'mStat'", TextView.class);
        target.mStatProgress = Utils.findRequiredView(source, R.id.progress, "field 'mStatProgress'");
    }

    @Override
    public void unbind() {
        OptionStatBar target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mStat = null;
        target.mStatProgress = null;
    }
}
