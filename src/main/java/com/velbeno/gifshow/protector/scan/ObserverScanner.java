/*
 * Runs the same pass as the listed scanner but over the config's observerFiles, handing each
 * directory, the keywords and one shared result list to FileCacheUtils.deleteFiltered.
 */
package com.velbeno.gifshow.protector.scan;

import com.velbeno.gifshow.protector.config.ProtectorConfig;
import com.velbeno.gifshow.util.FileCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ObserverScanner extends FileScanner {
  private ObserverScanner(ProtectorConfig sourcedConfig) {
    this.config = sourcedConfig;
  }

  protected static ObserverScanner create(ProtectorConfig sourcedObject) {
    return new ObserverScanner(sourcedObject);
  }

  @Override
  public final List<String> scan() {
    List<String> badFiles = new ArrayList<>();
    // Unlike ListedFileScanner there is no null check, so observerFiles must be set before scan()
    // is called.
    for (final File dir : config.observerFiles) {
      FileCacheUtils.deleteFiltered(dir, config.keywords, badFiles);
    }
    return badFiles;
  }
}
