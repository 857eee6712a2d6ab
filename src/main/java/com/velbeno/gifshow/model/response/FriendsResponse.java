package com.velbeno.gifshow.model.response;

import java.io.Serializable;

/**
 * The user's friends changed since a time (read by the api layer only).
 */
public class FriendsResponse implements Serializable {
    private static final long serialVersionUID = 167581049914874L;
}
