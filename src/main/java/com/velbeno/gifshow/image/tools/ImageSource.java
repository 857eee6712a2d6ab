package com.velbeno.gifshow.image.tools;

/**
 * Which part of the app asked for an image, carried in the image request's caller context for
 * the decode logs.
 */
public enum ImageSource {
    FEED_COVER,
    FEED_COVER_PREFETCH,
    FEED_AVATAR,
    DETAIL_COVER_IMAGE,
    COMMENT_AVATAR
}
