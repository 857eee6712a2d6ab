/*
 * Runs the tasks placed in the public queue, either all of them in order or only the newest one,
 * and logs any Throwable instead of letting it propagate.
 */
package com.velbeno.plugin.magicemoji.filter.morph.util;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class RunnableQueueDrainer {

    public ConcurrentLinkedQueue<Runnable> queue;

    public final void drain( ) {
        // If queue was never assigned, the NullPointerException from poll is caught and logged
        // like a failing task.
        try {

            Runnable runnable;
            // A task that throws ends the loop, and the tasks behind it stay queued for the next
            // call.
            while ( (runnable = queue.poll()) != null ) {
                runnable.run();
            }

        } catch ( Throwable throwable ) {
            LogUtil.ERR.log( "SimpleQueueHelper:" + throwable.getMessage() );
        }
    }

    public final void runLatest( ) {
        Runnable runnable = null;
        try {

            // 丢弃较早的任务，只执行最后一个
            while ( queue.size() > 0 ) {
                runnable = queue.poll();
            }

            // Null here means the queue was empty, so nothing runs.
            if ( runnable != null ) {
                runnable.run();
            }

        } catch ( Throwable throwable ) {
            LogUtil.ERR.log( "SimpleQueueHelper:" + throwable.getMessage() );
        }
    }

}
