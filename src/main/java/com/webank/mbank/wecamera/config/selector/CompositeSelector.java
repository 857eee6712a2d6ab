/*
 * Tries several selectors in order and returns the first non-null choice; the constructor rejects
 * a null or empty array, and select walks the array from front to back.
 */
package com.webank.mbank.wecamera.config.selector;

import com.webank.mbank.wecamera.config.Selector;
import com.webank.mbank.wecamera.device.CameraSession;

import java.util.List;

/**
 * 组合策略,按优先级由高到低依次选择。
 */
public final class CompositeSelector<T> implements Selector<T> {

    /**
     * Holds the caller's array itself, so later changes to its elements change the order in which
     * selectors are tried.
     */
    private Selector<T>[] priorities;

    public CompositeSelector(Selector<T>[] priorities) {
        this.priorities = priorities;
        if (this.priorities == null || this.priorities.length == 0) {
            throw new IllegalArgumentException("priorities must 1 element at least");
        }
    }

    @Override
    public final T select(List<T> supports, CameraSession configGetter) {
        for (Selector<T> priority : priorities) {
            if (priority == null) {
                continue;
            }
            T result = priority.select(supports, configGetter);
            if (result != null) {
                return result;
            }
        }

        return null;
    }
}
