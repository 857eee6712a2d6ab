package com.kuaishou.common.codec.factory;

/**
 * Makes the last handler of each new channel's pipeline (one per channel).
 */
public interface HandlerFactory {
    Object create();
}
