/*
 * Declares an empty final class with no fields or methods.
 */
package com.webank.mbank.wecamera.placeholder;

public final class EmptyMarker {
}
