package com.kwai.chat.sdk.internal.model;

/**
 * Mutable name and count pair; the constructor stores its userId argument as name.
 */
public final class NameCountPair {
    public String name;
    public int count;

    public NameCountPair(String userId, int count) {
        this.name = userId;
        this.count = count;
    }
}
