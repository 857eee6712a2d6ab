/*
 * Holds only an enum naming three group request kinds: create, delete and update.
 */
package com.kwai.imsdk.group;

public final class KwaiGroupRequestBuilder {
    public enum GroupRequestType {
        CREATE, DELETE, UPDATE
    };
}
