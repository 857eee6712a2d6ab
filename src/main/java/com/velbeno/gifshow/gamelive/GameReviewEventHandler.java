/*
 * Relays review add, delete and change events from the default EventBus to a single listener.
 * setListener stores the listener and subscribes this handler to the bus. After that, onGameEvents
 * receives each event on the main thread and dispatches it by type.
 */
package com.velbeno.gifshow.gamelive;

import com.velbeno.gifshow.gamelive.event.GameReviewEvent;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子编辑事件监听
 */

public final class GameReviewEventHandler {
    public interface ReviewListener {
        void onReviewDeleted(QGameReview review);
        void onReviewAdded(QGameReview review);
        void onReviewChanged(QGameReview review);
    }

    private ReviewListener listener;

    /**
     * Calling again replaces the listener; the isRegistered check stops a second register call,
     * which EventBus would reject.
     */
    public final void setListener(ReviewListener listener) {
        this.listener = listener;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGameEvents(GameReviewEvent event) {
        // With no listener set, events are dropped, and any type besides the three handled ones is
        // ignored.
        if (listener != null) {
            switch (event.type) {
                case ADD:
                    listener.onReviewAdded(event.review);
                    break;
                case DELETE:
                    listener.onReviewDeleted(event.review);
                    break;
                case CHANGE:
                    listener.onReviewChanged(event.review);
                    break;
                default:
                    break;
            }
        }
    }
}
