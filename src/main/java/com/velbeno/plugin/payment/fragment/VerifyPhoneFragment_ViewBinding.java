/*
 * ButterKnife binding for VerifyPhoneFragment: it assigns the three view fields and routes
 * bind_btn clicks through a debouncing listener to onBindButtonClick, and unbind undoes both.
 */
package com.velbeno.plugin.payment.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.verifycode.GetVerifyCodeTextView;

public class VerifyPhoneFragment_ViewBinding implements Unbinder {
    private VerifyPhoneFragment target;
    /**
     * Kept so that unbind can detach the click listener from bind_btn.
     */
    private View bindButtonView;

    public VerifyPhoneFragment_ViewBinding(final VerifyPhoneFragment verifyPhoneFragment, View view) {
        this.target = verifyPhoneFragment;
        verifyPhoneFragment.mVerifyCode = Utils.findRequiredViewAsType(view, R.id.verify_code, "field 'mVerifyCode'", EditText.class);
        verifyPhoneFragment.mTelephone = Utils.findRequiredViewAsType(view, R.id.telephone, "field 'mTelephone'", TextView.class);
        verifyPhoneFragment.mGetVerifyCodeTextView = Utils.findRequiredViewAsType(view, R.id.get_verification_code, "field 'mGetVerifyCodeTextView'", GetVerifyCodeTextView.class);
        // Required view: if it is missing from the layout this throws, and the string names the
        // bound method in the message.
        View findRequiredView = Utils.findRequiredView(view, R.id.bind_btn, "method 'onBindButtonClick'");
        this.bindButtonView = findRequiredView;
        // Debounced, so a burst of taps within one main-thread cycle triggers onBindButtonClick
        // only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                verifyPhoneFragment.onBindButtonClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyPhoneFragment verifyPhoneFragment = this.target;
        // A second unbind throws instead of clearing twice.
        if (verifyPhoneFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        verifyPhoneFragment.mVerifyCode = null;
        verifyPhoneFragment.mTelephone = null;
        verifyPhoneFragment.mGetVerifyCodeTextView = null;
        // Detaching the listener removes the button's reference to the fragment.
        this.bindButtonView.setOnClickListener(null);
        this.bindButtonView = null;
    }
}
