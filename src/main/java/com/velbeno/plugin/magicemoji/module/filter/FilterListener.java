/*
 * Empty listener type that ModuleRegistry registers with the filter module's observers.
 */
package com.velbeno.plugin.magicemoji.module.filter;

public interface FilterListener {
}
