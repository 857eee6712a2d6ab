package com.velbeno.gifshow.log;

import android.support.v4.app.Fragment;

import com.kuaishou.client.log.content.packages.nano.ClientContent;

/**
 * A screen (an activity or a fragment page) as the client log sees it: what page it is, what it
 * shows, and its leaving.
 */
public interface PageLifecycleListener {
  int getPageCategory();

  /** Where the page was opened from. */
  int getPageSource();

  String getPageName();

  String getPageTitle();

  ClientContent.ContentPackage getContentPackage();

  /** The content of the page that holds this one. */
  ClientContent.ContentPackage getParentContentPackage();

  /** Logs leaving the page by the given user action. */
  void logPageLeave(int action);

  /** The fragment now shown in this page. */
  void setCurrentFragment(Fragment fragment);
}
