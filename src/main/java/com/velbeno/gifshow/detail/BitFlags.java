/*
 * Ors flags into one int; hasFlags is true only when that value is positive.
 */
package com.velbeno.gifshow.detail;

public final class BitFlags {

    public int flags;

    public final void addFlag(int flag) {
        this.flags = flags | flag;
    }

    public final boolean hasFlags() {
        return flags > 0;
    }
}
