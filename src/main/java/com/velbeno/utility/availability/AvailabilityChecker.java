/*
 * Contract with a single method that answers whether something is available.
 */
package com.velbeno.utility.availability;

public interface AvailabilityChecker {
  boolean isAvailable();
}
