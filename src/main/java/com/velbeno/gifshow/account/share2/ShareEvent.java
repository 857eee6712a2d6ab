package com.velbeno.gifshow.account.share2;

/**
 * How a token share ended, as a share strategy's observable reports it; failures come as errors.
 */
public enum ShareEvent {
    SUCCESS,
    CANCEL
}
