package com.kuaishou.fonts;

import com.lsjwzh.fonts.FontsProvider;
import com.velbeno.gifshow.util.resource.ResourceManager;

import java.io.File;

/**
 * Gives the fonts provider the font files that the resource manager downloads with the emoji
 * font resource. A font that is not there yet starts that download and is answered as not
 * available, so the font request asks again later.
 */
public final class FontsDownloader implements FontsProvider.FontsDownloader {

  @Override
  public final File getFontFile(String fontName) {
    File file = ResourceManager.getResourceFile(ResourceManager.Category.EMOJI_TTF, fontName);
    if (file.isFile()) {
      return file;
    }
    if (!ResourceManager.isDownloading(ResourceManager.Category.EMOJI_TTF)) {
      ResourceManager.fetchAndDownload(ResourceManager.Category.EMOJI_TTF);
    }
    return null;
  }
}
