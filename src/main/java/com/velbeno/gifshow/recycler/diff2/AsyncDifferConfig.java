package com.velbeno.gifshow.recycler.diff2;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Configuration for an {@link AsyncListDiffer}.
 *
 * @param <T> Type of the lists that will be diffed.
 */
public final class AsyncDifferConfig<T> {
    @NonNull
    final DiffCallback<T> diffCallback;
    @NonNull
    final Executor mainThreadExecutor;
    @NonNull
    public final Executor backgroundExecutor;

    private AsyncDifferConfig(@NonNull Executor mainThreadExecutor,
                              @NonNull Executor backgroundExecutor,
                              @NonNull DiffCallback<T> diffCallback) {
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
        private final DiffCallback<T> diffCallback;

        // This executor is shared by every builder. It posts work to the main looper.
        private static final Executor defaultMainThreadExecutor = new MainThreadExecutor();
        private Executor mainThreadExecutor;
        public Executor backgroundExecutor;

        /**
         * Creates a new builder, with required fields.
         *
         * @param diffCallback The callback used to compute diffs.
         */
        public Builder(@NonNull DiffCallback<T> diffCallback) {
            this.diffCallback = diffCallback;
        }

        private static final Object lock = new Object();
        private static Executor defaultBackgroundExecutor = null;

        /**
         * Creates a new config using the provided values, or defaults for unspecified values.
         *
         * @return A new AsyncDifferConfig.
         */
        @NonNull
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
            public final void execute(@NonNull Runnable command) {
                this.handler.post(command);
            }
        }
    }
}
