/*
 * Returns the first element of a raw list, cast to Size, or null for a null or empty list; any
 * other element type fails the cast.
 */
package com.webank.mbank.wecamera.config.selector;

import com.webank.mbank.wecamera.config.Selector;
import com.webank.mbank.wecamera.config.feature.Size;
import com.webank.mbank.wecamera.device.CameraSession;

import java.util.List;

/**
 * 选择候选列表中的第一个尺寸.
 */
public final class FirstSelector implements Selector {

    @Override
    public final Object select(List supports, CameraSession configGetter) {
        return supports != null && supports.size() > 0 ? (Size) supports.get(0) : null;
    }
}
