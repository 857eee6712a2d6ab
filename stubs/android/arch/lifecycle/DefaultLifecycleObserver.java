/*
 * Stand-in for android.arch.lifecycle:common-java8's DefaultLifecycleObserver (served only by
 * Google's repository, not Maven Central): a FullLifecycleObserver whose callbacks do nothing
 * unless overridden. The lifecycle runtime dispatches to it through FullLifecycleObserverAdapter.
 */
package android.arch.lifecycle;

public interface DefaultLifecycleObserver extends FullLifecycleObserver {
    @Override
    default void onCreate(LifecycleOwner owner) {
    }

    @Override
    default void onStart(LifecycleOwner owner) {
    }

    @Override
    default void onResume(LifecycleOwner owner) {
    }

    @Override
    default void onPause(LifecycleOwner owner) {
    }

    @Override
    default void onStop(LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(LifecycleOwner owner) {
    }
}
