/*
 * Immutable event that pairs a QGameReview with ADD, DELETE or CHANGE. Unlike the comment event,
 * its constructor takes the type before the review.
 */
package com.velbeno.gifshow.gamelive.event;

import com.velbeno.gifshow.gamelive.model.QGameReview;

public final class GameReviewEvent {
    public final Type type;
    public final QGameReview review;

    public GameReviewEvent(Type type, QGameReview review) {
        this.type = type;
        this.review = review;
    }

    public enum Type {
        ADD, DELETE, CHANGE
    }

}
