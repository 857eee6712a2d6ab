/*
 * Picks a fixed value only when the candidate list contains an equal element, and returns null
 * otherwise.
 */
package com.webank.mbank.wecamera.config.selector;

import com.webank.mbank.wecamera.config.Selector;
import com.webank.mbank.wecamera.device.CameraSession;

import java.util.List;

/**
 * 固定值选择方法：候选列表中存在与目标相等的值时返回目标值。
 */
public final class EqualSelector<T> implements Selector<T> {
    private T target;

    public EqualSelector(T target) {
        this.target = target;
        if (this.target == null) {
            throw new IllegalArgumentException("target cannot be null");
        }
    }

    @Override
    public final T select(List<T> supports, CameraSession configGetter) {
        if (supports == null || supports.size() == 0) {
            return null;
        }

        for (T support : supports) {
            // Compares with target.equals, so null candidates are passed over without error; the
            // value returned is target, not the matching list element.
            if (target.equals(support)) {
                return target;
            }
        }
        return null;
    }
}
