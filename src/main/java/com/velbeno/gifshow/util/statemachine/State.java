package com.velbeno.gifshow.util.statemachine;

import android.os.Message;

/**
 * One state of a {@link StateMachine}. enter/exit run when a transition passes the state;
 * processMessage returns false to hand the message to the parent state.
 */
public class State {

    public void enter() {
    }

    public void exit() {
    }

    public boolean processMessage(Message message) {
        return false;
    }
}
