/*
 * Blocks across threads without losing interrupts. awaitUninterruptibly and awaitWithTimeout keep
 * waiting through InterruptedException and set the interrupt flag again afterwards. postAndWait
 * builds on awaitUninterruptibly to run a Callable on a Handler's thread and give its result or
 * exception back to the caller. ThreadChecker pins an object to the thread that created it.
 */
package com.kwai.video.arya.utils;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    /**
     * Binds to the constructing thread; checkThread then throws IllegalStateException when called
     * from any other thread.
     */
    public static class ThreadChecker {
        private Thread ownerThread;


        public ThreadChecker() {
            ownerThread = Thread.currentThread();
        }

        public void checkThread() {
            if (ownerThread == null) {
                ownerThread = Thread.currentThread();
            }
            if (Thread.currentThread() != ownerThread) {
                throw new IllegalStateException("Wrong thread");
            }
        }
    }

    public interface BlockingAction {
        void await() throws InterruptedException;
    }

    public static void awaitUninterruptibly(final CountDownLatch latch) {
        awaitUninterruptibly(new BlockingAction() {
            @Override
            public void await() throws InterruptedException {
                latch.await();
            }
        });
    }

    public static void awaitUninterruptibly(BlockingAction blocker) {
        boolean wasInterrupted = false;
        // Retries the whole await after each interrupt, so this returns only once the action
        // completes normally.
        while (true) {
            try {
                blocker.await();
                break;
            } catch (InterruptedException e) {
                // Remember the interruption and keep waiting.
                wasInterrupted = true;
            }
        }
        // Pass interruption information along.
        if (wasInterrupted) {
            // Restoring the flag lets callers further up still see the interrupt that was
            // swallowed above.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns the latch's own result: true once it reaches zero, false if the time runs out.
     */
    public static boolean awaitWithTimeout(final CountDownLatch latch, long timeoutMs) {
        boolean result = false;
        boolean wasInterrupted = false;
        long startTimeMs = SystemClock.elapsedRealtime();
        long remainingMs = timeoutMs;

        while (true) {
            try {
                result = latch.await(remainingMs, TimeUnit.MILLISECONDS);
                break;
            } catch (InterruptedException e) {
                wasInterrupted = true;
                // Only the time left is waited on retry: with timeoutMs 1000 and an interrupt
                // after 300 ms, the next await gets 700 ms; at zero or below the method returns
                // false.
                remainingMs = timeoutMs - (SystemClock.elapsedRealtime() - startTimeMs);
                if (remainingMs <= 0) {
                    break;
                }
            }
        }

        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    public static <V> V postAndWait(final Handler handler, final Callable<V> callable) {

        // Already on the handler's thread, posting and then waiting would block the very looper
        // that must run the task, so the task runs inline here; any exception it throws is wrapped
        // in RuntimeException.
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // Local holders give the posted Runnable somewhere to write; countDown happening before
        // await returns makes those writes visible to the caller.
        final class ResultHolder {
            public V value;
        }
        final ResultHolder resultHolder = new ResultHolder();

        final class ErrorHolder {
            Exception error;
        }
        final ErrorHolder errorHolder = new ErrorHolder();

        final CountDownLatch done = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    resultHolder.value = callable.call();
                } catch (Exception e) {
                    errorHolder.error = e;
                }
                done.countDown();
            }
        });

        awaitUninterruptibly(done);

        if (errorHolder.error != null) {
            // Checked and unchecked failures alike come back wrapped; the stack trace lists the
            // task's frames first and the caller's after them, so both threads show.
            RuntimeException runtimeError = new RuntimeException(errorHolder.error);
            runtimeError.setStackTrace(
                concatStackTraces(errorHolder.error.getStackTrace(), runtimeError.getStackTrace()));
            throw runtimeError;
        }

        return resultHolder.value;
    }

    public static void postAndWait(Handler handler,final Runnable runnable) {
        postAndWait(handler, new Callable<Void>() {
            @Override
            public Void call() {
                runnable.run();
                return null;
            }
        });
    }


    private static StackTraceElement[] concatStackTraces(
        StackTraceElement[] inner, StackTraceElement[] outer) {
        StackTraceElement[] combined = new StackTraceElement[inner.length + outer.length];
        System.arraycopy(inner, 0, combined, 0, inner.length);
        System.arraycopy(outer, 0, combined, inner.length, outer.length);
        return combined;
    }
}
