package com.velbeno.gifshow.widget.verifycode;

import android.os.CountDownTimer;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ActionResponse;

import io.reactivex.Observable;

/**
 * Asks the server to text a verification code to a phone, and counts down the seconds until the
 * user may ask again.
 */
public class VerifyCodeManager {

    public interface VerifyCodeCallback {
        void onTick(int secondsLeft);

        void onFinish();
    }

    private CountDownTimer mTimer;

    /** type tells the server what the code is for (login, sign-up, bind, ...). */
    public static Observable<ActionResponse> requestVerifyCode(String countryCode, String phone, int type) {
        return GifshowApplication.getHttpsService().requireMobileCode(countryCode, phone, type)
                .map(new ResponseMapper<ActionResponse>());
    }

    /** Ticks once a second from seconds down to 1, then finishes; a running countdown is replaced. */
    public void startCountDown(int seconds, final VerifyCodeCallback callback) {
        cancel();
        mTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick((int) Math.ceil(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                mTimer = null;
                callback.onFinish();
            }
        };
        mTimer.start();
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
