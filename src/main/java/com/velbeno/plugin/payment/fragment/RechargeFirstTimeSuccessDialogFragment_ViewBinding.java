/*
 * Binds the confirmation dialog's layout. The coin count text view and the confirm button are
 * found by id and stored into the fragment, and the button gets a debouncing listener that calls
 * dismissDialog. unbind clears those fields and the listener, and throws if called twice.
 */
package com.velbeno.plugin.payment.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class RechargeFirstTimeSuccessDialogFragment_ViewBinding implements Unbinder {
    private RechargeFirstTimeSuccessDialogFragment target;
    private View sureButtonView;

    public RechargeFirstTimeSuccessDialogFragment_ViewBinding(final RechargeFirstTimeSuccessDialogFragment target, View source) {
        this.target = target;
        target.mCoinCountTextView = Utils.findRequiredViewAsType(source, R.id.coin_count_text_view,
                "field 'mCoinCountTextView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.sure_button,
                "field 'mSureButton' and method 'dismissDialog'");
        // castView verifies that the found view is a Button before it is assigned to mSureButton.
        target.mSureButton = Utils.castView(view, R.id.sure_button, "field 'mSureButton'",
                Button.class);
        sureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.dismissDialog();
            }
        });
    }

    @Override
    public void unbind() {
        RechargeFirstTimeSuccessDialogFragment target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails here
        // before touching sureButtonView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCoinCountTextView = null;
            target.mSureButton = null;
            // Detaching the listener drops its reference to the fragment, which the view could
            // otherwise keep reachable.
            sureButtonView.setOnClickListener(null);
            sureButtonView = null;
        }
    }
}
