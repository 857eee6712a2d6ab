/*
 * Immutable implementation of Element and its builder. Value equality and the hash code cover all
 * four fields. ElementBuilderImpl holds nullable copies of the fields, and toBuilder() seeds it
 * from an existing element so callers can change a copy. buildElement checks the two required
 * fields and then calls the private constructor.
 */
package com.kwai.kanas.interfaces;

final class ElementImpl extends Element {
  private final String action;
  private final String params;
  private final String details;
  private final boolean realtime;
  private ElementImpl(
      String action,
      String params,
      String details,
      boolean realtime) {
    this.action = action;
    this.params = params;
    this.details = details;
    this.realtime = realtime;
  }
  @Override
  public String action() {
    return action;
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
  public boolean realtime() {
    return realtime;
  }
  @Override
  public String toString() {
    return "Element{"
        + "action=" + action + ", "
        + "params=" + params + ", "
        + "details=" + details + ", "
        + "realtime=" + realtime
        + "}";
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Element subtype and compares through its accessors. params and details may be
    // null and compare null-safely; action is assumed non-null.
    if (o instanceof Element) {
      Element that = (Element) o;
      return (this.action.equals(that.action()))
           && ((this.params == null) ? (that.params() == null) : this.params.equals(that.params()))
           && ((this.details == null) ? (that.details() == null) : this.details.equals(that.details()))
           && (this.realtime == that.realtime());
    }
    return false;
  }
  @Override
  public int hashCode() {
    // Multiply-and-xor hash in which each field is mixed in order after multiplying by 1000003. A
    // null params or details contributes 0, so equal objects give equal hashes, as equals
    // requires.
    int h = 1;
    h *= 1000003;
    h ^= this.action.hashCode();
    h *= 1000003;
    h ^= (params == null) ? 0 : this.params.hashCode();
    h *= 1000003;
    h ^= (details == null) ? 0 : this.details.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h ^= this.realtime ? 1231 : 1237;
    return h;
  }
  @Override
  public Element.Builder toBuilder() {
    return new ElementBuilderImpl(this);
  }
  static final class ElementBuilderImpl extends Element.Builder {
    private String action;
    private String params;
    private String details;
    /**
     * Boxed so that null means "never set"; buildElement relies on this to report a missing
     * realtime.
     */
    private Boolean realtime;
    ElementBuilderImpl() {
    }
    /**
     * Copies every field from the source, so build() on an unchanged copy yields an element equal
     * to the source.
     */
    private ElementBuilderImpl(Element source) {
      this.action = source.action();
      this.params = source.params();
      this.details = source.details();
      this.realtime = source.realtime();
    }
    @Override
    public Element.Builder action(String action) {
      // action is the only setter that rejects null; params and details may be cleared to null.
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.action = action;
      return this;
    }
    @Override
    public Element.Builder params(String params) {
      this.params = params;
      return this;
    }
    @Override
    public Element.Builder details(String details) {
      this.details = details;
      return this;
    }
    @Override
    public Element.Builder realtime(boolean realtime) {
      this.realtime = realtime;
      return this;
    }
    @Override
    Element buildElement() {
      // Collects the names of all unset required fields before throwing. For example, with neither
      // action nor realtime set, the message is "Missing required properties: action realtime".
      String missing = "";
      if (this.action == null) {
        missing += " action";
      }
      if (this.realtime == null) {
        missing += " realtime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new ElementImpl(
          this.action,
          this.params,
          this.details,
          this.realtime);
    }
  }
}
