/*
 * Declares an empty interface with no methods to implement.
 */
package com.kwai.middleware;

public interface Middleware {
}
