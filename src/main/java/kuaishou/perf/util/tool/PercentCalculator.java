package kuaishou.perf.util.tool;

public final class PercentCalculator {

  private PercentCalculator() {
  }

  /**
   * a / b; 0 when b is 0.
   */
  public static double divide(double a, double b) {
    if (b == 0) {
      return 0;
    }
    return a / b;
  }
}
