package com.kwai.chat.sdk.internal.model;

/**
 * Mutable name and index pair; the constructor stores its userId argument as name.
 */
public final class NameIndexPair {
    public String name;
    public int index;
    public NameIndexPair(String userId, int index) {
        this.name = userId;
        this.index = index;
    }
}
