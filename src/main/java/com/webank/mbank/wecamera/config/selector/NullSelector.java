/*
 * Selector that declines every list, so inside a composite it never supplies the result.
 */
package com.webank.mbank.wecamera.config.selector;

import com.webank.mbank.wecamera.config.Selector;
import com.webank.mbank.wecamera.device.CameraSession;

import java.util.List;

/**
 * 总是不选择任何数据.
 */
public final class NullSelector<T> implements Selector<T> {

    /**
     * One shared raw-typed instance; the class holds no state that could differ between uses.
     */
    public static NullSelector instance = new NullSelector<>();


    @Override
    public final T select(List<T> supports, CameraSession configGetter) {
        return null;
    }
}
