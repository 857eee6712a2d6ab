/*
 * Static factories that build an EqualSelector for a string or a CompositeSelector from varargs;
 * calling composite with no arguments throws IllegalArgumentException.
 */
package com.webank.mbank.wecamera.config.selector;

import com.webank.mbank.wecamera.config.Selector;

/**
 * 工厂方法.
 */
public final class Selectors {

    /**
     * @see EqualSelector
     */
    public static Selector<String> equal(String target) {
        return new EqualSelector<>(target);
    }

    public static <T> Selector<T> composite(Selector<T>... priorities) {
        return new CompositeSelector<>(priorities);
    }
}
