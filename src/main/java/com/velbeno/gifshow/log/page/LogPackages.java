package com.velbeno.gifshow.log.page;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.content.packages.nano.ClientContentWrapper;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;

public final class LogPackages {

  /**
   * startX and startY are given at creation through of(); startY stays fixed. Every other field,
   * startX (the status) too, is mutable and may be filled in later.
   */
  public static final class ContentEventInfo {
    public ClientTaskDetail.TaskDetailPackage taskDetailPackage;
    public ClientEvent.ElementPackage elementPackage;
    public ClientContent.ContentPackage contentPackage;
    public ClientContentWrapper.ContentWrapper contentWrapper;
    public ClientEvent.ElementPackage elementPackageOnLeave;
    public ClientEvent.ResultPackage resultPackage;
    public ClientEvent.UrlPackage urlPackage;
    public ClientEvent.UrlPackage urlPackageOnLeave;
    public boolean selected;
    public int startX;
    public final int startY;
    public int index;
    /**
     * Defaults to 1.0 rather than 0 when never assigned.
     */
    public float scale = 1.0f;
    public String referrer;

    private ContentEventInfo(int startX, int startY) {
      this.startX = startX;
      this.startY = startY;
    }

    public static ContentEventInfo of(int startX, int startY) {
      return new ContentEventInfo(startX, startY);

    }

    /** The page type the event is logged under (login events use 11). */
    public int pageType;

    /**
     * The task's type and its caller's tracking params. The task event proto has no field for
     * either, so LogManagerImpl sends neither.
     */
    public int type;
    public String params;
  }

  /**
   * Mutable holder for one search log entry; searchResultPackages stays null until assigned.
   */
  public static final class SearchLogInfo {
    public String keyword;
    public int resultCount;
    public boolean hasMore;
    public ClientContent.SearchResultPackage[] searchResultPackages;
    public ClientEvent.UrlPackage urlPackage;
    public int position;
  }
}
