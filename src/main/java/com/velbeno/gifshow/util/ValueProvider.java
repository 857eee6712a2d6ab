/*
 * Declares a single-method contract for supplying an int value.
 */
package com.velbeno.gifshow.util;

/**
 * 返回值提供者
 */
public interface ValueProvider {
    int getValue();
}
