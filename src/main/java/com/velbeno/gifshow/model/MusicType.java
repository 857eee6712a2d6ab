package com.velbeno.gifshow.model;

/**
 * Where a piece of music comes from; the json value is the ordinal.
 */
public enum MusicType {
    UNKNOWN,
    BAIDU,
    LOCAL,
    BGM,
    ORIGINAL,
    COVER,
    KARA,
    LIP
}
