package com.kwai.kanas.page;

import com.kwai.kanas.interfaces.Page;

/**
 * A page the user entered: the page as the app described it, the activity showing it, and when
 * it was entered (elapsed realtime).
 */
public final class PageData {
  public final Page page;
  public final Integer activityHash;
  public final long enterTime;

  public PageData(Page page, Integer activityHash, long enterTime) {
    this.page = page;
    this.activityHash = activityHash;
    this.enterTime = enterTime;
  }
}
