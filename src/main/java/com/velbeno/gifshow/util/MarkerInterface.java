/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package com.velbeno.gifshow.util;

public interface MarkerInterface {
}
