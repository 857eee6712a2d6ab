/*
 * Manages the account field of the login form: it switches between phone and mail input, prefills
 * saved accounts or the device line number, and enables the next button only for acceptable input.
 * onCreate binds the views, and onBind then copies the LoginParams model and registers a state
 * listener and a mail-toggle click listener with the LoginFragmentHolder. When a login fragment is
 * present, onBind also starts the country code fetch, wires the text watcher and prefills the
 * field. Every text change writes into the phone or mail value of loginParams for the current
 * mode, so each mode keeps its own entry. notifyLoginStatus reports the current mode to all
 * registered state listeners, including this presenter's own.
 */
package com.velbeno.gifshow.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.SelectCountryActivity;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.login.LoginFragmentHolder;
import com.velbeno.gifshow.login.LoginParams;
import com.velbeno.gifshow.login.OnLoginStateChangeListener;
import com.velbeno.gifshow.login.fragment.AbstractLoginFragment;
import com.velbeno.gifshow.operations.CountryCodeFetcher;
import com.velbeno.gifshow.widget.SimpleTextWatcher;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.StringUtils;

import java.util.regex.Pattern;

public class LoginAccountEditPresenter extends BasePresenter<LoginParams> {
    /**
     * Holds the number taken from the device line; the watcher clears it as soon as the text no
     * longer equals it or the field empties.
     */
    String autoFilledNumber;
    private AbstractLoginFragment loginFragment;
    /**
     * Started in onBind; selectCountryCode sets its cancelled flag before opening the picker.
     */
    private CountryCodeFetcher loginOperations;
    LoginParams loginParams;
    @BindView(R.id.country_code_icon)
    ImageView mCountryCodeIv;
    @BindView(R.id.country_code_layout)
    View mCountryCodeLayout;
    @BindView(R.id.country_code_tv)
    TextView mCountryCodeTv;
    @BindView(R.id.login_edit_divider)
    View mLoginEditDivider;
    @BindView(R.id.login_name_clear_btn)
    View mLoginNameClearView;
    @BindView(R.id.login_name)
    EditText mLoginNameEdit;
    @BindView(R.id.login_name_layout)
    View mLoginNameLayout;
    @BindView(R.id.login_next_btn)
    View mLoginNextView;
    OnLoginStateChangeListener.LoginStatus loginStatus = OnLoginStateChangeListener.LoginStatus.PHONE_ACCOUNT_INPUT;

    @Override
    protected final void onCreate() {
        super.onCreate();
        ButterKnife.bind(this, getView());
    }

    @Override
    protected final void onBind() {
        this.loginParams = model;
        if (this.loginParams != null) {
            // Saved phone and mail are loaded into the params before any mode decision, so the
            // mail toggle can restore them.
            this.loginParams.mLoginPhoneAccount = AppPreferences.getLastUserPhone();
            this.loginParams.mLoginMailAccount = AppPreferences.getLastUserEmail();
            Object holder = getCallerContext();
            // Without a LoginFragmentHolder caller context nothing is registered, loginFragment
            // stays null and the rest of the setup below is skipped.
            if (holder instanceof LoginFragmentHolder) {
                this.loginFragment = ((LoginFragmentHolder) holder).fragment;
                ((LoginFragmentHolder) holder).loginStateListeners.add(new LoginStateListener(this));
                ((LoginFragmentHolder) holder).clickListeners.add(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Only the mail login view toggles the mode. It flips the flag,
                        // reconfigures the field, notifies listeners and then restores that mode's
                        // remembered text, falling back to the saved preference when it is empty.
                        if (v.getId() == R.id.mail_login_view) {
                            LoginAccountEditPresenter.this.loginParams.mCurrentPhoneInput = !LoginAccountEditPresenter.this.loginParams.mCurrentPhoneInput;
                            LoginAccountEditPresenter.this.updateInputMode();
                            LoginAccountEditPresenter.this.notifyLoginStatus(holder);
                            if (!LoginAccountEditPresenter.this.loginParams.mCurrentPhoneInput) {
                                LoginAccountEditPresenter.this.mLoginNameEdit.setText(StringUtils.isEmpty(LoginAccountEditPresenter.this.loginParams.mLoginMailAccount) ? AppPreferences.getLastUserEmail() : LoginAccountEditPresenter.this.loginParams.mLoginMailAccount);
                            } else {
                                LoginAccountEditPresenter.this.mLoginNameEdit.setText(StringUtils.isEmpty(LoginAccountEditPresenter.this.loginParams.mLoginPhoneAccount) ? AppPreferences.getLastUserPhone() : LoginAccountEditPresenter.this.loginParams.mLoginPhoneAccount);
                            }
                            // The cursor goes to the length of the trimmed text; for "abc " that
                            // is position 3.
                            LoginAccountEditPresenter.this.mLoginNameEdit.setSelection(StringUtils.getTrimmedText(LoginAccountEditPresenter.this.mLoginNameEdit).length());
                        }
                    }
                });
            }
            if (this.loginFragment != null) {
                // Phone mode is forced before the prefill, which switches to mail only if a saved
                // email is the sole account.
                this.loginParams.mCurrentPhoneInput = true;
                // The fetch result arrives through CountryOperationCallback.
                this.loginOperations = new CountryCodeFetcher(getContext(), null, new CountryOperationCallback(this));
                this.loginOperations.start();
                this.mLoginNameEdit.setOnFocusChangeListener(new FocusChangeHandler(this));
                this.mLoginNameEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        LoginAccountEditPresenter.this.loginFragment.logClick("phone_number", 0);
                    }
                });
                // The clear button starts in a state that matches the current text, without
                // animation.
                updateClearButton(false);
                this.mLoginNameEdit.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public final void afterTextChanged(Editable editable) {
                        // An empty field drops the auto-filled number, hides the clear button (8
                        // is View.GONE) and disables next.
                        if (editable == null || TextUtils.isEmpty(editable.toString())) {
                            LoginAccountEditPresenter.this.autoFilledNumber = null;
                            UiUtils.setVisibilityWithAnimation(LoginAccountEditPresenter.this.mLoginNameClearView, 8, false);
                            LoginAccountEditPresenter.this.mLoginNextView.setEnabled(false);
                            return;
                        }
                        if (LoginAccountEditPresenter.this.loginParams.mCurrentPhoneInput) {
                            LoginAccountEditPresenter.this.loginParams.mLoginPhoneAccount = editable.toString();
                        } else {
                            LoginAccountEditPresenter.this.loginParams.mLoginMailAccount = editable.toString();
                        }
                        // Next is re-checked against the current country code on every non-empty
                        // change.
                        LoginAccountEditPresenter.this.updateNextButton(LoginAccountEditPresenter.this.loginParams.mCountryCode);
                        UiUtils.setVisibilityWithAnimation(LoginAccountEditPresenter.this.mLoginNameClearView, 0, true);
                        // autoFilledNumber survives only while the text still equals it exactly;
                        // any edit clears it.
                        if (LoginAccountEditPresenter.this.autoFilledNumber == null || !LoginAccountEditPresenter.this.autoFilledNumber.equals(editable.toString())) {
                            LoginAccountEditPresenter.this.autoFilledNumber = null;
                        }
                    }
                });
                this.mLoginNameClearView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Setting empty text also fires the watcher's empty branch; next is
                        // disabled here as well.
                        LoginAccountEditPresenter.this.mLoginNameEdit.setText("");
                        LoginAccountEditPresenter.this.mLoginNextView.setEnabled(false);
                    }
                });
                String account = AppPreferences.getLastUserPhone();
                String mail = AppPreferences.getLastUserEmail();
                // A saved phone wins over a saved mail. With neither saved the form stays in phone
                // mode with the clear button hidden. Listeners are notified only when the mode
                // actually changes.
                if (StringUtils.isEmpty(account) && StringUtils.isEmpty(mail)) {
                    if (!this.loginParams.mCurrentPhoneInput) {
                        this.loginParams.mCurrentPhoneInput = true;
                        notifyLoginStatus(holder);
                    }
                    this.mLoginNameClearView.setVisibility(View.GONE);
                } else {
                    if (!StringUtils.isEmpty(account)) {
                        if (!this.loginParams.mCurrentPhoneInput) {
                            this.loginParams.mCurrentPhoneInput = true;
                            notifyLoginStatus(holder);
                        }
                        this.mLoginNameEdit.setText(account);
                        this.mLoginNameClearView.setVisibility(View.VISIBLE);
                    } else if (!StringUtils.isEmpty(mail)) {
                        if (this.loginParams.mCurrentPhoneInput) {
                            this.loginParams.mCurrentPhoneInput = false;
                            notifyLoginStatus(holder);
                        }
                        this.mLoginNameEdit.setText(mail);
                        this.mLoginNameClearView.setVisibility(View.VISIBLE);
                    }
                    this.mLoginNameEdit.setSelection(StringUtils.getTrimmedText(this.mLoginNameEdit).length());
                }
                // This runs after the prefill, so the device line number is used only when no
                // saved account filled the field. Input mode and next button are then set from the
                // final text and code.
                applyCountryCode(this.loginParams.mCountryCode);
                updateInputMode();
                updateNextButton(this.loginParams.mCountryCode);
            }
        }
    }

    /**
     * Each listener gets PHONE_ACCOUNT_INPUT or MAIL_ACCOUNT_INPUT from the current flag; a caller
     * context that is not a LoginFragmentHolder gets nothing.
     */
    private void notifyLoginStatus(Object holder) {
        if ((holder instanceof LoginFragmentHolder) && !((LoginFragmentHolder) holder).loginStateListeners.isEmpty()) {
            for (OnLoginStateChangeListener listener : ((LoginFragmentHolder) holder).loginStateListeners) {
                OnLoginStateChangeListener.LoginStatus status = this.loginParams.mCurrentPhoneInput ? OnLoginStateChangeListener.LoginStatus.PHONE_ACCOUNT_INPUT : OnLoginStateChangeListener.LoginStatus.MAIL_ACCOUNT_INPUT;
                listener.onLoginStateChanged(status);
            }
        }
    }

    private void updateNextButton(String countryCode) {
        boolean enabled = true;
        if (!StringUtils.isEmpty(countryCode) && countryCode.equals("+86") && this.loginParams.mCurrentPhoneInput) {
            this.mLoginNextView.setEnabled(StringUtils.getTrimmedText(this.mLoginNameEdit).length() == 11);
        } else {
            if (!this.loginParams.mCurrentPhoneInput) {
                enabled = Pattern.matches("^[a-z0-9A-Z]([\\_\\-\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", this.loginParams.mLoginMailAccount);
            } else if (StringUtils.getTrimmedText(this.mLoginNameEdit).length() == 0) {
                enabled = false;
            }
            this.mLoginNextView.setEnabled(enabled);
        }
    }

    /**
     * The clear button shows only when the field exists and has non-blank text; 0 and 8 are
     * View.VISIBLE and View.GONE.
     */
    final void updateClearButton(boolean animate) {
        if (this.mLoginNameEdit == null || StringUtils.getTrimmedText(this.mLoginNameEdit).length() <= 0) {
            UiUtils.setVisibilityWithAnimation(this.mLoginNameClearView, 8, animate);
        } else {
            UiUtils.setVisibilityWithAnimation(this.mLoginNameClearView, 0, animate);
        }
    }

    final void updateInputMode() {
        // Mail mode removes any length limit and hides the country code picker and its divider.
        if (!this.loginParams.mCurrentPhoneInput) {
            this.mLoginNameEdit.setFilters(new InputFilter[0]);
            this.mLoginNameEdit.setHint(R.string.input_email_hint);
            // 33 is the text class with the email-address variation. The phone branch uses 3, the
            // phone input class.
            this.mLoginNameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.mCountryCodeLayout.setVisibility(View.GONE);
            this.mLoginEditDivider.setVisibility(View.GONE);
            return;
        }
        // In phone mode the 11-character limit applies only to "+86"; any other code or none
        // removes the limit.
        if (StringUtils.isEmpty(this.loginParams.mCountryCode) || !this.loginParams.mCountryCode.equals("+86")) {
            this.mLoginNameEdit.setFilters(new InputFilter[0]);
        } else {
            this.mLoginNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
        this.mLoginNameEdit.setHint(R.string.phone_hint);
        this.mLoginNameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        this.mCountryCodeLayout.setVisibility(View.VISIBLE);
        this.mLoginEditDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the automatic country lookup before the picker opens. The result comes back through
     * ActivityResultHandler under request code 3.
     */
    @OnClick({2131493136, 2131493135, 2131493137, 2131493134})
    void selectCountryCode() {
        if (this.loginOperations != null) {
            this.loginOperations.cancelled = true;
        }
        Intent intent = new Intent(getContext(), SelectCountryActivity.class);
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_bottom);
        ((GifshowActivity) getActivity()).startForResult(intent, 3, new ActivityResultHandler(this));
    }

    /**
     * If the field is empty and the device line number starts with the code, the rest fills
     * the text. For example, code "+1" with line "+15550100" fills "5550100".
     */
    public final void applyCountryCode(String countryCode) {
        boolean enabled = true;
        // Does nothing while the edit view is unbound.
        if (this.mLoginNameEdit != null) {
            if (StringUtils.getTrimmedText(this.mLoginNameEdit).length() == 0 && !StringUtils.isEmpty(countryCode)) {
                String line1Number = null;
                try {
                    line1Number = ((TelephonyManager) GifshowApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
                } catch (SecurityException e) {
                    // The device number is optional; without the permission nothing is filled in
                }
                // getLine1Number may return null, and a line that does not start with the code is
                // ignored.
                if (line1Number != null && line1Number.startsWith(countryCode)) {
                    String autoFillNumber = line1Number.substring(countryCode.length());
                    this.autoFilledNumber = autoFillNumber;
                    this.mLoginNameEdit.setText(autoFillNumber);
                    this.mLoginNameEdit.setSelection(autoFillNumber.length());
                }
            }
            // With "+86" in phone mode a longer entry is cut to its first 11 characters before the
            // filter is set, because a new LengthFilter does not shorten text already in the
            // field. A 13-character entry keeps its first 11 and enables next.
            if (!StringUtils.isEmpty(countryCode) && countryCode.equals("+86") && this.loginParams.mCurrentPhoneInput) {
                String accountCache = StringUtils.getTrimmedText(this.mLoginNameEdit).toString();
                if (accountCache.length() > 11) {
                    this.mLoginNameEdit.setText(accountCache.substring(0, 11));
                }
                this.mLoginNextView.setEnabled(StringUtils.getTrimmedText(this.mLoginNameEdit).length() == 11);
                this.mLoginNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                // With any other code, or in mail mode, next only needs non-empty text here and
                // any length limit is removed.
                View view = this.mLoginNextView;
                if (StringUtils.getTrimmedText(this.mLoginNameEdit).length() == 0) {
                    enabled = false;
                }
                view.setEnabled(enabled);
                this.mLoginNameEdit.setFilters(new InputFilter[0]);
            }
            // The label shows the applied code whichever branch ran.
            this.mCountryCodeTv.setText(countryCode);
        }
    }
}
