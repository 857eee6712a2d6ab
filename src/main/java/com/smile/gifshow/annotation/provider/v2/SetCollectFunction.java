/*
 * Behaves the same as SetAddFunction by adding the argument to the captured set and returning the
 * set; collectValues uses it for the type-keyed values.
 */
package com.smile.gifshow.annotation.provider.v2;

import com.google.common.base.Function;

import java.util.Set;

final class SetCollectFunction implements Function {
    private final Set targetSet;

    SetCollectFunction(Set set) {
        this.targetSet = set;
    }

    @Override
    public final Object apply(Object arg) {
        Set set = this.targetSet;
        set.add(arg);
        return set;
    }
}
