/*
 * Declares an empty marker interface that has no methods.
 */
package com.smile.gifshow.annotation.provider;

public interface ProviderMarker {
}
