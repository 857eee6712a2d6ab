package com.velbeno.gifshow.recycler.diff2;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Configuration for an {@link AsyncListDiffer}.
 *
 * @param <T> Type of the lists that will be diffed.
 */
public final class AsyncDifferConfig<T> {
    @a
    final ItemCallback<T> diffCallback;
    @a
    final Executor mainThreadExecutor;
    @a
    public final Executor backgroundExecutor;

    private AsyncDifferConfig(@a Executor mainThreadExecutor,
                              @a Executor backgroundExecutor,
                              @a ItemCallback<T> diffCallback) {
        this.mainThreadExecutor = mainThreadExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.diffCallback = diffCallback;
    }

    /**
     * Builder class for {@link AsyncDifferConfig}.
     *
     * @param <T> Type of the lists that will be diffed.
     */
    @SuppressWarnings({"SameParameterValue", "WeakerAccess"})
    public static final class Builder<T> {
        private final ItemCallback<T> diffCallback;

        // This executor is shared by every builder. It posts work to the main looper.
        private static final Executor defaultMainThreadExecutor = new MainThreadExecutor();
        private Executor mainThreadExecutor;
        public Executor backgroundExecutor;

        /**
         * Creates a new builder, with required fields.
         *
         * @param diffCallback The callback used to compute diffs.
         */
        public Builder(@a ItemCallback<T> diffCallback) {
            this.diffCallback = diffCallback;
        }

        private static final Object lock = new Object();
        private static Executor defaultBackgroundExecutor = null;

        /**
         * Creates a new config using the provided values, or defaults for unspecified values.
         *
         * @return A new AsyncDifferConfig.
         */
        @a
        public final AsyncDifferConfig<T> build() {
            // The defaults are written back into the builder's fields, so later build() calls
            // reuse them.
            if (mainThreadExecutor == null) {
                mainThreadExecutor = defaultMainThreadExecutor;
            }
            if (backgroundExecutor == null) {
                // Lazily creates one two-thread pool shared by all configs built without a
                // background executor. The lock stops concurrent builds from creating two pools,
                // and nothing here shuts the pool down.
                synchronized (lock) {
                    if (defaultBackgroundExecutor == null) {
                        defaultBackgroundExecutor = Executors.newFixedThreadPool(2);
                    }
                }
                backgroundExecutor = defaultBackgroundExecutor;
            }

            return new AsyncDifferConfig<>(
                    mainThreadExecutor, backgroundExecutor, diffCallback);
        }

        private static final class MainThreadExecutor implements Executor {
            final Handler handler = new Handler(Looper.getMainLooper());

            MainThreadExecutor() {
            }

            @Override
            public final void execute(@a Runnable command) {
                this.handler.post(command);
            }
        }
    }
}
