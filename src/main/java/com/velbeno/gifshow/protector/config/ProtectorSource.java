/*
 * Supplies protector settings: an on/off flag, observed and scanned file lists, and keywords.
 */
package com.velbeno.gifshow.protector.config;

import java.io.File;
import java.util.List;

public interface ProtectorSource {
  boolean isEnabled();

  List<File> getObserverFiles();

  List<File> getScanFiles();

  List<String> getKeywords();
}
