/*
 * Callback for a main-thread message that ran too long, receiving its time, its cost and its
 * parsed parts.
 */
package kuaishou.perf.block.detector;

public interface BlockListener {
    void onBlock(long startTimeNano, long cost, @android.support.annotation.NonNull String handlerClassName,
            @android.support.annotation.NonNull String runnable, @android.support.annotation.NonNull String what);
}
