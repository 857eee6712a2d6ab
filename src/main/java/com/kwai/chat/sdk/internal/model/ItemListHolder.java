package com.kwai.chat.sdk.internal.model;

import com.kwai.chat.sdk.internal.data.CodedGroup;

import java.util.List;

/**
 * Wraps a list of CodedGroup items; the constructor stores the given reference, not a copy.
 */
public final class ItemListHolder {
    public List<CodedGroup> items;
    public ItemListHolder(List<CodedGroup> items) {
        this.items = items;
    }
}
