package com.velbeno.gifshow.plugin.impl.search;

import android.content.Context;

import com.velbeno.utility.availability.AvailabilityChecker;

/**
 * The search plugin: registers its presenters and providers at start and opens the search screen.
 */
public interface SearchPlugin extends AvailabilityChecker {
    void init();

    void startSearchActivity(Context context);
}
