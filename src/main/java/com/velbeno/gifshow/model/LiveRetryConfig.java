package com.velbeno.gifshow.model;

import java.io.Serializable;

/**
 * How a live player retries its urls, as the startup config gives it; kept in the preferences
 * and read back by the play url manager, which uses its defaults when none was given.
 */
public class LiveRetryConfig implements Serializable {
    private static final long serialVersionUID = -1944263094611632907L;
}
