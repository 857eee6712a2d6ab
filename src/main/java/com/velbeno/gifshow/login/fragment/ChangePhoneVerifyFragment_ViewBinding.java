/*
 * Connects ChangePhoneVerifyFragment to its layout. The constructor looks up each required view,
 * stores it in the fragment's fields, and wires the code field's after-text-changed event and four
 * click targets to fragment methods. Views that carry a listener are also kept here, so unbind can
 * detach exactly those listeners and clear the fragment's fields. unbind may run only once.
 */
package com.velbeno.gifshow.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ChangePhoneVerifyFragment_ViewBinding implements Unbinder {
    private ChangePhoneVerifyFragment target;
    /**
     * Each kept view is one a listener was attached to, so unbind can remove that listener from
     * the same object.
     */
    private View view2131494257;
    private TextWatcher view2131494257TextWatcher;
    private View view2131494261;
    private View view2131494259;
    private View view2131493568;
    private View view2131493544;

    public ChangePhoneVerifyFragment_ViewBinding(final ChangePhoneVerifyFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView fails with this description if the view is absent, naming
        // the field and method bound to it.
        view = Utils.findRequiredView(source, R.id.verify_et, "field 'mVerifyCodeInputView' and method 'afterVerifyTextChanged'");
        target.mVerifyCodeInputView = Utils.castView(view, R.id.verify_et, "field 'mVerifyCodeInputView'", EditText.class);
        view2131494257 = view;
        // Only afterTextChanged forwards to the fragment. The other two callbacks are required by
        // TextWatcher and do nothing.
        view2131494257TextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            public void afterTextChanged(Editable p1) {
                target.afterVerifyTextChanged(p1);
            }
        };
        ((TextView) view).addTextChangedListener(view2131494257TextWatcher);
        view = Utils.findRequiredView(source, R.id.verify_tv, "field 'mVerifyCodeView' and method 'getVerifyCode'");
        target.mVerifyCodeView = Utils.castView(view, R.id.verify_tv, "field 'mVerifyCodeView'", TextView.class);
        view2131494261 = view;
        // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so
        // a double tap calls getVerifyCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.getVerifyCode();
            }
        });
        // The phone and prompt views get no listeners, so they are not kept.
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneView'", EditText.class);
        target.mVerifyPhonePromptView = Utils.findRequiredViewAsType(source, R.id.verify_phone_prompt_tv, "field 'mVerifyPhonePromptView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.verify_phone_confirm_tv, "field 'mVerifyPhoneConfirmView' and method 'verifyPhoneConfirm'");
        target.mVerifyPhoneConfirmView = Utils.castView(view, R.id.verify_phone_confirm_tv, "field 'mVerifyPhoneConfirmView'", TextView.class);
        view2131494259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.verifyPhoneConfirm();
            }
        });

        view = Utils.findRequiredView(source, R.id.link, "field 'mLinkText' and method 'onClickLink'");
        target.mLinkText = Utils.castView(view, R.id.link, "field 'mLinkText'", TextView.class);
        view2131493568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.onClickLink();
            }
        });

        // The back button has no field; only its click is wired to finishActivity.
        view = Utils.findRequiredView(source, R.id.left_btn, "method 'finishActivity'");
        view2131493544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.finishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneVerifyFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVerifyCodeInputView = null;
        target.mVerifyCodeView = null;
        target.mPhoneView = null;
        target.mVerifyPhonePromptView = null;
        target.mVerifyPhoneConfirmView = null;
        target.mLinkText = null;

        ((TextView) view2131494257).removeTextChangedListener(view2131494257TextWatcher);
        view2131494257TextWatcher = null;
        view2131494257 = null;

        view2131494261.setOnClickListener(null);
        view2131494261 = null;
        view2131494259.setOnClickListener(null);
        view2131494259 = null;
        view2131493568.setOnClickListener(null);
        view2131493568 = null;
        view2131493544.setOnClickListener(null);
        view2131493544 = null;
    }
}
