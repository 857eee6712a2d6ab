/*
 * Decides, for each login error, whether the retryWhen in LoginHelper tries again. Errors other
 * than KwaiException are reported through ExceptionHandler and end the retry. A KwaiException with
 * code 1190 returns a source that shows the verify-phone screen and retries when it succeeds. Any
 * other code is reported, logs the account platform out when one is set, and ends the retry.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.LoginUserResponse;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class LoginErrorHandler implements Function {
    final LoginErrorRetryMapper mapper;

    LoginErrorHandler(LoginErrorRetryMapper loginErrorRetryMapper) {
        this.mapper = loginErrorRetryMapper;
    }

    @Override
    public final Object apply(Object errorObject) {
        Throwable error = (Throwable) errorObject;
        if (!(error instanceof KwaiException)) {
            ExceptionHandler.handleException(GifshowApplication.getAppContext(), error);
        } else {
            KwaiException kwaiException = (KwaiException) error;
            // For code 1190 this payload supplies the phone number, the trust device token and the
            // user id.
            LoginUserResponse loginUserResponse = (LoginUserResponse) kwaiException.mResponse.data;
            String mobile;
            String trustDeviceToken;
            String userId;
            switch (kwaiException.mErrorCode) {
                // 1190: the phone number has to be verified before the login goes on
                case 1190:
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(loginUserResponse.mMobileCountryCode);
                    stringBuilder.append(loginUserResponse.mMobile);
                    // Country code and number are joined without a separator; for example "+1" and
                    // "5550100" give "+15550100".
                    mobile = stringBuilder.toString();
                    trustDeviceToken = loginUserResponse.mVerifyTrustDeviceToken;
                    userId = loginUserResponse.mUserId;
                    return Observable.fromPublisher(new VerifyPhoneSubscriber(this, kwaiException, mobile, trustDeviceToken, userId, error));
                default:
                    ExceptionHandler.handleException(GifshowApplication.getAppContext(), error);
                    if (this.mapper.accountPlatform != null) {
                        this.mapper.accountPlatform.logout();
                    }
                    break;
            }
        }
        // Returning an error source ends retryWhen with the original error.
        return Observable.error(error);
    }
}
