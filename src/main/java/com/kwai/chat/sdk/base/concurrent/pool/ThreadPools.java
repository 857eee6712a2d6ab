package com.kwai.chat.sdk.base.concurrent.pool;

import com.kwai.chat.sdk.executor.ExecutorHolder;

import java.util.concurrent.Executor;

/**
 * The SDK's shared pools.
 */
public final class ThreadPools {
    /**
     * Runs work on the SDK's worker pool (ExecutorHolder's, with its backup pool for overflow).
     */
    public static final Executor WORKER_EXECUTOR = ExecutorHolder::submit;

    private ThreadPools() {
    }
}
