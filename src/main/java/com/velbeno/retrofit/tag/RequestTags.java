/*
 * Keeps several named values on an OkHttp request by storing a Map as its tag.
 */
package com.velbeno.retrofit.tag;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public final class RequestTags {

  @SuppressWarnings("unchecked")
  public static <T> T getTag(Request request, String key) {
    final Object tag = request.tag();
    if (tag instanceof Map) {
      return (T) ((Map) tag).get(key);
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public static Request withTag(Request request, String key, Object value) {
    final Object tag = request.tag();
    final Map<String, Object> tags;
    // An existing map is updated in place and reused by the new request; any other tag is replaced
    // by a new map.
    if (tag instanceof Map) {
      tags = (Map<String, Object>) tag;
    } else {
      tags = new HashMap<>();
    }
    tags.put(key, value);
    return request.newBuilder().tag(tags).build();
  }
}
