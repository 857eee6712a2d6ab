/*
 * Connects the views of the second token dialog layout to a KwaiTokenDialogPresenter2 and sends
 * taps on action, source and close to its handlers. It follows the same find, cast and store steps
 * as the first layout's binding, but binds a description view in place of the photo and mark
 * views. unbind clears the fields and listeners and throws if it is called again.
 */
package com.velbeno.gifshow.account.kwaitoken;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class KwaiTokenDialog$KwaiTokenDialogPresenter2_ViewBinding implements Unbinder {
    private KwaiTokenDialog.KwaiTokenDialogPresenter2 target;

    private View actionView;

    private View sourceView;

    private View closeView;

    public KwaiTokenDialog$KwaiTokenDialogPresenter2_ViewBinding(final KwaiTokenDialog.KwaiTokenDialogPresenter2 target,
            View source) {
        this.target = target;

        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        // The description view has no click handler, so it is only cast and assigned.
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.action, "field 'mActionView' and method 'onActionClick'");
        target.mActionView = Utils.castView(view, R.id.action, "field 'mActionView'", Button.class);
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onActionClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.source, "field 'mSourceView' and method 'onSourceClick'");
        target.mSourceView = Utils.castView(view, R.id.source, "field 'mSourceView'", TextView.class);
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSourceClick();
            }
        });

        // Close has no field on the presenter, so only its listener is set and the view is kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        KwaiTokenDialog.KwaiTokenDialogPresenter2 target = this.target;
        // A null target means unbind already ran; the method throws rather than clearing the
        // bindings twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mAvatarView = null;
        target.mTitleView = null;
        target.mDescView = null;
        target.mActionView = null;
        target.mSourceView = null;

        // Each listener is removed before the view reference is dropped, so no remaining listener
        // points back at the presenter.
        actionView.setOnClickListener(null);
        actionView = null;

        sourceView.setOnClickListener(null);
        sourceView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
