package kuaishou.perf.util.tool;

/**
 * Formats stack frames one per line, as "at class.method(file:line)".
 */
public final class StackTraceFormatter {

  private StackTraceFormatter() {
  }

  /**
   * A null or empty stack gives an empty string.
   */
  public static String format(StackTraceElement[] stackTrace) {
    if (stackTrace == null || stackTrace.length == 0) {
      return "";
    }
    StringBuilder builder = new StringBuilder(stackTrace.length * 64);
    for (StackTraceElement element : stackTrace) {
      builder.append("at ").append(element).append('\n');
    }
    return builder.toString();
  }
}
