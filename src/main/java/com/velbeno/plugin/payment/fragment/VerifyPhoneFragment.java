/*
 * Screen for confirming the logged-in user's phone with an SMS code. onCreateView reads
 * verify_type from the intent, configures the code-request view for some types and shows the user
 * id with four digits masked. The bind button either checks the code with the pay service and
 * returns the resulting session, or, for other types, returns the typed code itself. Both results
 * go back to the calling activity as RESULT_OK.
 */
package com.velbeno.plugin.payment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.VerifyVerificationCodeResponse;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.verifycode.GetVerifyCodeTextView;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Consumer;

public class VerifyPhoneFragment extends BaseRecyclerFragment {
    /**
     * Comes from the intent's verify_type extra and is 0 when there are no extras; types 1 and 2
     * are verified on the server.
     */
    private int verifyType;
    @BindView(2131494216)
    TextView mTelephone;
    @BindView(2131493451)
    GetVerifyCodeTextView mGetVerifyCodeTextView;
    @BindView(2131494351)
    EditText mVerifyCode;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.kwai_verify_phone, viewGroup, false);
        ButterKnife.bind(this, inflate);
        // With no logged-in user id, the hosting activity is finished.
        if (TextUtils.isEmpty(AppSettings.getLoggedInUserId())) {
            getActivity().finish();
        }
        // Without extras, verifyType keeps its default of 0.
        if (!(getActivity().getIntent() == null || getActivity().getIntent().getExtras() == null)) {
            this.verifyType = getActivity().getIntent().getIntExtra("verify_type", 0);
        }
        // Types 1, 2 and 4 set the code-request view to type 20.
        if (this.verifyType == 1 || this.verifyType == 2 || this.verifyType == 4) {
            this.mGetVerifyCodeTextView.setVerifyType(20);
        }
        TextView textView = this.mTelephone;
        String str = AppSettings.getLoggedInUserId();
        int length = str.length();
        // Mask the four digits before the last four
        if (length >= 8) {
            str = (str.substring(0, length - 8) + "****") + str.substring(length - 4);
        }
        textView.setText(str);
        return inflate;
    }

    @OnClick({R.id.bind_btn})
    void onBindButtonClick(View view) {
        // True when the code field has any text.
        boolean isCodeEntered = TextUtils.isEmpty(this.mVerifyCode.getText().toString()) ^ true;
        if (!isCodeEntered) {
            ToastUtil.info(R.string.verification_code_empty_prompt, new Object[0]);
        }
        if (isCodeEntered) {
            // Types other than 1 and 2, including 0 and 4, hand the raw code back as mobileCode
            // without a server check.
            if (!(this.verifyType == 2 || this.verifyType == 1)) {
                Intent intent = new Intent();
                intent.putExtra("mobileCode", this.mVerifyCode.getText().toString());
                getActivity().setResult(-1, intent);
                getActivity().finish();
            } else {
                // Checks the code against the logged-in id with the country prefix +86;
                // ResponseMapper unwraps the response and errors go to ErrorDialogConsumer. On
                // success, and only if the fragment is still attached, the session is returned as
                // RESULT_OK and the activity closes.
                GifshowApplication.getPayService().verifyVerificationCode(this.mVerifyCode.getText().toString(), "+86", AppSettings.getLoggedInUserId()).map(new ResponseMapper<>()).subscribe(new Consumer<VerifyVerificationCodeResponse>() {
                    @Override
                    public final void accept(VerifyVerificationCodeResponse verifyVerificationCodeResponse) {
                        if (VerifyPhoneFragment.this.isAdded()) {
                            Intent intent = new Intent();
                            intent.putExtra("session", verifyVerificationCodeResponse.mSession);
                            VerifyPhoneFragment.this.getActivity().setResult(-1, intent);
                            VerifyPhoneFragment.this.getActivity().finish();
                        }
                    }
                }, new ErrorDialogConsumer());
            }
        }
    }
}
