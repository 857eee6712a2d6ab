/*
 * Declares an empty final class with no fields or methods.
 */
package com.velbeno.gifshow.recycler.sync;

public final class SyncUtils {
}
