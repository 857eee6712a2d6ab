package com.velbeno.gifshow.model.response;

import java.io.Serializable;

/**
 * The result of liking a photo (read by the api layer only).
 */
public class LikePhotoResponse implements Serializable {
    private static final long serialVersionUID = 7035096049087497268L;
}
