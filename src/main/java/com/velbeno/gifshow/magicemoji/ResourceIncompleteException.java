/*
 * Checked exception carrying only a message, passed to Exception unchanged.
 */
package com.velbeno.gifshow.magicemoji;

public class ResourceIncompleteException extends Exception {
    public ResourceIncompleteException(String msg) {
        super(msg);
    }
}
