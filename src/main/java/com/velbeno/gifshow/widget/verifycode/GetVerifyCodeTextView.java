package com.velbeno.gifshow.widget.verifycode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;

/**
 * "Get code" button for the logged-in user's bound phone: a click asks the server to text a code
 * of the set verify type, then the button stays disabled and counts down the seconds until a new
 * code may be asked for. A failed request shows the error and enables the button again.
 */
public class GetVerifyCodeTextView extends TextView {
    private static final String CHINA_COUNTRY_CODE = "+86";

    private final VerifyCodeManager mVerifyCodeManager = new VerifyCodeManager();
    private int mVerifyType;
    private Disposable mRequestDisposable;

    public GetVerifyCodeTextView(Context context) {
        this(context, null);
    }

    public GetVerifyCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.get_verification_code);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });
    }

    /** What the code is for, as the server knows it. */
    public void setVerifyType(int verifyType) {
        mVerifyType = verifyType;
    }

    private void requestVerifyCode() {
        String phone = AppSettings.getLoggedInUserId();
        // The bound phone may carry the country code in front.
        if (phone.startsWith(CHINA_COUNTRY_CODE)) {
            phone = phone.substring(CHINA_COUNTRY_CODE.length());
        }
        setEnabled(false);
        mRequestDisposable = VerifyCodeManager.requestVerifyCode(CHINA_COUNTRY_CODE, phone, mVerifyType)
                .subscribe(response -> startCountDown(), new ErrorDialogConsumer(getContext()) {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        setEnabled(true);
                    }
                });
    }

    private void startCountDown() {
        mVerifyCodeManager.startCountDown(AppPreferences.getPhonecodeInterval(), new VerifyCodeManager.VerifyCodeCallback() {
            @Override
            public void onTick(int secondsLeft) {
                setEnabled(false);
                setText(getContext().getString(R.string.verifycode_reget) + "(" + secondsLeft + "s)");
            }

            @Override
            public void onFinish() {
                setText(R.string.verifycode_reget);
                setEnabled(true);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        DisposableHelper.dispose(mRequestDisposable);
        mVerifyCodeManager.cancel();
        super.onDetachedFromWindow();
    }
}
