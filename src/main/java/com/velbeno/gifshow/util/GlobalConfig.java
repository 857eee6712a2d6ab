/*
 * One process-wide mutable string, with no synchronization around reads or writes.
 */
package com.velbeno.gifshow.util;

public final class GlobalConfig {
    public static String value;
}
