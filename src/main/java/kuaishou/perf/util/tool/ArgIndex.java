package kuaishou.perf.util.tool;

/**
 * Finds a hooked call's argument by its type rather than by its position.
 */
public final class ArgIndex {

  private ArgIndex() {
  }

  public static int indexOf(Object[] args, Class<?> type) {
    return indexOf(args, type, 0);
  }

  /**
   * Index of the first argument at or after start that is an instance of type, or -1.
   */
  public static int indexOf(Object[] args, Class<?> type, int start) {
    if (args != null) {
      for (int i = start; i < args.length; i++) {
        if (type.isInstance(args[i])) {
          return i;
        }
      }
    }
    return -1;
  }
}
