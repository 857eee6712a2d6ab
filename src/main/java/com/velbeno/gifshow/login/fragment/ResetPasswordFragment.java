/*
 * Lets the user set a new password and sign in with it, then returns the login response to the
 * calling activity. onCreate reads the captcha code from the arguments, and onViewCreated wires
 * the views; a text watcher keeps the finish button enabled only for 6 to 16 characters. On the
 * first attempt, submit() sends a password that fails PasswordValidator through a confirm dialog,
 * whose buttons reach a PasswordPromptListener; resetPassword() then runs the key-pair fetch and
 * login chain. Skipping, through the action-bar text or isSkipEnabled, ends the activity with
 * RESULT_OK and no result data.
 */
package com.velbeno.gifshow.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.PasswordValidator;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.users.loader.LoginHelper;
import com.velbeno.gifshow.users.loader.ResetPasswordLoginFunction;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SimpleTextWatcher;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;

public final class ResetPasswordFragment extends BaseLoginFragment implements View.OnClickListener, SkipPolicy {

    private View rootView;
    private View finishButton;
    private View promptView;
    private View clearButton;
    /**
     * Read from the CAPTCHA_CODE argument in onCreate; it stays null when the fragment has no
     * arguments, and it is passed unchanged to ResetPasswordLoginFunction.
     */
    private String captchaCode;
    private EditText passwordEdit;
    /**
     * Becomes true once the user has passed the password check, either with a valid password or
     * through either dialog button. After that, submit() skips PasswordValidator and the dialog
     * and calls resetPassword() directly.
     */
    private boolean passwordSubmitted = false;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((GifshowActivity) getActivity()).addBackPressHandler(this);
        return layoutInflater.inflate(R.layout.reset_password, viewGroup, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // getArguments() returns null when the fragment was created without a Bundle, so
        // captchaCode is left null in that case.
        Bundle arguments = getArguments();
        if (arguments != null) {
            captchaCode = arguments.getString("CAPTCHA_CODE");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        KwaiActionBar actionBar = (KwaiActionBar) view.findViewById(R.id.title_root);
        actionBar.setup(-1, -1, "");
        ((TextView) actionBar.findViewById(R.id.right_tv)).setText(R.string.skip);
        // The right action-bar text works as a skip button: it ends the activity with RESULT_OK
        // and no result Intent, the same outcome as isSkipEnabled().
        actionBar.findViewById(R.id.right_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ResetPasswordFragment.this.getActivity().setResult(Activity.RESULT_OK);
                ResetPasswordFragment.this.getActivity().finish();
            }
        });

        rootView = view.findViewById(R.id.root);
        rootView.setOnClickListener(this);
        clearButton = view.findViewById(R.id.clear_layout);
        clearButton.setOnClickListener(this);
        passwordEdit = (EditText) view.findViewById(R.id.login_psd_et);
        // Caps input at 16 characters, which matches the upper bound the text watcher checks
        // before enabling the finish button.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        passwordEdit.setOnClickListener(this);
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only IME_ACTION_GO submits, and only while the finish button is enabled, so the
                // keyboard follows the same 6 to 16 length rule as the button. Returning false
                // leaves the event to the editor's default handling.
                if (EditorInfo.IME_ACTION_GO == i && ResetPasswordFragment.this.finishButton.isEnabled()) {
                    ResetPasswordFragment.this.submit();
                }
                return false;
            }
        });
        promptView = view.findViewById(R.id.psd_prompt);
        finishButton = view.findViewById(R.id.reset_psw_finish);
        finishButton.setOnClickListener(this);

        // text | visible password
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        Switch showPasswordSwitch = (Switch) view.findViewById(R.id.show_psd_btn);
        // The field starts focused, with the keyboard shown and the text visible, which matches
        // the switch being checked just below.
        passwordEdit.requestFocus();
        UiUtils.showKeyboard(getActivity(), passwordEdit, true);
        // The switch is checked before its listener is attached, so this initial state does not
        // fire the listener; the visible input type was already set above.
        showPasswordSwitch.setChecked(true);
        showPasswordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                if (isOpen) {
                    ResetPasswordFragment.this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // text | hidden password
                    ResetPasswordFragment.this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // After the input type changes, the cursor is put back at the end of any text;
                // this step is skipped when the field is empty.
                if (ResetPasswordFragment.this.passwordEdit.getText() != null
                        && !StringUtils.isEmpty(ResetPasswordFragment.this.passwordEdit.getText().toString())) {
                    ResetPasswordFragment.this.passwordEdit.setSelection(ResetPasswordFragment.this.passwordEdit.getText().length());
                }
            }
        });
        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public final void afterTextChanged(Editable editable) {
                // Example: 5 characters disable finish and show the prompt, and 6 to 16 enable
                // finish and hide it. Any non-empty text shows the clear button, while empty text
                // disables finish and hides both the prompt and the clear button. The 0 and 4
                // passed here are the values of View.VISIBLE and View.INVISIBLE.
                if (editable != null && !StringUtils.isEmpty(editable.toString())) {
                    if (editable.length() >= 6 && editable.length() <= 16) {
                        UiUtils.setVisibilityWithAnimation(ResetPasswordFragment.this.promptView, 4, true);
                        ResetPasswordFragment.this.finishButton.setEnabled(true);
                    } else {
                        ResetPasswordFragment.this.finishButton.setEnabled(false);
                        UiUtils.setVisibilityWithAnimation(ResetPasswordFragment.this.promptView, 0, true);
                    }
                    UiUtils.setVisibilityWithAnimation(ResetPasswordFragment.this.clearButton, 0, true);
                } else {
                    ResetPasswordFragment.this.finishButton.setEnabled(false);
                    UiUtils.setVisibilityWithAnimation(ResetPasswordFragment.this.promptView, 4, true);
                    UiUtils.setVisibilityWithAnimation(ResetPasswordFragment.this.clearButton, 4, true);
                }
            }
        });
    }

    @Override
    public final void onClick(View view) {
        // Dispatches by view id over the views that onViewCreated wired to this listener. A click
        // on the password field itself matches none of them and does nothing.
        if (view.getId() == R.id.reset_psw_finish) {
            submit();
        } else if (view.getId() == R.id.clear_layout) {
            // Clearing the text fires the text watcher, which disables finish and hides the prompt
            // and the clear button.
            passwordEdit.setText("");
        } else if (view.getId() == R.id.root) {
            // A tap on the root view outside the controls only dismisses the keyboard.
            UiUtils.hideKeyboard(getActivity());
        }
    }

    private void submit() {
        logClick("done");

        UiUtils.hideKeyboard(getActivity());

        // An empty password is not screened for invalid characters or emoji; a non-empty one that
        // has either is rejected with a toast before any network call.
        String password = StringUtils.getText(passwordEdit).toString();
        if (!StringUtils.isEmpty(password)
                && (StringUtils.containsInvalidChar(password) || EmojiUtils.containsEmoji(password))) {
            ToastUtil.alert(R.string.invalid_password);
            return;
        }

        // On the first submit, the password goes through PasswordValidator. The callback below is
        // where the direct path and both dialog buttons end.
        if (!passwordSubmitted) {
            UiUtils.hideKeyboard(getActivity());
            RegisterFragment.PasswordPromptListener callback = new RegisterFragment.PasswordPromptListener() {

                @Override
                public final void onContinue() {
                    // Marks the check as done, so any later submit goes straight to
                    // resetPassword().
                    ResetPasswordFragment.this.passwordSubmitted = true;
                    ResetPasswordFragment resetFragment = ResetPasswordFragment.this;
                    View view = ResetPasswordFragment.this.getView();
                    // Logs the continue choice under code 825 before starting the request.
                    resetFragment.logClick("CLICK_NEXT", 825);
                    ResetPasswordFragment.this.resetPassword();
                }

                @Override
                public final void onModifyPassword() {
                    // This also sets the flag, so after choosing to modify, the next submit sends
                    // whatever text is then in the field without asking again. The cursor moves to
                    // the end of any existing text for editing.
                    ResetPasswordFragment.this.passwordSubmitted = true;
                    ResetPasswordFragment resetFragment = ResetPasswordFragment.this;
                    View view = ResetPasswordFragment.this.getView();
                    resetFragment.logClick("MODIFY_PASSWORD", 829);
                    if (StringUtils.getText(ResetPasswordFragment.this.passwordEdit).length() > 0) {
                        ResetPasswordFragment.this.passwordEdit.setSelection(StringUtils.getText(ResetPasswordFragment.this.passwordEdit).length());
                    }
                }
            };

            // A password that fails the check asks the user to confirm or change it first
            if (PasswordValidator.isValidPassword(password)) {
                callback.onContinue();
            } else {
                // The dialog is cancelable; dismissing it without pressing a button leaves
                // passwordSubmitted false, so the next submit checks and asks again. The positive
                // button maps to onModifyPassword and the negative button to onContinue, through
                // the two listener classes.
                CustomDialog.Builder builder = DialogHelper.createBuilder((GifshowActivity) getActivity());
                builder.setTitle((CharSequence) null)
                        .setMessage(R.string.password_simple_prompt);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.password_modify, new RegisterModifyPasswordDialogListener(callback));
                builder.setNegativeButton(R.string.password_continue, new RegisterContinueDialogListener(callback));
                builder.show();
            }

        } else {
            resetPassword();
        }
    }

    private void resetPassword() {
        LoginHelper helper = new LoginHelper();
        Consumer successHandler = new Consumer() {

            @Override
            public final void accept(Object loginResponse) {
                // On success, the LoginUserResponse is returned to the caller as the Serializable
                // extra "response" with RESULT_OK, and the activity ends.
                LoginUserResponse response = (LoginUserResponse) loginResponse;
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("response", response);
                data.putExtras(bundle);
                ResetPasswordFragment.this.getActivity().setResult(Activity.RESULT_OK, data);
                ResetPasswordFragment.this.getActivity().finish();
            }
        };
        // The password is read at this moment, so after the dialog it is the field's current text,
        // not the text checked in submit().
        String captcha = captchaCode;
        String password = StringUtils.getText(passwordEdit).toString();
        // Fetches a key pair first, then flatMaps it into the reset-and-login request that
        // ResetPasswordLoginFunction builds from the helper, the captcha and the password.
        helper.fetchKeyPair().flatMap(new ResetPasswordLoginFunction(helper, captcha, password)).subscribe(successHandler, new Consumer() {

            @Override
            public final void accept(Object error) {
                // On failure the activity stays open, and the error message is shown through
                // ToastUtil keyed to this activity's class.
                ToastUtil.alertInPendingActivity(ResetPasswordFragment.this.getActivity().getClass(), ((Throwable) error).getMessage());
            }
        });
    }

    /**
     * Static entry points that RegisterModifyPasswordDialogListener and
     * RegisterContinueDialogListener use to call the two callback methods.
     */
    static final void invokeModifyCallback(RegisterFragment.PasswordPromptListener callback) {
        callback.onModifyPassword();
    }

    static final void invokeNextCallback(RegisterFragment.PasswordPromptListener callback) {
        callback.onContinue();
    }

    /**
     * Ends the activity with RESULT_OK, the same as the skip text in the action bar, and returns
     * true.
     */
    @Override
    public final boolean isSkipEnabled() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        return true;
    }
}
