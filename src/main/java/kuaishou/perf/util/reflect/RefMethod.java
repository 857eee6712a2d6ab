package kuaishou.perf.util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An instance method: call takes the receiver first. An exception the method throws is rethrown
 * unchecked; access failures give null.
 */
public final class RefMethod<T> {

  private final Method mMethod;

  RefMethod(Method method) {
    mMethod = method;
    mMethod.setAccessible(true);
  }

  @SuppressWarnings("unchecked")
  public T call(Object receiver, Object... args) {
    try {
      return (T) mMethod.invoke(receiver, args);
    } catch (InvocationTargetException e) {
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
