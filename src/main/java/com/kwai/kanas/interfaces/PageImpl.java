/*
 * Holds a page description as an immutable value built by PageBuilderImpl. The builder gathers
 * properties through chained setters, buildPage checks that name and pageType were set and copies
 * every field into a new PageImpl, and toBuilder seeds a new builder from an existing page so it
 * can be changed and built again. Pages are compared by identity() in
 * LifecycleCallbacks.enterPage, so that value decides whether entering a page counts as entering
 * the same one again.
 */
package com.kwai.kanas.interfaces;

import java.util.UUID;

/**
 * Immutable Page value made by its builder. name, actionType, pageType and status are required;
 * identity, params, details and createDuration may be null.
 */
final class PageImpl extends Page {
  private final String identity;
  private final String name;
  /**
   * Stays boxed, so a page may carry no action type; buildPage does not check it.
   */
  private final Integer actionType;
  /**
   * The one unboxed property, taken from the builder's Integer after buildPage has checked it is
   * non-null.
   */
  private final int pageType;
  private final String params;
  private final String details;
  /**
   * Boxed and unchecked by buildPage, so a built page may have a null status.
   */
  private final Integer status;
  private final Long createDuration;

  /**
   * Called only from buildPage, after name and pageType were found non-null.
   */
  private PageImpl(PageBuilderImpl builder) {
    this.identity = builder.identity;
    this.name = builder.name;
    this.actionType = builder.actionType;
    this.pageType = builder.pageType;
    this.params = builder.params;
    this.details = builder.details;
    this.status = builder.status;
    this.createDuration = builder.createDuration;
  }

  @Override
  public String identity() {
    return identity;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Integer actionType() {
    return actionType;
  }

  @Override
  public int pageType() {
    return pageType;
  }

  @Override
  public String params() {
    return params;
  }

  @Override
  public String details() {
    return details;
  }

  @Override
  public Integer status() {
    return status;
  }

  @Override
  public Long createDuration() {
    return createDuration;
  }

  @Override
  public Page.Builder toBuilder() {
    return new PageBuilderImpl(this);
  }

  @Override
  public String toString() {
    return "Page{identity=" + identity + ", name=" + name + ", actionType=" + actionType
        + ", pageType=" + pageType + ", params=" + params + ", details=" + details
        + ", status=" + status + ", createDuration=" + createDuration + "}";
  }

  /**
   * Keeps pageType as an Integer so buildPage can tell an unset page type from an explicit 0.
   */
  static final class PageBuilderImpl extends Page.Builder {
    private String identity;
    private String name;
    private Integer actionType;
    private Integer pageType;
    private String params;
    private String details;
    private Integer status;
    private Long createDuration;

    PageBuilderImpl() {
    }

    /**
     * Copies a built page; its int pageType autoboxes to non-null and name was non-null, so the
     * copy passes buildPage with no further setters.
     */
    private PageBuilderImpl(Page source) {
      this.identity = source.identity();
      this.name = source.name();
      this.actionType = source.actionType();
      this.pageType = source.pageType();
      this.params = source.params();
      this.details = source.details();
      this.status = source.status();
      this.createDuration = source.createDuration();
    }

    @Override
    public Page.Builder identity(String identity) {
      this.identity = identity;
      return this;
    }

    @Override
    public Page.Builder name(String name) {
      // Rejects null at once, so buildPage's name check only catches a builder whose name was
      // never set.
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }

    @Override
    public Page.Builder actionType(Integer actionType) {
      this.actionType = actionType;
      return this;
    }

    @Override
    public Page.Builder pageType(int pageType) {
      this.pageType = pageType;
      return this;
    }

    @Override
    public Page.Builder params(String params) {
      this.params = params;
      return this;
    }

    @Override
    public Page.Builder details(String details) {
      this.details = details;
      return this;
    }

    @Override
    public Page.Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public Page.Builder createDuration(Long createDuration) {
      this.createDuration = createDuration;
      return this;
    }

    /**
     * Each page without an identity of its own gets a fresh random one.
     */
    @Override
    String getDefaultIdentity() {
      // Returns a new random UUID on each call, so it differs between calls even for the same
      // builder.
      return UUID.randomUUID().toString();
    }

    @Override
    String getIdentity() {
      // Returns null when no identity was set; no default is filled in here.
      return identity;
    }

    @Override
    Page buildPage() {
      // A builder with neither name nor pageType set fails with "Missing required properties: name
      // pageType"; no other property is checked.
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.pageType == null) {
        missing += " pageType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new PageImpl(this);
    }
  }
}
