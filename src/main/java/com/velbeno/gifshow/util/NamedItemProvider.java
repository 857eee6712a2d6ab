/*
 * Declares a contract for items that expose a name and an integer type.
 */
package com.velbeno.gifshow.util;

public interface NamedItemProvider {
    String getName();

    int getType();
}
