/*
 * Stores a web entries response: the entries go to WebEntryManager, which replaces its saved map,
 * and the response version is written to preferences even when the manager is disabled and skips
 * the save.
 */
package com.velbeno.gifshow.hybrid;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.WebEntriesResponse;

import io.reactivex.functions.Consumer;

public final class WebEntriesConsumer implements Consumer<Object> {
  private final WebEntryManager manager;

  public WebEntriesConsumer(WebEntryManager manager) {
    this.manager = manager;
  }

  @Override
  public final void accept(Object obj) {
    WebEntriesResponse response = (WebEntriesResponse) obj;
    manager.saveEntries(response.mEntries);
    AppPreferences.setWebEntriesVersion(response.mVersion);
  }
}
