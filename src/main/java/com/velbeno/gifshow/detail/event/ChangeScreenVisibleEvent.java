/*
 * An event carrying a photo, an Operation (show, hide or auto) and a Type naming what triggered
 * the visibility change. The shorter constructors default operation to AUTO and, when no type is
 * given, default type to CLICK.
 */
package com.velbeno.gifshow.detail.event;

import com.velbeno.gifshow.entity.QPhoto;

public final class ChangeScreenVisibleEvent {
    public final Operation operation;
    public final QPhoto photo;
    public final Type type;

    public enum Operation {
        SHOW,
        HIDE,
        AUTO
    }

    public enum Type {
        CLICK,
        SHOW_COMMENT,
        SHOW_LONG_ATLAS,
        SWITCH_PAGE
    }

    public ChangeScreenVisibleEvent(QPhoto photo) {
        this(photo, Operation.AUTO, Type.CLICK);
    }

    public ChangeScreenVisibleEvent(QPhoto photo, Type type) {
        this(photo, Operation.AUTO, type);
    }

    public ChangeScreenVisibleEvent(QPhoto photo, Operation operation, Type type) {
        this.photo = photo;
        this.operation = operation;
        this.type = type;
    }
}
