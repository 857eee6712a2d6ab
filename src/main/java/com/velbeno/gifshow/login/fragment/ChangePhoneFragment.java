/*
 * Collects the new phone number and its code, then asks the API to move the account from the old,
 * already verified number to the new one. The old number, country code and code arrive as
 * arguments in onCreate and are sent unchanged with the rebind call. requestCode asks for a code
 * for the new number and, once it is sent, runs a 60-second countdown on the get-code button
 * through a VerifyCodeManager instance. onDestroyView disposes that request and cancels the
 * countdown so that its callbacks stop touching the destroyed views.
 */
package com.velbeno.gifshow.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.verifycode.VerifyCodeManager;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Second step of changing the phone: the old phone was verified (its number and code come in the
 * arguments); the user enters the new number and the code texted to it, and the account is moved
 * to the new number.
 */
public class ChangePhoneFragment extends BaseRecyclerFragment {
    String oldVerifyCode;
    String oldPhoneNumber;
    String oldCountryCode;
    /**
     * Starts as the default shown in the country code view and is replaced with the view's text
     * before each request.
     */
    String mobileCountryCode = "+86";

    TextView mCountryCodeView;
    EditText mPhoneEdit;
    EditText mCodeEdit;
    TextView mGetCodeView;
    View mConfirmView;
    /**
     * This instance only runs the countdown; the code request itself goes through the static
     * requestVerifyCode.
     */
    private final VerifyCodeManager mVerifyCodeManager = new VerifyCodeManager();
    private Disposable mRequestCodeDisposable;

    /**
     * The arguments are expected to hold arg_verify_code, arg_phone_number and arg_country_code.
     */
    public static ChangePhoneFragment newInstance(Bundle arguments) {
        ChangePhoneFragment fragment = new ChangePhoneFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, the three old values stay null and are passed as null to
        // rebindMobile.
        if (arguments != null) {
            oldVerifyCode = arguments.getString("arg_verify_code");
            oldPhoneNumber = arguments.getString("arg_phone_number");
            oldCountryCode = arguments.getString("arg_country_code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_phone, container, false);
        mCountryCodeView = (TextView) view.findViewById(R.id.country_code_tv);
        mPhoneEdit = (EditText) view.findViewById(R.id.phone_et);
        mCodeEdit = (EditText) view.findViewById(R.id.verify_et);
        mGetCodeView = (TextView) view.findViewById(R.id.get_verification_code);
        mConfirmView = view.findViewById(R.id.ok);
        mCountryCodeView.setText(mobileCountryCode);
        mGetCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhone();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing first keeps a late response from starting a countdown on views that are being
        // released.
        DisposableHelper.dispose(mRequestCodeDisposable);
        // Stops further onTick and onFinish calls from setting text on the destroyed button.
        mVerifyCodeManager.cancel();
        super.onDestroyView();
    }

    final void requestCode() {
        String phone = mPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.alert(R.string.phone_empty_prompt);
            return;
        }
        mobileCountryCode = mCountryCodeView.getText().toString();
        // The button stays disabled until the countdown ends or the request fails.
        mGetCodeView.setEnabled(false);
        mRequestCodeDisposable = VerifyCodeManager.requestVerifyCode(mobileCountryCode, phone, 3).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object response) {
                mVerifyCodeManager.startCountDown(60, new VerifyCodeManager.VerifyCodeCallback() {
                    @Override
                    public void onTick(int secondsLeft) {
                        // For example, with secondsLeft at 45 the button shows the reget text
                        // followed by "(45s)".
                        mGetCodeView.setText(getString(R.string.verifycode_reget) + "(" + secondsLeft + "s)");
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, the plain label returns and the user can ask
                        // for a new code.
                        mGetCodeView.setText(R.string.verifycode_reget);
                        mGetCodeView.setEnabled(true);
                    }
                });
            }
        }, new ErrorDialogConsumer(getContext()) {
            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                // After a failure the button is enabled again at once, with no countdown.
                mGetCodeView.setEnabled(true);
            }
        });
    }

    final void changePhone() {
        String phone = mPhoneEdit.getText().toString().trim();
        // Only the phone is checked here; the code is sent trimmed, exactly as entered.
        String code = mCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.alert(R.string.phone_empty_prompt);
            return;
        }
        // The country code is read again so that any change made since requestCode is used.
        mobileCountryCode = mCountryCodeView.getText().toString();
        // The old country code, number and code go first, then the new ones. The result goes to
        // ChangePhoneResultConsumer along with this fragment and the number, and errors go to an
        // error dialog.
        GifshowApplication.getApiService().rebindMobile(oldCountryCode, oldPhoneNumber, oldVerifyCode, mobileCountryCode, phone, code)
                .map(new ResponseMapper<>())
                .subscribe(new ChangePhoneResultConsumer(this, phone), new ErrorDialogConsumer(getContext()));
    }
}
