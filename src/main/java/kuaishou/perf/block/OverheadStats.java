/*
 * Accumulated println time, plus a flag so the overhead is reported once.
 */
package kuaishou.perf.block;

public final class OverheadStats {
    public double totalCost = 0;
    public boolean overheadReported = false;
}
