package com.webank.mbank.wecamera.config;

import com.webank.mbank.wecamera.device.CameraSession;

import java.util.List;

/**
 * Picks one of the values the opened camera supports, or null for none.
 */
public interface Selector<T> {
    T select(List<T> supports, CameraSession session);
}
