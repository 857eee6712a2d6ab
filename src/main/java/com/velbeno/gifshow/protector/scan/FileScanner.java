/*
 * Base type for scanners that read a shared ProtectorConfig and return a list of strings from
 * scan().
 */
package com.velbeno.gifshow.protector.scan;

import com.velbeno.gifshow.protector.config.ProtectorConfig;

import java.util.List;

public abstract class FileScanner {

  protected ProtectorConfig config;

  public abstract List<String> scan();
}
