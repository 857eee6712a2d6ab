/*
 * Holds Runnables keyed by int in the public pendingTasks array and runs them when a StateEvent
 * with flag false arrives on the main thread. The constructor registers the instance with the
 * default EventBus, so events posted there reach it from construction on.
 */
package com.velbeno.plugin.live;

import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PendingTaskRunner {
    private boolean suspended;
    public SparseArray<Runnable> pendingTasks = new SparseArray();

    public static final class StateEvent {
        boolean flag;

        public StateEvent(boolean flag) {
            this.flag = flag;
        }
    }

    public PendingTaskRunner() {
        EventBus.getDefault().register(this);
    }

    // Once no longer suspended, runs and drops every queued task, last first.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(StateEvent stateEvent) {
        this.suspended = stateEvent.flag;
        if (!this.suspended) {
            // Walking from the highest index down means that each removeAt leaves the indices
            // still to be visited unchanged.
            for (int size = this.pendingTasks.size() - 1; size >= 0; size--) {
                this.pendingTasks.valueAt(size).run();
                this.pendingTasks.removeAt(size);
            }
        }
    }
}
