/*
 * Marker interface with no members, implemented by HomeTabHostFragment.
 */
package com.velbeno.gifshow.homepage;

public interface HomeTabHost {
}
