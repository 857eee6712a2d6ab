package com.webank.mbank.wecamera.f.placeholder;

/**
 * Declares no members, so it carries no state or behavior.
 */
public final class EmptyMarker {
}
