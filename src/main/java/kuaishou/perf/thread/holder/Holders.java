/*
 * Holds one shared Holders instance, created when InstanceHolder first initializes.
 */
package kuaishou.perf.thread.holder;

public final class Holders {

    public static final class InstanceHolder {
        public static Holders instance = new Holders();
    }
}
