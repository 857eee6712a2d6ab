package kuaishou.perf.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills a mirror class's static Ref fields from the real class named by the mirror: a field of
 * type RefConstructor gets the real constructor, RefMethod / RefStaticMethod the real method of
 * the same name, each with the parameter types of its MethodParams (none if absent), and
 * RefStaticObject the real static field of the same name, RefConstructors all its constructors. A member
 * that can't be found leaves its field null.
 */
public final class RefClass {

  private RefClass() {
  }

  public static Class<?> load(Class<?> mirror, String realClassName) {
    try {
      return load(mirror, Class.forName(realClassName));
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  public static Class<?> load(Class<?> mirror, Class<?> realClass) {
    for (Field field : mirror.getDeclaredFields()) {
      if (!Modifier.isStatic(field.getModifiers())) {
        continue;
      }
      MethodParams params = field.getAnnotation(MethodParams.class);
      Class<?>[] types = params == null ? new Class<?>[0] : params.value();
      Object ref = null;
      try {
        Class<?> type = field.getType();
        if (type == RefConstructor.class) {
          ref = new RefConstructor<>(realClass.getDeclaredConstructor(types));
        } else if (type == RefMethod.class) {
          ref = new RefMethod<>(realClass.getDeclaredMethod(field.getName(), types));
        } else if (type == RefStaticMethod.class) {
          ref = new RefStaticMethod<>(realClass.getDeclaredMethod(field.getName(), types));
        } else if (type == RefConstructors.class) {
          ref = new RefConstructors(realClass.getDeclaredConstructors());
        } else if (type == RefStaticObject.class) {
          ref = new RefStaticObject<>(realClass.getDeclaredField(field.getName()));
        } else {
          continue;
        }
        field.setAccessible(true);
        field.set(null, ref);
      } catch (ReflectiveOperationException | RuntimeException e) {
        // the member is missing in this version of the class: the field stays null
      }
    }
    return realClass;
  }
}
