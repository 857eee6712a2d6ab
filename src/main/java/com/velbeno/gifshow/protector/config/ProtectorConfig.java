package com.velbeno.gifshow.protector.config;

import com.velbeno.gifshow.protector.storage.ProtectorPaths;

import java.io.File;
import java.util.List;

public final class ProtectorConfig {
  public boolean rollback;
  /**
   * Set at attach time: protection is on for this start (sampled, and not rolled back).
   */
  public boolean enabled;
  public List<File> observerFiles;
  public List<File> scanFiles;
  public List<String> keywords;

  public ProtectorSource source;

  /**
   * Only the source is stored here; the public fields start out null.
   */
  public ProtectorConfig(ProtectorSource source) {
    this.source = source;
  }

  public static void setRollback(boolean rollback) {
    ProtectorPaths.prefs.edit().putBoolean("rollback", true).apply();
  }
}
