/*
 * Mutable holder for one boolean flag, false until set.
 */
package com.velbeno.gifshow.profile.model2;

public final class FlagHolder {

    public boolean enabled;
}
