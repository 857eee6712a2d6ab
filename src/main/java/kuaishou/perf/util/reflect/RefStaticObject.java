/*
 * Reads and writes one static field, made accessible at construction. An access failure makes get
 * return null and leaves the field unchanged on set.
 */
package kuaishou.perf.util.reflect;

import java.lang.reflect.Field;

/**
 * A static field of the mirrored class.
 */
public final class RefStaticObject<T> {

  private final Field mField;

  RefStaticObject(Field field) {
    mField = field;
    mField.setAccessible(true);
  }

  @SuppressWarnings("unchecked")
  public T get() {
    try {
      return (T) mField.get(null);
    } catch (IllegalAccessException e) {
      return null;
    }
  }

  public void set(T value) {
    try {
      // A value of the wrong type throws IllegalArgumentException, which is not caught here.
      mField.set(null, value);
    } catch (IllegalAccessException e) {
      // left unchanged
    }
  }
}
