/*
 * Holds one mutable, process-wide static Middleware reference, null until some caller assigns it.
 */
package com.kwai.middleware;

public final class MiddlewareHolder {
  public static Middleware middleware;
}
