package com.velbeno.retrofit;

import android.util.Pair;

import java.util.Map;

public final class Signatures {

  private Signatures() {}

  /**
   * Each method returns the parameter name and its value.
   */
  public interface Signer {
    Pair<String, String> sign(Map<String, String> queryParams, Map<String, String> bodyParams);

    Pair<String, String> signToken(String signature, String clientSalt);
  }
}
