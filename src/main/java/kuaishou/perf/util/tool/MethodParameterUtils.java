/*
 * Collects the interfaces of a class by walking its superclass chain; it has one method and no
 * state.
 */
package kuaishou.perf.util.tool;

import java.util.LinkedHashSet;
import java.util.Set;

public final class MethodParameterUtils {

  private MethodParameterUtils() {
  }

  /**
   * Every interface the class and its superclasses implement, each once.
   */
  public static Class<?>[] getAllInterface(Class<?> clazz) {
    // LinkedHashSet drops an interface repeated further up the chain and keeps first-seen order,
    // with the subclass's interfaces first.
    Set<Class<?>> interfaces = new LinkedHashSet<>();
    for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
      // getInterfaces gives only directly declared interfaces, so the super-interfaces of those
      // interfaces are not included.
      for (Class<?> i : c.getInterfaces()) {
        interfaces.add(i);
      }
    }
    return interfaces.toArray(new Class<?>[0]);
  }
}
