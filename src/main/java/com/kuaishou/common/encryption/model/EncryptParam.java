package com.kuaishou.common.encryption.model;

import com.google.gson.Gson;

/** A parameter object the pay server takes as JSON, then encrypted with the pay keys. */
public abstract class EncryptParam {
  public String toJson() {
    return new Gson().toJson(this);
  }
}
