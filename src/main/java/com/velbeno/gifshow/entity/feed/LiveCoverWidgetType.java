/*
 * Enumerates five live cover widget kinds as plain constants without fields.
 */
package com.velbeno.gifshow.entity.feed;

public enum LiveCoverWidgetType {
    NORMAL,
    CUSTOM,
    RED_PACK,
    SHOP,
    COURSE
}
