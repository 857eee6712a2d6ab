package com.velbeno.gifshow.model.response;

import java.io.Serializable;

/**
 * The result of reporting the push settings (read by the api layer only).
 */
public class PushStatusResponse implements Serializable {
    private static final long serialVersionUID = 14098862426901L;
}
