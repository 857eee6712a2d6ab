/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.kwai.imsdk;

public interface ChangeListener {

}
