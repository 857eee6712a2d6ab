/*
 * Module exposing FilterObservers, where ModuleRegistry registers each FilterListener it finds.
 */
package com.velbeno.plugin.magicemoji.module.filter;

import com.velbeno.plugin.magicemoji.module.Module;

public interface FilterModule extends Module {
    FilterObservers getFilterObservers();
}
