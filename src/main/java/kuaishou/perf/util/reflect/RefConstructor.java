/*
 * Wraps one constructor, made accessible once when the wrapper is created, and builds instances
 * from it, turning any reflective or runtime failure into a null result.
 */
package kuaishou.perf.util.reflect;

import java.lang.reflect.Constructor;

public final class RefConstructor<T> {

  private final Constructor<?> mConstructor;

  RefConstructor(Constructor<?> constructor) {
    mConstructor = constructor;
    mConstructor.setAccessible(true);
  }

  /**
   * Returns null when the constructor fails.
   */
  @SuppressWarnings("unchecked")
  public T newInstance(Object... args) {
    try {
      return (T) mConstructor.newInstance(args);
    } catch (ReflectiveOperationException | RuntimeException e) {
      return null;
    }
  }
}
