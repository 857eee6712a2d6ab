package com.kuaishou.common.codec.function;

/**
 * Turns a payload's bytes into its message; PayloadRegistry keeps one per payload type.
 */
public interface PayloadParser<I, O, E extends Throwable> {
    O parse(I input) throws E;
}
