package com.velbeno.gifshow.model.response;

import java.io.Serializable;

/**
 * The result of answering a live chat call (read by the api layer only).
 */
public class LiveChatCallResponse implements Serializable {
    private static final long serialVersionUID = 3153435982428898788L;
}
