package com.velbeno.gifshow.model.response;

import java.io.Serializable;

/**
 * The counts of unread notices (read by the api layer only).
 */
public class NotifyResponse implements Serializable {
    private static final long serialVersionUID = 148501720525478L;
}
