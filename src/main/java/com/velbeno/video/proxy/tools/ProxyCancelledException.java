package com.velbeno.video.proxy.tools;

import java.io.IOException;

/** A download stopped because its caller cancelled it. */
public class ProxyCancelledException extends IOException {
    public ProxyCancelledException(String message) {
        super(message);
    }
}
