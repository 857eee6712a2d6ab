/*
 * Runs repeating timers on one shared HandlerThread. A table of 32 slots holds the live timers.
 * Each timer's slot index is both its id and the Message.what value posted to the handler, and the
 * handler maps a message back to its timer through the slots table. After each callback the
 * handler reposts the message while the same timer still occupies the slot. cancel frees the slot
 * and removes its pending messages.
 */
package com.kwai.chat.kwailink.os.alarm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class TimerService extends TimedTask
{
    /**
     * A null entry is a free slot. The table is created lazily on the first schedule call.
     */
    static TimerService[] slots;
    private static HandlerThread thread;
    private static Handler handler;
    
    public static TimerService schedule(final long timeoutMillis, final AlarmCallback alarmCallback) {
        synchronized (TimerService.class) {
            if (TimerService.slots == null) {
                TimerService.slots = new TimerService[32];
            }
            synchronized (TimerService.class) {
                if (TimerService.thread == null) {
                    TimerService.thread = new HandlerThread("base.clock.service");
                }
                if (!TimerService.thread.isAlive()) {
                    TimerService.thread.start();
                }
                // The handler is built only once the thread is running, so getLooper returns that
                // thread's looper.
                if (TimerService.thread.isAlive() && TimerService.handler == null) {
                    TimerService.handler = new Handler(TimerService.thread.getLooper()) {
                        @Override
                        public final void handleMessage(final Message message) {
                            final int what = message.what;
                            // Ignores a what value outside the table, so a stray message cannot
                            // index out of bounds.
                            if (what >= 0 && what < TimerService.slots.length) {
                                final TimerService task = TimerService.slots[what];
                                if (task != null && task.callback != null) {
                                    // The callback runs on the timer thread outside the lock, so
                                    // it may call cancel on its own timer.
                                    task.callback.onAlarm();
                                    synchronized (TimerService.class) {
                                        // The timer is reposted only if the slot still holds this
                                        // same timer. If the timer was cancelled during onAlarm,
                                        // or its slot now holds a new timer, no repeat is posted.
                                        if (TimerService.slots[what] == task) {
                                            TimerService.postDelayed(what, task.timeoutMillis);
                                        }
                                    }
                                }
                            }
                        }
                    };
                }
                // The first free slot wins. With all 32 slots taken, schedule returns null.
                int slot = -1;
                for (int i = 0; i < TimerService.slots.length; ++i) {
                    if (TimerService.slots[i] == null) {
                        slot = i;
                        break;
                    }
                }
                if (slot < 0) {
                    return null;
                }
                final TimerService t = new TimerService(slot, timeoutMillis, alarmCallback);
                TimerService.slots[slot] = t;
                // The first firing always comes after 30000 ms, and later ones after
                // timeoutMillis. For example, timeoutMillis 5000 fires at 30 s, 35 s, 40 s and so
                // on.
                postDelayed(slot, 30000L);
                return t;
            }
        }
    }
    
    public static void cancel(final TimerService timerService) {
        if (timerService != null) {
            synchronized (TimerService.class) {
                final int id = timerService.id;
                // The identity check keeps an old handle from cancelling a newer timer that reused
                // its slot.
                if (id >= 0 && id < TimerService.slots.length && TimerService.slots[id] != null && TimerService.slots[id] == timerService) {
                    TimerService.slots[id] = null;
                    if (TimerService.handler != null) {
                        TimerService.handler.removeMessages(id);
                    }
                }
            }
        }
    }
    
    private static void postDelayed(final int what, final long delayMillis) {
        if (TimerService.handler != null) {
            // A zero or negative delay posts at once. Nothing is posted while the handler is still
            // null.
            if (delayMillis > 0L) {
                TimerService.handler.sendEmptyMessageDelayed(what, delayMillis);
            }
            else {
                TimerService.handler.sendEmptyMessage(what);
            }
        }
    }
    
    private TimerService(final int id, final long timeoutMillis, final AlarmCallback alarmCallback) {
        super(id, timeoutMillis, alarmCallback);
    }
    
    static {
        TimerService.slots = null;
        TimerService.thread = null;
        TimerService.handler = null;
    }
}
