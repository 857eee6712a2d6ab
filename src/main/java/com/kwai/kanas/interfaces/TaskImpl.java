/*
 * An immutable Task value that is built only through the nested Builder, which checks the required
 * properties before it calls the private constructor. toBuilder copies every property into a fresh
 * Builder, so a changed copy can be built without touching this instance. equals and hashCode
 * cover all eight properties, and equals accepts any Task implementation by comparing through its
 * accessors.
 */
package com.kwai.kanas.interfaces;

final class TaskImpl extends Task {
  private final String actionName;
  private final String params;
  private final int type;
  private final int status;
  private final int operationType;
  private final String sessionId;
  private final String details;
  private final boolean realtime;

  private TaskImpl(
      String actionName,
      String params,
      int type,
      int status,
      int operationType,
      String sessionId,
      String details,
      boolean realtime) {
    this.actionName = actionName;
    this.params = params;
    this.type = type;
    this.status = status;
    this.operationType = operationType;
    this.sessionId = sessionId;
    this.details = details;
    this.realtime = realtime;
  }

  @Override
  public final String action() {
    return actionName;
  }

  @Override
  public final String params() {
    return params;
  }

  @Override
  public final int type() {
    return type;
  }

  @Override
  public final int status() {
    return status;
  }

  @Override
  public final int operationType() {
    return operationType;
  }

  @Override
  public final String sessionId() {
    return sessionId;
  }

  @Override
  public final String details() {
    return details;
  }

  @Override
  public final boolean realtime() {
    return realtime;
  }

  @Override
  public final String toString() {
    return "Task{"
        + "action=" + actionName
        + ", params=" + params
        + ", type=" + type
        + ", status=" + status
        + ", operationType=" + operationType
        + ", sessionId=" + sessionId
        + ", details=" + details
        + ", realtime=" + realtime
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Task) {
      Task that = (Task) o;
      // actionName is dereferenced without a null check because buildTask never lets it be null.
      // The three optional strings are compared null-safely, so two tasks that both have null
      // params count as equal.
      return (this.actionName.equals(that.action()))
           && ((this.params == null) ? (that.params() == null) : this.params.equals(that.params()))
           && (this.type == that.type())
           && (this.status == that.status())
           && (this.operationType == that.operationType())
           && ((this.sessionId == null) ? (that.sessionId() == null) : this.sessionId.equals(that.sessionId()))
           && ((this.details == null) ? (that.details() == null) : this.details.equals(that.details()))
           && (this.realtime == that.realtime());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each property is folded in by multiplying by the odd constant 1000003 and then xoring. A
    // null optional string adds 0, and realtime adds 1231 or 1237, the same values
    // Boolean.hashCode gives. Every property that equals compares is mixed in here, so equal tasks
    // get equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.actionName.hashCode();
    h *= 1000003;
    h ^= (params == null) ? 0 : this.params.hashCode();
    h *= 1000003;
    h ^= this.type;
    h *= 1000003;
    h ^= this.status;
    h *= 1000003;
    h ^= this.operationType;
    h *= 1000003;
    h ^= (sessionId == null) ? 0 : this.sessionId.hashCode();
    h *= 1000003;
    h ^= (details == null) ? 0 : this.details.hashCode();
    h *= 1000003;
    h ^= realtime ? 1231 : 1237;
    return h;
  }

  @Override
  public final Task.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * A mutable builder that holds the primitive properties as boxed types, so a null marks a
   * property that was never set and buildTask can report it.
   */
  static final class Builder extends Task.Builder {
    private String actionName;
    private String params;
    private Integer type;
    private Integer status;
    private Integer operationType;
    private String sessionId;
    private String details;
    private Boolean realtime;
    Builder() {
    }
    /**
     * Copies every property from any Task, so all required fields are already set and buildTask
     * succeeds with no further calls.
     */
    private Builder(Task source) {
      this.actionName = source.action();
      this.params = source.params();
      this.type = source.type();
      this.status = source.status();
      this.operationType = source.operationType();
      this.sessionId = source.sessionId();
      this.details = source.details();
      this.realtime = source.realtime();
    }
    @Override
    public final Task.Builder action(String action) {
      // Rejects null at once, unlike the optional string setters, which accept null.
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.actionName = action;
      return this;
    }
    @Override
    public final Task.Builder params(String params) {
      this.params = params;
      return this;
    }
    @Override
    public final Task.Builder type(int type) {
      this.type = type;
      return this;
    }
    @Override
    public final Task.Builder status(int status) {
      this.status = status;
      return this;
    }
    @Override
    public final Task.Builder operationType(int operationType) {
      this.operationType = operationType;
      return this;
    }
    @Override
    public final Task.Builder sessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }
    @Override
    public final Task.Builder details(String details) {
      this.details = details;
      return this;
    }
    @Override
    public final Task.Builder realtime(boolean realtime) {
      this.realtime = realtime;
      return this;
    }
    @Override
    final Task buildTask() {
      String missing = "";
      if (this.actionName == null) {
        missing += " action";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.operationType == null) {
        missing += " operationType";
      }
      if (this.realtime == null) {
        missing += " realtime";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Auto-unboxing type, status, operationType and realtime relies on the checks above, because
      // a null here would throw NullPointerException.
      return new TaskImpl(
          this.actionName,
          this.params,
          this.type,
          this.status,
          this.operationType,
          this.sessionId,
          this.details,
          this.realtime);
    }
  }
}
