/*
 * Guava function that adds its argument to a captured set and returns that set; collectValues uses
 * it for the name-keyed values.
 */
package com.smile.gifshow.annotation.provider.v2;

import com.google.common.base.Function;

import java.util.Set;

final class SetAddFunction implements Function {
    private final Set targetSet;

    SetAddFunction(Set set) {
        this.targetSet = set;
    }

    @Override
    public final Object apply(Object arg) {
        Set set = this.targetSet;
        set.add(arg);
        return set;
    }
}
