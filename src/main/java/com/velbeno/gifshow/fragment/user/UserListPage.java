package com.velbeno.gifshow.fragment.user;

/**
 * A user list page that reports its own page ids; hasPageId tells whether getPageId and
 * getSubPageId carry a value.
 */
public interface UserListPage {
  boolean hasPageId();

  int getPageId();

  int getSubPageId();
}
