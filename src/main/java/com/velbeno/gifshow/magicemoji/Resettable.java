/*
 * Declares one method, reset(), for objects that can be reset.
 */
package com.velbeno.gifshow.magicemoji;

public interface Resettable {
    void reset();
}
