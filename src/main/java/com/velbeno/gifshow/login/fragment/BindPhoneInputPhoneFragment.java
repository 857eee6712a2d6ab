/*
 * First screen of phone binding. The user enters a country code and number, the fragment asks the
 * server for a code, and on success it swaps in the password step. requestCode checks the input,
 * logs the click and disables the next button while the request is pending; the error path
 * re-enables the button, and bindPhone re-enables it before moving on. The number and country code
 * reach the next fragment as extras on the host activity's intent, which both fragments share.
 */
package com.velbeno.gifshow.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.verifycode.VerifyCodeManager;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

/**
 * First step of binding a phone: the user enters the number, the server texts a code to it, and
 * the code and password step (BindPhoneInputPasswordFragment) takes over.
 */
public class BindPhoneInputPhoneFragment extends BaseBindPhoneFragment {
    TextView mCountryCodeView;
    EditText mPhoneEdit;
    View mNextView;
    View mBackView;

    public final int getPageId() {
        return 97;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.bind_phone_input_phone;
    }

    @Override
    protected final int getLogPageType() {
        return 99;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCountryCodeView = (TextView) view.findViewById(R.id.country_code_tv);
        mPhoneEdit = (EditText) view.findViewById(R.id.phone_et);
        mNextView = view.findViewById(R.id.next);
        mBackView = view.findViewById(R.id.left_btn);
        // The default is used only when the layout leaves the country code empty.
        if (TextUtils.isEmpty(mCountryCodeView.getText())) {
            mCountryCodeView.setText("+86");
        }
        mBackView.setOnClickListener(new BackClickListener(this));
        mNextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
    }

    final void requestCode() {
        final String phone = mPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.alert(R.string.phone_empty_prompt);
            return;
        }
        // The click is logged only after the empty check, so taps with no number are not recorded.
        logClickEvent(1);
        // Disabling the button stops repeated code requests while one is pending.
        mNextView.setEnabled(false);
        // The country code is sent exactly as the view shows it, for example "+86", alongside the
        // trimmed number.
        VerifyCodeManager.requestVerifyCode(mCountryCodeView.getText().toString(), phone, 2)
                .subscribe(new PhoneBindConsumer(this, phone), new ErrorDialogConsumer(getContext()) {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        // After a failure the button is enabled again so the user can retry.
                        mNextView.setEnabled(true);
                    }
                });
    }

    /** The code was sent: the password step reads the number from the activity's intent. */
    final void bindPhone(String phone) {
        mNextView.setEnabled(true);
        // The activity's own intent is changed, so the extras outlive this fragment's replacement
        // and the password fragment can read them.
        Intent intent = getActivity().getIntent();
        intent.putExtra("COUNTRY_CODE", mCountryCodeView.getText().toString());
        intent.putExtra("phone_number", phone);
        // Because the replacement goes on the back stack, pressing back returns to this phone
        // screen.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new BindPhoneInputPasswordFragment())
                .addToBackStack(null).commit();
    }
}
