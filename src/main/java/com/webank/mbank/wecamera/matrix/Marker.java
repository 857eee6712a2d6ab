/*
 * An empty interface with no methods, used only as a type.
 */
package com.webank.mbank.wecamera.matrix;

public interface Marker {
}
