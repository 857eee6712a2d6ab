package com.velbeno.gifshow.log.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Names a numeric log constant (a page, an action) by the constant of the client event messages
 * that holds it, for log texts; the number itself when none does.
 */
public final class PageNameResolver {
  private static final String EVENT_CLASS = "com.kuaishou.client.log.event.packages.nano.ClientEvent$";

  private PageNameResolver() {
  }

  /**
   * @param constantClass the nested class holding the constants, e.g. "UrlPackage$Page"
   */
  public static String getName(int value, String constantClass) {
    try {
      for (Field field : Class.forName(EVENT_CLASS + constantClass).getFields()) {
        if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class
            && field.getInt(null) == value) {
          return field.getName();
        }
      }
    } catch (Exception ignored) {
    }
    return String.valueOf(value);
  }
}
