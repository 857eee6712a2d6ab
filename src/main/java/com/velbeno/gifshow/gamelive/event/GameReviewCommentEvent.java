/*
 * Immutable event that pairs a QGameReview with one of six comment operations. The constructor
 * takes the review first and the operation second.
 */
package com.velbeno.gifshow.gamelive.event;

import com.velbeno.gifshow.gamelive.model.QGameReview;

public final class GameReviewCommentEvent {
    public final Operation operation;
    public final QGameReview review;

    public GameReviewCommentEvent(QGameReview review, Operation operation) {
        this.review = review;
        this.operation = operation;
    }

    public enum Operation {
        SEND, ADD, ADD_SUB, DELETE, UPDATE, ADD_FAIL,
    }

}
