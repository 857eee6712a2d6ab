/*
 * Reads one value by key from a request whose tag is a Map and returns null otherwise. The cast to
 * T is unchecked.
 */
package com.kwai.kanas.network;

import java.util.Map;

import okhttp3.Request;

public final class RequestTags {
  public static <T> T tag(Request request, String tag) {
    Object object = request.tag();
    return object instanceof Map ? (T) ((Map) object).get(tag) : null;
  }
}
