/*
 * An immutable event naming a photo, a position and the comment Operation that took place, which
 * ranges from sending and adding to deleting, updating and a failed add.
 */
package com.velbeno.gifshow.detail.event;

import com.velbeno.gifshow.entity.QPhoto;

public final class CommentsEvent {
    public final int position;
    public final QPhoto photo;
    public final Operation operation;

    public enum Operation {
        SEND,
        ADD,
        ADD_SUB,
        DELETE,
        UPDATE,
        ADD_FAIL
    }

    public CommentsEvent(int position, QPhoto photo, Operation operation) {
        this.position = position;
        this.photo = photo;
        this.operation = operation;
    }
}
