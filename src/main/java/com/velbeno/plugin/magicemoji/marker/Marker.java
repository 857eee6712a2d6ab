/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.velbeno.plugin.magicemoji.marker;

public interface Marker {
}
