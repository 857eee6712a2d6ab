/*
 * Gives reflective access to ViewRootImpl's nested TraversalRunnable: its class, loaded when
 * TraversalRunnable initializes, and a RefConstructors handle covering its constructors.
 */
package kuaishou.perf.util.reflect.view;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefConstructors;

/**
 * Mirror of android.view.ViewRootImpl: the constructors of its TraversalRunnable.
 */
public final class ViewRootImpl {

  private ViewRootImpl() {
  }

  public static final class TraversalRunnable {
    /**
     * The $ separator is how Class lookup spells a nested class's binary name.
     */
    public static final Class<?> TYPE = RefClass.load(TraversalRunnable.class, "android.view.ViewRootImpl$TraversalRunnable");

    public static RefConstructors mCtors;

    private TraversalRunnable() {
    }
  }
}
