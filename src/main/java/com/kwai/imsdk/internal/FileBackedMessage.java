/*
 * Abstract InternalMessage that adds a map from string keys to files; LinkedHashMap keeps the
 * entries in insertion order.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.db.MessageInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileBackedMessage extends InternalMessage {
  protected final Map<String, File> fileMap = new LinkedHashMap<>();

  public FileBackedMessage(MessageInfo data) {
    super(data);
  }
}
