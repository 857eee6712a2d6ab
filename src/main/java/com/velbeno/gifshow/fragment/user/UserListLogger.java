package com.velbeno.gifshow.fragment.user;

/**
 * Implemented by a list fragment that wants its user rows logged; an action of 0 keeps the
 * presenter's default action.
 */
public interface UserListLogger {
  boolean isClickLogEnabled();

  int getClickAction();

  int getShowAction();
}
