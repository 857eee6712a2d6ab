package com.velbeno.gifshow.notify;

/**
 * One badge: a notify type and its count. Two messages are equal when type and count match, so
 * NotifyManager ignores a repeat of what it already shows.
 */
public final class NotifyMessage {
  /** Where a type's badge shows: on the title (tab, entry) and on the settings entry. */
  public enum Element {
    TITLE,
    SETTING
  }

  public final NotifyType type;
  public final int count;

  /** A type that is either shown or not: count 1. */
  public NotifyMessage(NotifyType type) {
    this(type, 1);
  }

  public NotifyMessage(NotifyType type, int count) {
    this.type = type;
    this.count = count;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof NotifyMessage)) {
      return false;
    }
    NotifyMessage other = (NotifyMessage) o;
    return type == other.type && count == other.count;
  }

  @Override
  public int hashCode() {
    return (type == null ? 0 : type.hashCode()) * 31 + count;
  }
}
