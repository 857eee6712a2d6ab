/*
 * Connects the share dialog's content and subtitle text views and sends taps on its cancel and
 * next views to the dialog's handlers. The constructor keeps the two clickable views so that
 * unbind can remove their listeners. A second unbind throws.
 */
package com.velbeno.gifshow.account.kwaitoken;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class KwaiTokenShareDialog_ViewBinding implements Unbinder {
    private KwaiTokenShareDialog target;

    private View cancelView;

    private View nextView;

    public KwaiTokenShareDialog_ViewBinding(final KwaiTokenShareDialog target, View source) {
        this.target = target;

        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
        target.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mSubTitleView'", TextView.class);

        // Cancel and next are bound only to methods, so their views are kept here rather than on
        // the dialog.
        View view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onCancelClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.next, "method 'onNextClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        KwaiTokenShareDialog target = this.target;
        // A null target means unbind already ran once, so this call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mContentView = null;
        target.mSubTitleView = null;

        // Removing each listener drops its reference to the dialog before the view reference is
        // cleared.
        cancelView.setOnClickListener(null);
        cancelView = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
