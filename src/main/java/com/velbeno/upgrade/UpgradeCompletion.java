/*
 * Marker type with no methods, held by the controller as its completion field.
 */
package com.velbeno.upgrade;

public interface UpgradeCompletion {
}
