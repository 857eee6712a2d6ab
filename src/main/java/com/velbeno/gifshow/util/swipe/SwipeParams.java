/*
 * Immutable type and tag for a movement, created through Builder; a missing type becomes
 * SwipeType.NONE and a missing tag becomes the builder's hash code as a decimal string.
 */
package com.velbeno.gifshow.util.swipe;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;

/**
 * Params that control movement and swipe handlers
 */
public final class SwipeParams {

    public final SwipeType type;
    public final String tag;

    /**
     * Package-private, so code outside this package creates params through Builder.build().
     */
    SwipeParams(@NonNull Builder builder) {
        type = Optional.fromNullable(builder.type).or(SwipeType.NONE);
        tag = Optional.fromNullable(builder.tag).or(String.valueOf(builder.hashCode()));
    }

    @Override
    public String toString() {
        return "SwipeMovementParams{" +
                "mType=" + type +
                ", mTag='" + tag + '\'' +
                '}';
    }

    public static final class Builder {

        public String tag;
        public SwipeType type;

        public SwipeParams build() {
            return new SwipeParams(this);
        }
    }

}
