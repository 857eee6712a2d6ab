package com.velbeno.gifshow.exception;

/** Put in a sign-in screen's result ("exception" extra) when the user backed out. */
public class SSOCancelException extends Exception {
    private static final long serialVersionUID = 1L;

    public SSOCancelException() {
        super("cancelled");
    }
}
