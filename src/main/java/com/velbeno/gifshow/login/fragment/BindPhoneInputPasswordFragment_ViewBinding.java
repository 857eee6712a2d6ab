/*
 * Connects the fragment's annotated fields and handlers to the inflated layout, and detaches them
 * again. The constructor looks up each view by id, casts it into the matching fragment field, and
 * installs a listener that forwards to the fragment method with the same role. Every view that
 * gets a listener is also kept in a field here. unbind nulls the fragment's fields and removes
 * each listener through those stored views and watchers, and it may be called only once.
 */
package com.velbeno.gifshow.login.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class BindPhoneInputPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, whose null check uses it to detect a second call.
     */
    private BindPhoneInputPasswordFragment target;
    private View captchaEditView;
    /**
     * Kept so that unbind can remove this exact watcher, because removeTextChangedListener matches
     * by reference.
     */
    private TextWatcher captchaWatcher;
    private View passwordEditView;
    private TextWatcher passwordWatcher;
    private View captchaClearLayout;
    private View passwordClearLayout;
    private View passwordSwitchView;
    private View captchaTipView;
    private View finishView;
    /**
     * The root view and the show-password layout have no fragment field; these references are the
     * only means of clearing their listeners.
     */
    private View rootView;
    private View showPasswordLayout;

    public BindPhoneInputPasswordFragment_ViewBinding(final BindPhoneInputPasswordFragment target, View source) {
        this.target = target;
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        target.mCaptchaTitleView = Utils.findRequiredViewAsType(source, R.id.captcha_title, "field 'mCaptchaTitleView'", TextView.class);
        // The description string names the field and the methods, and goes into the error raised
        // when the layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.captcha_edit, "field 'mCaptchaEdit', method 'onCaptchaFocusChange', and method 'captchaAfterTextChanged'");
        // castView checks that the found view is an EditText before assigning it; the untyped
        // reference is kept for removing listeners.
        target.mCaptchaEdit = Utils.castView(view, R.id.captcha_edit, "field 'mCaptchaEdit'", EditText.class);
        captchaEditView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onCaptchaFocusChange(p0, p1);
            }
        });
        // Only afterTextChanged forwards, matching the fragment's AFTER_TEXT_CHANGED binding; the
        // other two callbacks do nothing.
        captchaWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.captchaAfterTextChanged(p0);
            }
        };
        ((TextView)view).addTextChangedListener(captchaWatcher);
        view = Utils.findRequiredView(source, R.id.password_edit, "field 'mPasswordEdit', method 'onPasswordEditorAction', method 'onPasswordFocusChange', and method 'passwordAfterTextChanged'");
        target.mPasswordEdit = Utils.castView(view, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
        passwordEditView = view;
        ((TextView)view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The fragment's return value is passed through, so its false lets the default
                // editor handling continue.
                return target.onPasswordEditorAction(p0, p1, p2);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onPasswordFocusChange(p0, p1);
            }
        });
        passwordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.passwordAfterTextChanged(p0);
            }
        };
        ((TextView)view).addTextChangedListener(passwordWatcher);
        view = Utils.findRequiredView(source, R.id.captcha_clear_layout, "field 'mCaptchaClearView' and method 'onCaptchaClearViewClicked'");
        target.mCaptchaClearView = view;
        captchaClearLayout = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap does not
        // clear or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCaptchaClearViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.password_clear_layout, "field 'mPasswordClearView' and method 'onPasswordClearViewClicked'");
        target.mPasswordClearView = view;
        passwordClearLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPasswordClearViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.password_switch, "field 'mShowPasswordSwitchView' and method 'onCheckedChanged'");
        target.mShowPasswordSwitchView = Utils.castView(view, R.id.password_switch, "field 'mShowPasswordSwitchView'", Switch.class);
        passwordSwitchView = view;
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Checked changes made by tapping the switch, and those made by
            // onShowPasswordLayoutClicked's setChecked, both reach onCheckedChanged through this
            // listener.
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.captcha_tip, "field 'mCaptchaTipView' and method 'onCaptchaTipClicked'");
        target.mCaptchaTipView = Utils.castView(view, R.id.captcha_tip, "field 'mCaptchaTipView'", TextView.class);
        captchaTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCaptchaTipClicked();
            }
        });
        // The password prompt needs only a field, so it gets no stored view and no listener.
        target.mPasswordPromptView = Utils.findRequiredViewAsType(source, R.id.password_prompt, "field 'mPasswordPromptView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.finish, "field 'mFinishView' and method 'onFinishViewClicked'");
        target.mFinishView = Utils.castView(view, R.id.finish, "field 'mFinishView'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both this click and the Go-key path in onPasswordEditorAction lead to
                // onFinishViewClicked.
                target.onFinishViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onRootViewClicked'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Tapping anywhere on the root hides the keyboard.
                target.onRootViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.show_password_layout, "method 'onShowPasswordLayoutClicked'");
        showPasswordLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowPasswordLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneInputPasswordFragment bindPhoneInputPasswordFragment = target;
        // A second unbind finds target null and throws instead of touching fields that are already
        // cleared.
        if (bindPhoneInputPasswordFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the rest, so the binding counts as cleared from this point
            // on.
            target = null;
            // The fragment's view fields are nulled so they no longer hold the destroyed view
            // tree.
            bindPhoneInputPasswordFragment.mActionBar = null;
            bindPhoneInputPasswordFragment.mCaptchaTitleView = null;
            bindPhoneInputPasswordFragment.mCaptchaEdit = null;
            bindPhoneInputPasswordFragment.mPasswordEdit = null;
            bindPhoneInputPasswordFragment.mCaptchaClearView = null;
            bindPhoneInputPasswordFragment.mPasswordClearView = null;
            bindPhoneInputPasswordFragment.mShowPasswordSwitchView = null;
            bindPhoneInputPasswordFragment.mCaptchaTipView = null;
            bindPhoneInputPasswordFragment.mPasswordPromptView = null;
            bindPhoneInputPasswordFragment.mFinishView = null;
            // Each listener is detached from its view before the reference is dropped, so the
            // views stop calling back into the fragment.
            captchaEditView.setOnFocusChangeListener((View.OnFocusChangeListener) null);
            ((TextView)captchaEditView).removeTextChangedListener(captchaWatcher);
            // The watcher was removed using the reference saved in the constructor; both fields
            // are nulled afterwards.
            captchaWatcher = null;
            captchaEditView = null;
            ((TextView)passwordEditView).setOnEditorActionListener((TextView.OnEditorActionListener) null);
            passwordEditView.setOnFocusChangeListener((View.OnFocusChangeListener) null);
            ((TextView)passwordEditView).removeTextChangedListener(passwordWatcher);
            passwordWatcher = null;
            passwordEditView = null;
            captchaClearLayout.setOnClickListener((View.OnClickListener) null);
            captchaClearLayout = null;
            passwordClearLayout.setOnClickListener((View.OnClickListener) null);
            passwordClearLayout = null;
            ((CompoundButton)passwordSwitchView).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            passwordSwitchView = null;
            captchaTipView.setOnClickListener((View.OnClickListener) null);
            captchaTipView = null;
            finishView.setOnClickListener((View.OnClickListener) null);
            finishView = null;
            rootView.setOnClickListener((View.OnClickListener) null);
            rootView = null;
            showPasswordLayout.setOnClickListener((View.OnClickListener) null);
            showPasswordLayout = null;
        }
    }
}
