package com.velbeno.gifshow.model.response;

import java.io.Serializable;

/**
 * A dialog the server asks the app to show (read by the api layer only).
 */
public class DialogResponse implements Serializable {
    private static final long serialVersionUID = 30500331518957L;
}
