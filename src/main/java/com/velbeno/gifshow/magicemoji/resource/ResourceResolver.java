/*
 * Single-method interface that maps a type, a name and a value to an int.
 */
package com.velbeno.gifshow.magicemoji.resource;

public interface ResourceResolver {
    int resolve(int type, String name, String value);
}
