/*
 * Builds an EqualSelector for a string, typed as the concrete class.
 */
package com.webank.mbank.wecamera.config.selector;

public final class ValueSelectors {

    public static EqualSelector<String> equal(String value) {
        return new EqualSelector<>(value);
    }
}
