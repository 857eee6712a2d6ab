/*
 * Holds the three values that name a page (page identity, page name and activity hash) in final
 * fields, and builds them through a nested builder. The builder starts empty or as a copy of an
 * existing tag through toBuilder. Its setters each return the same builder so calls can be
 * chained. buildTag copies the builder's current fields into a new PageTagImpl, so later builder
 * calls do not change tags already built.
 */
package com.kwai.kanas.interfaces;

import java.util.UUID;

/**
 * Immutable PageTag value: the page an event belongs to, named by the page and the activity
 * showing it.
 */
final class PageTagImpl extends PageTag {
  private final String pageIdentity;
  private final String pageName;
  private final Integer activityHash;

  /**
   * Private, so instances come only from the builder's buildTag. Any of the three values may be
   * null.
   */
  private PageTagImpl(String pageIdentity, String pageName, Integer activityHash) {
    this.pageIdentity = pageIdentity;
    this.pageName = pageName;
    this.activityHash = activityHash;
  }

  @Override
  public String pageIdentity() {
    return pageIdentity;
  }

  @Override
  public String pageName() {
    return pageName;
  }

  @Override
  public Integer activityHash() {
    return activityHash;
  }

  @Override
  public PageTag.Builder toBuilder() {
    return new PageTagBuilderImpl(this);
  }

  @Override
  public String toString() {
    return "PageTag{pageIdentity=" + pageIdentity + ", pageName=" + pageName
        + ", activityHash=" + activityHash + "}";
  }

  static final class PageTagBuilderImpl extends PageTag.Builder {
    private String pageIdentity;
    private String pageName;
    private Integer activityHash;

    PageTagBuilderImpl() {
    }

    /**
     * Copies the source's three values, so editing this builder leaves the source tag unchanged.
     */
    private PageTagBuilderImpl(PageTag source) {
      this.pageIdentity = source.pageIdentity();
      this.pageName = source.pageName();
      this.activityHash = source.activityHash();
    }

    @Override
    public PageTag.Builder pageIdentity(String pageIdentity) {
      this.pageIdentity = pageIdentity;
      return this;
    }

    @Override
    public PageTag.Builder pageName(String pageName) {
      this.pageName = pageName;
      return this;
    }

    @Override
    PageTag.Builder setActivityHash(Integer value) {
      this.activityHash = value;
      return this;
    }

    /**
     * Returns a new random UUID string on each call.
     */
    @Override
    String getDefaultPageIdentity() {
      return UUID.randomUUID().toString();
    }

    @Override
    String getPageIdentity() {
      return pageIdentity;
    }

    @Override
    PageTag buildTag() {
      return new PageTagImpl(pageIdentity, pageName, activityHash);
    }
  }
}
