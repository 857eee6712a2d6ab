/*
 * Immutable value type behind LogPage. LogPageBuilder collects the fields, and build() checks that
 * page and category are present before copying all thirteen values into a LogPageImpl. equals,
 * hashCode and toString cover only the first ten fields, so pages that differ only in
 * referContentPackage, leaveAction or stayDuration compare equal, hash alike and print alike.
 * Because page and category are never null here, they are dereferenced directly, while every other
 * field is compared null-safely.
 */
package com.velbeno.gifshow.log.page;

import android.support.annotation.NonNull;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;

final class LogPageImpl extends LogPage {
  /**
   * Fields are final and set once. The proto packages are stored by reference, so later changes to
   * those objects show through the getters.
   */
  private final Integer page;
  private final Integer category;
  private final String subPages;
  private final String params;
  private final String extraName;
  /**
   * Status can be null even though the builder presets 1, because setStatus(null) is accepted.
   */
  private final Integer status;
  private final ClientEvent.ElementPackage elementPackage;
  private final ClientContent.ContentPackage contentPackage;
  private final ClientContent.ContentPackage contentPackageOnLeave;
  private final Long createDuration;
  private final ClientContent.ContentPackage referContentPackage;
  private final Integer leaveAction;
  private final Long stayDuration;

  /**
   * The constructor is private, so build() is the only way to create an instance and its
   * required-field check always runs first.
   */
  private LogPageImpl(Integer page, Integer category, String subPages, String params,
      String extraName, Integer status, ClientEvent.ElementPackage elementPackage,
      ClientContent.ContentPackage contentPackage,
      ClientContent.ContentPackage contentPackageOnLeave, Long createDuration,
      ClientContent.ContentPackage referContentPackage, Integer leaveAction, Long stayDuration) {
    this.page = page;
    this.category = category;
    this.subPages = subPages;
    this.params = params;
    this.extraName = extraName;
    this.status = status;
    this.elementPackage = elementPackage;
    this.contentPackage = contentPackage;
    this.contentPackageOnLeave = contentPackageOnLeave;
    this.createDuration = createDuration;
    this.referContentPackage = referContentPackage;
    this.leaveAction = leaveAction;
    this.stayDuration = stayDuration;
  }

  @Override public final ClientContent.ContentPackage getReferContentPackage() {
    return referContentPackage;
  }

  @Override public final Integer getLeaveAction() {
    return leaveAction;
  }

  @Override public final Long getStayDuration() {
    return stayDuration;
  }

  @NonNull @Override public final Integer getPage() {
    return page;
  }

  @NonNull @Override public final Integer getCategory() {
    return category;
  }

  @Override public final String getSubPages() {
    return subPages;
  }

  @Override public final String getParams() {
    return params;
  }

  @Override public final String getExtraName() {
    return extraName;
  }

  @Override public final Integer getStatus() {
    return status;
  }

  @Override public final ClientEvent.ElementPackage getElementPackage() {
    return elementPackage;
  }

  @Override public final ClientContent.ContentPackage getContentPackage() {
    return contentPackage;
  }

  @Override public final ClientContent.ContentPackage getContentPackageOnLeave() {
    return contentPackageOnLeave;
  }

  @Override public final Long getCreateDuration() {
    return createDuration;
  }

  /**
   * Prints the same ten fields that equals compares and leaves out the last three.
   */
  @Override public final String toString() {
    return "LogPage{page=" + page + ", category=" + category + ", subPages=" + subPages
        + ", params=" + params + ", extraName=" + extraName + ", status=" + status
        + ", elementPackage=" + elementPackage + ", contentPackage=" + contentPackage
        + ", contentPackageOnLeave=" + contentPackageOnLeave + ", createDuration="
        + createDuration + "}";
  }

  /**
   * Accepts any LogPage and compares through its getters rather than its fields, so another
   * LogPage implementation holding the same values also matches.
   */
  @Override public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LogPage)) {
      return false;
    }
    LogPage that = (LogPage) o;
    // Example: two pages with page 3 and category 2, one with stayDuration 100 and one with 500,
    // are equal, because stayDuration is not compared.
    return page.equals(that.getPage())
        && category.equals(that.getCategory())
        && (subPages == null ? that.getSubPages() == null : subPages.equals(that.getSubPages()))
        && (params == null ? that.getParams() == null : params.equals(that.getParams()))
        && (extraName == null ? that.getExtraName() == null
            : extraName.equals(that.getExtraName()))
        && (status == null ? that.getStatus() == null : status.equals(that.getStatus()))
        && (elementPackage == null ? that.getElementPackage() == null
            : elementPackage.equals(that.getElementPackage()))
        && (contentPackage == null ? that.getContentPackage() == null
            : contentPackage.equals(that.getContentPackage()))
        && (contentPackageOnLeave == null ? that.getContentPackageOnLeave() == null
            : contentPackageOnLeave.equals(that.getContentPackageOnLeave()))
        && (createDuration == null ? that.getCreateDuration() == null
            : createDuration.equals(that.getCreateDuration()));
  }

  /**
   * Folds each field into h by xor and then multiplies by 1000003, with a null field contributing
   * 0; int overflow simply wraps. The hash covers exactly the fields that equals compares, so
   * equal pages share a hash.
   */
  @Override public final int hashCode() {
    int h = ((page.hashCode() ^ 1000003) * 1000003 ^ category.hashCode()) * 1000003;
    h = (h ^ (subPages == null ? 0 : subPages.hashCode())) * 1000003;
    h = (h ^ (params == null ? 0 : params.hashCode())) * 1000003;
    h = (h ^ (extraName == null ? 0 : extraName.hashCode())) * 1000003;
    h = (h ^ (status == null ? 0 : status.hashCode())) * 1000003;
    h = (h ^ (elementPackage == null ? 0 : elementPackage.hashCode())) * 1000003;
    h = (h ^ (contentPackage == null ? 0 : contentPackage.hashCode())) * 1000003;
    h = (h ^ (contentPackageOnLeave == null ? 0 : contentPackageOnLeave.hashCode())) * 1000003;
    // The last field is xored in without a final multiply.
    return h ^ (createDuration == null ? 0 : createDuration.hashCode());
  }

  /**
   * Mutable collector returned by LogPage.builder(). Status is package-private so that method can
   * preset it to 1 before returning.
   */
  static final class LogPageBuilder extends PageBuilder {
    Integer status;
    private Integer page;
    private Integer category;
    private String subPages;
    private String params;
    private String extraName;
    private ClientEvent.ElementPackage elementPackage;
    private ClientContent.ContentPackage contentPackage;
    private ClientContent.ContentPackage contentPackageOnLeave;
    private Long createDuration;
    private ClientContent.ContentPackage referContentPackage;
    private Integer leaveAction;
    private Long stayDuration;

    /**
     * Required fields fail fast here with a NullPointerException naming the property.
     */
    @Override public final PageBuilder setPage(Integer page) {
      if (page == null) {
        throw new NullPointerException("Null page");
      }
      this.page = page;
      return this;
    }

    @Override public final PageBuilder setCategory(Integer category) {
      if (category == null) {
        throw new NullPointerException("Null category");
      }
      this.category = category;
      return this;
    }

    /**
     * Optional fields accept null, which just leaves them unset in the built page.
     */
    @Override public final PageBuilder setSubPages(String subPages) {
      this.subPages = subPages;
      return this;
    }

    @Override public final PageBuilder setParams(String params) {
      this.params = params;
      return this;
    }

    @Override public final PageBuilder setExtraName(String extraName) {
      this.extraName = extraName;
      return this;
    }

    @Override public final PageBuilder setStatus(Integer status) {
      this.status = status;
      return this;
    }

    @Override public final PageBuilder setElementPackage(ClientEvent.ElementPackage elementPackage) {
      this.elementPackage = elementPackage;
      return this;
    }

    @Override public final PageBuilder setContentPackage(
        ClientContent.ContentPackage contentPackage) {
      this.contentPackage = contentPackage;
      return this;
    }

    @Override public final PageBuilder setContentPackageOnLeave(
        ClientContent.ContentPackage contentPackageOnLeave) {
      this.contentPackageOnLeave = contentPackageOnLeave;
      return this;
    }

    @Override public final PageBuilder setCreateDuration(Long createDuration) {
      this.createDuration = createDuration;
      return this;
    }

    @Override public final PageBuilder setReferContentPackage(
        ClientContent.ContentPackage referContentPackage) {
      this.referContentPackage = referContentPackage;
      return this;
    }

    @Override public final PageBuilder setLeaveAction(Integer leaveAction) {
      this.leaveAction = leaveAction;
      return this;
    }

    @Override public final PageBuilder setStayDuration(Long stayDuration) {
      this.stayDuration = stayDuration;
      return this;
    }

    @Override public final LogPage build() {
      // Example: if neither required field is set, missing grows to " page" and then to " page
      // category", so the message reads "Missing required properties: page category".
      String missing = "";
      if (page == null) {
        missing = missing + " page";
      }
      if (category == null) {
        missing = missing + " category";
      }
      // Reached only when a required setter was never called, since those setters already reject
      // null.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Argument order must match the constructor's parameter list exactly. Several neighbouring
      // parameters share a type, so a swap would still compile.
      return new LogPageImpl(page, category, subPages, params, extraName, status,
          elementPackage, contentPackage, contentPackageOnLeave, createDuration,
          referContentPackage, leaveAction, stayDuration);
    }
  }
}
