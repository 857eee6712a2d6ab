package com.smile.gifshow.annotation.json;

import java.lang.reflect.Type;

/**
 * Static front the generated preference classes go through. The app installs the codec at start
 * (PreferenceInitModule): it names the preference file, builds the per-user key prefix and does
 * the JSON work.
 */
public final class ReflectionHelper {

  public static JsonCodec jsonCodec;

  private ReflectionHelper() {
  }

  /**
   * The preference store registered under the given name, or null for an unknown name.
   */
  public static Object getPreferences(String name) {
    return jsonCodec.fromJson(name);
  }

  /**
   * The prefix that keys of the given scope start with, e.g. the current user's id for "user".
   */
  public static String getKeyPrefix(String scope) {
    return jsonCodec.escape(scope);
  }

  public static String toJson(Object object) {
    return jsonCodec.toJson(object);
  }

  public static <T> T fromJson(String json, Type type) {
    return jsonCodec.fromJsonAs(json, type);
  }
}
