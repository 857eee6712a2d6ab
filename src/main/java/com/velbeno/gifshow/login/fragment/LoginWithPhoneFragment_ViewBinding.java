/*
 * Looks up each required view of the phone login screen in source and stores it in the fragment's
 * fields. It also attaches debouncing click listeners that forward to the fragment's feedback,
 * close and clear handlers. unbind() reverses all of this. The constructor needs the inflated
 * layout as source, and unbind() may run only once after it.
 */
package com.velbeno.gifshow.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

/**
 * Binds the phone login screen's views and its feedback, close and clear clicks. unbind() clears them again.
 */
public class LoginWithPhoneFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind() can clear the fragment's fields. It becomes null after unbinding, which
     * marks the binding as spent.
     */
    private LoginWithPhoneFragment target;
    private View feedbackButton;
    private View closeButton;
    private View clearButton;

    public LoginWithPhoneFragment_ViewBinding(final LoginWithPhoneFragment target, View source) {
        this.target = target;
        target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'mProtocolTv'", TextView.class);
        target.mLoginNameEdit = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mLoginNameEdit'", EditText.class);
        // The clear icon is looked up once and used twice: as the fragment's mClearImage and as
        // the view that gets the onClickClear listener below.
        clearButton = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'mClearImage' and method 'onClickClear'");
        target.mClearImage = Utils.castView(clearButton, R.id.iv_clear_text, "field 'mClearImage'", ImageView.class);
        // The next view is only stored here; this binding attaches no click listener to it.
        target.mLoginNextView = Utils.findRequiredView(source, R.id.tv_next, "field 'mLoginNextView'");
        target.mStatusBarPaddingView = Utils.findRequiredView(source, R.id.status_bar_pading, "field 'mStatusBarPaddingView'");
        target.mTipBar = Utils.findRequiredView(source, R.id.tips, "field 'mTipBar'");
        feedbackButton = Utils.findRequiredView(source, R.id.login_feedback_btn, "method 'onClickFeedback'");
        // DebouncingOnClickListener ignores a click that comes while another debounced click is
        // still pending. A quick double tap therefore calls the handler once.
        feedbackButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickFeedback(v);
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.title_close_btn, "method 'onClickClose'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickClose();
            }
        });
        clearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClickClear();
            }
        });
    }

    @Override
    public void unbind() {
        LoginWithPhoneFragment target = this.target;
        // A second unbind() throws instead of doing nothing, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mProtocolTv = null;
        target.mLoginNameEdit = null;
        target.mClearImage = null;
        target.mLoginNextView = null;
        target.mStatusBarPaddingView = null;
        target.mTipBar = null;
        // The listeners are removed so the views no longer call into the fragment after unbinding.
        feedbackButton.setOnClickListener(null);
        feedbackButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
        clearButton.setOnClickListener(null);
        clearButton = null;
    }
}
