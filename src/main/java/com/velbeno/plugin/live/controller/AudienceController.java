package com.velbeno.plugin.live.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.velbeno.plugin.live.model.ComboCommentMessage;
import com.velbeno.plugin.live.widget.LiveCommentBubble;

import java.util.LinkedList;

/**
 * Shows the comments many viewers are repeating in the room's combo bubbles. A combo message
 * takes an idle bubble or waits in line; a bubble stays for DISPLAY_MILLIS after its last refresh
 * and then frees up for the next one in line. A tap on a bubble goes to widgetListener.
 */
public class AudienceController {
    static final long DISPLAY_MILLIS = 5000;
    static final long CHECK_MILLIS = 500;

    /** Told about a tap on a combo bubble. */
    public interface ControllerListener {
        void onCommentBubble(LiveCommentBubble bubble);
    }

    public LiveCommentBubble[] bubbles = new LiveCommentBubble[0];
    public int bubbleCount;
    public boolean[] bubbleUpdated = new boolean[0];
    public long animationDuration = 300;
    public boolean stopped;
    public ControllerListener widgetListener;
    final View messageList;
    final LinkedList<ComboCommentMessage> queue = new LinkedList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable check = new Runnable() {
        @Override
        public void run() {
            refreshBubbles();
            scheduleNext();
        }
    };

    public AudienceController(View messageList) {
        this.messageList = messageList;
    }

    public void setBubbles(LiveCommentBubble... bubbles) {
        this.bubbles = bubbles;
        this.bubbleCount = bubbles.length;
        this.bubbleUpdated = new boolean[bubbles.length];
        for (final LiveCommentBubble bubble : bubbles) {
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (widgetListener != null) {
                        widgetListener.onCommentBubble(bubble);
                    }
                }
            });
        }
    }

    /** A shown bubble got a newer count: it stays for a full display time from now. */
    public void onBubbleRefreshed() {
        stopped = false;
    }

    public boolean showInIdleBubble(ComboCommentMessage message) {
        for (LiveCommentBubble bubble : bubbles) {
            if (bubble.state == 0) {
                bubble.setComboCommentMessage(message);
                bubble.setAlpha(1.0f);
                bubble.setVisibility(View.VISIBLE);
                message.mFloatStartTime = SystemClock.elapsedRealtime();
                return true;
            }
        }
        return false;
    }

    public void enqueue(ComboCommentMessage message) {
        queue.add(message);
    }

    /** Frees the bubbles whose time is up and gives them the next messages in line. */
    public void refreshBubbles() {
        long now = SystemClock.elapsedRealtime();
        for (LiveCommentBubble bubble : bubbles) {
            ComboCommentMessage message = bubble.getComboCommentMessage();
            if (bubble.state == 1 && message != null && now - message.mFloatStartTime >= DISPLAY_MILLIS) {
                bubble.setComboCommentMessage(null);
                bubble.setVisibility(View.INVISIBLE);
            }
        }
        while (!queue.isEmpty() && showInIdleBubble(queue.peek())) {
            queue.poll();
        }
    }

    /** Checks again shortly while any bubble shows or any message waits, until stopped. */
    public void scheduleNext() {
        handler.removeCallbacks(check);
        if (stopped) {
            return;
        }
        boolean busy = !queue.isEmpty();
        for (LiveCommentBubble bubble : bubbles) {
            busy |= bubble.state == 1;
        }
        if (busy) {
            handler.postDelayed(check, CHECK_MILLIS);
        }
    }
}
