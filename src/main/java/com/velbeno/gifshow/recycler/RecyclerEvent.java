/*
 * Page event carrying a type code, the host it came from and a forceRefresh flag; the two-argument
 * constructor sets forceRefresh to false.
 */
package com.velbeno.gifshow.recycler;

import android.support.annotation.NonNull;

public final class RecyclerEvent {
    public boolean forceRefresh;
    public RecyclerHost source;
    public int type;

    public RecyclerEvent(int type, @NonNull RecyclerHost fragment) {
        this(type, fragment, false);
    }

    public RecyclerEvent(int type, @NonNull RecyclerHost fragment, boolean forceRefresh) {
        this.type = type;
        this.source = fragment;
        this.forceRefresh = forceRefresh;
    }
}
