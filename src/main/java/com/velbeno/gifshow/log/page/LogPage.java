/*
 * Abstract read-only view of one page's log data. Instances come from builder(), which returns the
 * LogPageImpl builder. Callers chain PageBuilder setters and finish with build(); page and
 * category must be set, and every other value may stay null.
 */
package com.velbeno.gifshow.log.page;

import android.support.annotation.NonNull;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;

public abstract class LogPage {
  public static PageBuilder builder() {
    LogPageImpl.LogPageBuilder builder = new LogPageImpl.LogPageBuilder();
    // Status defaults to 1 unless setStatus overrides it, and the override may be null.
    builder.status = 1;
    return builder;
  }

  /**
   * getPage and getCategory never return null on a page built by LogPageImpl's builder, because
   * its setters reject null and build() fails when either is unset.
   */
  @NonNull public abstract Integer getPage();

  @NonNull public abstract Integer getCategory();

  public abstract String getSubPages();

  public abstract String getParams();

  public abstract String getExtraName();

  public abstract Integer getStatus();

  public abstract ClientEvent.ElementPackage getElementPackage();

  public abstract ClientContent.ContentPackage getContentPackage();

  public abstract ClientContent.ContentPackage getContentPackageOnLeave();

  public abstract Long getCreateDuration();

  public abstract ClientContent.ContentPackage getReferContentPackage();

  public abstract Integer getLeaveAction();

  public abstract Long getStayDuration();

  /**
   * Each setter returns the same builder so calls chain. build() can be called again after more
   * setters, and each call produces a new page.
   */
  public abstract static class PageBuilder {
    public abstract PageBuilder setPage(Integer page);

    public abstract PageBuilder setCategory(Integer category);

    public abstract PageBuilder setSubPages(String subPages);

    public abstract PageBuilder setParams(String params);

    public abstract PageBuilder setExtraName(String extraName);

    public abstract PageBuilder setStatus(Integer status);

    public abstract PageBuilder setElementPackage(ClientEvent.ElementPackage elementPackage);

    public abstract PageBuilder setContentPackage(ClientContent.ContentPackage contentPackage);

    public abstract PageBuilder setContentPackageOnLeave(
        ClientContent.ContentPackage contentPackageOnLeave);

    public abstract PageBuilder setCreateDuration(Long createDuration);

    /** The content of the page that holds this one. */
    public abstract PageBuilder setReferContentPackage(ClientContent.ContentPackage referContentPackage);

    /** The user action that leaves (or, 1, enters) the page. */
    public abstract PageBuilder setLeaveAction(Integer leaveAction);

    /** Milliseconds spent on the page, -1 when unknown. */
    public abstract PageBuilder setStayDuration(Long stayDuration);

    public abstract LogPage build();
  }
}
