package com.kuaishou.common.codec.client;

import com.kuaishou.common.codec.factory.HandlerFactory;
import com.kuaishou.common.codec.handler.HandlerInitializer;

/**
 * The client's pipeline: the frame codec, then a fresh ConnectionCallbacks that unwraps each
 * packet and dispatches it by payload type.
 */
public final class PipelineInitializer extends HandlerInitializer {

    public PipelineInitializer() {
        super(new HandlerFactory() {
            @Override
            public Object create() {
                return new ConnectionCallbacks();
            }
        });
    }
}
