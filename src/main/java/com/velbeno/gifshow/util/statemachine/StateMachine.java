package com.velbeno.gifshow.util.statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hierarchical state machine run on the main looper. A message goes to the current state and up
 * its parents until one handles it; a transitionTo asked for while handling runs afterwards,
 * exiting the states below the common ancestor and entering those down to the destination.
 */
public class StateMachine {

    public StateMachineHandler handler;
    private final String mName;

    public StateMachine(String name) {
        this.mName = name;
        this.handler = new StateMachineHandler(Looper.getMainLooper(), this);
    }

    public final String getName() {
        return this.mName;
    }

    public final void addState(State state, State parent) {
        this.handler.mParents.put(state, parent);
        if (parent != null && !this.handler.mParents.containsKey(parent)) {
            this.handler.mParents.put(parent, null);
        }
    }

    public final void transitionTo(State destState) {
        this.handler.mDestState = destState;
    }

    public final Message obtainMessage(int what) {
        return Message.obtain(this.handler, what);
    }

    public final Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return Message.obtain(this.handler, what, arg1, arg2, obj);
    }

    public final void sendMessage(int what) {
        if (this.handler != null) {
            this.handler.sendMessage(obtainMessage(what));
        }
    }

    public final void sendMessage(Message message) {
        if (this.handler != null && message != null) {
            this.handler.sendMessage(message);
        }
    }

    /** Called for a message that no state handled. */
    protected void unhandledMessage(Message message) {
    }

    public static class StateMachineHandler extends Handler {
        final Map<State, State> mParents = new HashMap<>();
        final StateMachine mMachine;
        State mCurrentState;
        State mInitialState;
        State mDestState;
        boolean mConstructed;

        StateMachineHandler(Looper looper, StateMachine machine) {
            super(looper);
            this.mMachine = machine;
        }

        public static void setInitialState(StateMachineHandler handler, State initialState) {
            if (handler != null) {
                handler.mInitialState = initialState;
            }
        }

        /** Enters the initial state and its parents, root first. */
        public static void completeConstruction(StateMachineHandler handler) {
            if (handler.mConstructed) {
                return;
            }
            handler.mConstructed = true;
            List<State> path = handler.pathToRoot(handler.mInitialState);
            for (int i = path.size() - 1; i >= 0; i--) {
                path.get(i).enter();
            }
            handler.mCurrentState = handler.mInitialState;
            handler.performTransitions();
        }

        @Override
        public void handleMessage(Message msg) {
            if (!this.mConstructed) {
                return;
            }
            State state = this.mCurrentState;
            while (state != null && !state.processMessage(msg)) {
                state = this.mParents.get(state);
            }
            if (state == null) {
                this.mMachine.unhandledMessage(msg);
            }
            performTransitions();
        }

        private List<State> pathToRoot(State state) {
            List<State> path = new ArrayList<>();
            while (state != null) {
                path.add(state);
                state = this.mParents.get(state);
            }
            return path;
        }

        private void performTransitions() {
            while (this.mDestState != null) {
                State dest = this.mDestState;
                this.mDestState = null;
                List<State> destPath = pathToRoot(dest);
                State current = this.mCurrentState;
                while (current != null && !destPath.contains(current)) {
                    current.exit();
                    current = this.mParents.get(current);
                }
                int common = current == null ? destPath.size() : destPath.indexOf(current);
                for (int i = common - 1; i >= 0; i--) {
                    destPath.get(i).enter();
                }
                this.mCurrentState = dest;
            }
        }
    }
}
