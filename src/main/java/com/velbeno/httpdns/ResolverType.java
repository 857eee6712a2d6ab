package com.velbeno.httpdns;

/**
 * How a host was resolved; mValue is the name reported in logs.
 */
public enum ResolverType {
    HTTP("http"),
    LOCAL("local");

    public final String mValue;

    ResolverType(String value) {
        mValue = value;
    }
}
