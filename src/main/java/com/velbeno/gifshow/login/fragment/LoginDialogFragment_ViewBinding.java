/*
 * Binds LoginDialogFragment's annotated view fields to the matching views in its inflated layout
 * and routes cancel-button clicks to dialogCancel; unbind clears these links again.
 */
package com.velbeno.gifshow.login.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LoginDialogFragment_ViewBinding implements Unbinder {
    private LoginDialogFragment target;
    private View cancelButton;

    public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
        this.target = target;
        // findRequiredView throws when the id is missing from the layout, so a layout lacking any
        // of these views fails at bind time.
        target.mWechatLogin = Utils.findRequiredView(source, R.id.wechat_login_view, "field 'mWechatLogin'");
        target.mPhoneLogin = Utils.findRequiredView(source, R.id.phone_login_view, "field 'mPhoneLogin'");
        target.mQQLogin = Utils.findRequiredView(source, R.id.qq_login_view, "field 'mQQLogin'");
        target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'mProtocolTv'", TextView.class);
        target.mKwaiLogin = Utils.findRequiredView(source, R.id.kwai_login_view, "field 'mKwaiLogin'");
        View view;
        view = Utils.findRequiredView(source, R.id.dialog_cancel_image_button, "method 'dialogCancel'");
        cancelButton = view;
        // The debouncing listener drops rapid repeated taps, so dialogCancel does not run twice
        // for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.dialogCancel();
            }
        });
    }

    @Override
    public void unbind() {
        LoginDialogFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mWechatLogin = null;
        target.mPhoneLogin = null;
        target.mQQLogin = null;
        target.mProtocolTv = null;
        target.mKwaiLogin = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
