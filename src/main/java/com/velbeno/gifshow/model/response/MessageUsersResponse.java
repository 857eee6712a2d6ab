package com.velbeno.gifshow.model.response;

import java.io.Serializable;

/**
 * Profiles of message partners asked for in a batch (read by the api layer only).
 */
public class MessageUsersResponse implements Serializable {
    private static final long serialVersionUID = 159054591118L;
}
