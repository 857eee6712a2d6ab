/*
 * flatMap function that ignores the value it receives. It sends the SMS-code login through
 * verifyCodeLogin2 with the code, country code and mobile given to its constructor.
 */
package com.velbeno.gifshow.users.loader;

import io.reactivex.functions.Function;

public final class VerifyCodeLoginMapper implements Function {
    private final String code;
    private final String countryCode;
    private final int loginType;
    private final LoginHelper loginHelper;
    private final String mobile;

    public VerifyCodeLoginMapper(LoginHelper loginHelper, String code, String countryCode, String mobile, int type) {
        this.loginHelper = loginHelper;
        this.code = code;
        this.countryCode = countryCode;
        this.mobile = mobile;
        // Fixed at 155, the same type value that tokenLogin2 sends.
        this.loginType = 155;
    }

    @Override
    public final Object apply(Object value) {
        return this.loginHelper.verifyCodeLogin2(this.code, this.countryCode, this.mobile, this.loginType);
    }
}
