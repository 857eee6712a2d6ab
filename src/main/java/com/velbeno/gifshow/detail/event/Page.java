/*
 * Names the two detail pages: comments and app detail.
 */
package com.velbeno.gifshow.detail.event;

public enum Page {
    COMMENTS,
    APP_DETAIL
}
