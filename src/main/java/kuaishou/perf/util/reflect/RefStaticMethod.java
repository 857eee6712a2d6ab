/*
 * Wraps one static method, made accessible at construction, and invokes it with no receiver.
 */
package kuaishou.perf.util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A static method. An exception the method throws is rethrown unchecked; access failures give
 * null.
 */
public final class RefStaticMethod<T> {

  private final Method mMethod;

  RefStaticMethod(Method method) {
    mMethod = method;
    mMethod.setAccessible(true);
  }

  @SuppressWarnings("unchecked")
  public T call(Object... args) {
    try {
      return (T) mMethod.invoke(null, args);
    } catch (InvocationTargetException e) {
      // Unwraps the reflective wrapper so callers see the method's own exception: runtime
      // exceptions and errors are rethrown as they are, and checked ones are wrapped in a
      // RuntimeException.
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      if (cause instanceof Error) {
        throw (Error) cause;
      }
      throw new RuntimeException(cause);
    } catch (IllegalAccessException e) {
      return null;
    }
  }
}
