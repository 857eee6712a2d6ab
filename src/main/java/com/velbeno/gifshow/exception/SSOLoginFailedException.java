package com.velbeno.gifshow.exception;

/** Put in a sign-in screen's result ("exception" extra) when the platform refused the login. */
public class SSOLoginFailedException extends Exception {
    private static final long serialVersionUID = 1L;

    public SSOLoginFailedException(String message) {
        super(message);
    }
}
