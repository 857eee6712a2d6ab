package com.velbeno.utility.gson;

/**
 * A model that finishes itself after Gson has filled its fields (see AfterDeserializeFactory).
 */
public interface AfterDeserializeCallback {
  void afterDeserialize();
}
