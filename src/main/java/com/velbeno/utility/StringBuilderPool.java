package com.velbeno.utility;

/**
 * Hands out one reusable StringBuilder per thread, emptied on each get, for code that builds many
 * short strings (log lines).
 */
public class StringBuilderPool {

  private static final StringBuilderPool sShared = new StringBuilderPool();

  private final ThreadLocal<StringBuilder> mBuilders = new ThreadLocal<StringBuilder>() {
    @Override
    protected StringBuilder initialValue() {
      return new StringBuilder(256);
    }
  };

  public StringBuilder get() {
    StringBuilder builder = mBuilders.get();
    builder.setLength(0);
    return builder;
  }

  /** An empty builder from the shared pool. */
  public static StringBuilder obtain() {
    return sShared.get();
  }
}
