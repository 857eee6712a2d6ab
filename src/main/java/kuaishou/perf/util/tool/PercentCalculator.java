package kuaishou.perf.util.tool;

public final class PercentCalculator {

  private PercentCalculator() {
  }

  /**
   * a / b as a float; 0 when b is 0.
   */
  public static float divide(long a, long b) {
    if (b == 0) {
      return 0f;
    }
    return (float) a / b;
  }
}
