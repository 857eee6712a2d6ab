/*
 * Marker interface with no methods; it declares no callback behavior.
 */
package com.kwai.imsdk;

public interface KwaiCallback {

}
