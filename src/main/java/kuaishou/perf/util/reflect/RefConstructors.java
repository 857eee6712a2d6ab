package kuaishou.perf.util.reflect;

import java.lang.reflect.Constructor;

/**
 * All declared constructors of the mirrored class.
 */
public final class RefConstructors {

  private final Constructor<?>[] mConstructors;

  RefConstructors(Constructor<?>[] constructors) {
    mConstructors = constructors;
  }

  public Constructor<?>[] get() {
    return mConstructors;
  }
}
