package com.kwai.chat.components.clogic.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * A named background thread with a handler; subclasses handle its messages in handleMessage.
 */
public class CustomHandlerThread {
    public volatile HandlerThread handlerThread;
    public volatile Handler handler;
    private final String mName;

    public CustomHandlerThread(String name) {
        mName = name;
        ensureHandler();
    }

    /**
     * Starts the thread again if it was quit, so work posted later still runs.
     */
    protected final synchronized void ensureHandler() {
        if (handlerThread == null || !handlerThread.isAlive() || handler == null) {
            handlerThread = new HandlerThread(mName);
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    CustomHandlerThread.this.handleMessage(msg);
                }
            };
        }
    }

    public final synchronized Message obtainMessage() {
        ensureHandler();
        return handler.obtainMessage();
    }

    public final synchronized void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }

    /**
     * Messages carrying a Runnable in obj run it; subclasses override for their own codes.
     */
    protected void handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }

    public final synchronized void quit() {
        HandlerThread thread = handlerThread;
        if (thread != null) {
            thread.quitSafely();
        }
        handler = null;
    }
}
