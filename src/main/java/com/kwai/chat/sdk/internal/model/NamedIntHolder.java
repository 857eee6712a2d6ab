package com.kwai.chat.sdk.internal.model;

/**
 * Holds a private int set by the constructor and a public name starting null.
 */
public final class NamedIntHolder {
    public String name;
    private int value;
    public NamedIntHolder(int value) {
        this.value = value;
    }
}
