/*
 * Walks each directory in the config's scanFiles list and hands it, with the config keywords and
 * one shared result list, to FileCacheUtils.deleteFiltered, then returns that list.
 */
package com.velbeno.gifshow.protector.scan;

import com.velbeno.gifshow.protector.config.ProtectorConfig;
import com.velbeno.gifshow.util.FileCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过根据 sourced object 设置的扫描文件列表扫描
 */
final class ListedFileScanner extends FileScanner {
  ListedFileScanner(ProtectorConfig config) {
    this.config = config;
  }

  @Override
  public final List<String> scan() {
    List<String> badFiles = new ArrayList<>();
    // A null scanFiles list yields an empty result rather than failing.
    if (config.scanFiles == null) {
      return badFiles;
    }
    for (File dir : config.scanFiles) {
      FileCacheUtils.deleteFiltered(dir, config.keywords, badFiles);
    }
    return badFiles;
  }
}
