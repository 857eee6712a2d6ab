/*
 * Reflection helpers that read and write fields and call methods by name. They search the class
 * and then each superclass for a declared member and force access on what they find. Every public
 * method catches any Throwable, prints its stack trace and returns null or nothing, so callers
 * can't tell a failure from a null result. Method lookup compares argument types with parameter
 * types and treats boxed and primitive forms as equal; TypedArg lets a caller state the type to
 * match.
 */
package com.velbeno.utility.reflect;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class Reflect {

  public static <T> T getFieldValue(Object obj, String fieldName) {
    try {
      return readField(obj, fieldName);
    } catch (Throwable ignored) {
      ThrowableExtension.printStackTrace(ignored);
    }
    return null;
  }

  /**
   * Walks up from the object's runtime class. Object has no superclass, so targetClass becomes
   * null when the field is never found, which is how a missing field is detected.
   */
  private static <T> T readField(Object obj, String fieldName) throws IllegalAccessException, NoSuchFieldException {
    Class<?> targetClass = obj.getClass();
    Field field = null;
    do {
      try {
        field = targetClass.getDeclaredField(fieldName);
        field.setAccessible(true);
      } catch (NoSuchFieldException ignored) {
        targetClass = targetClass.getSuperclass();
      }
    } while (field == null && targetClass != null);

    if (targetClass == null) {
      throw new NoSuchFieldException();
    }
    field.setAccessible(true);
    // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
    // assignment, outside the catch in getFieldValue.
    return (T) field.get(obj);
  }

  public static void setField(Object obj, String fieldName, Object fieldValue) {
    try {
      Class<?> targetClass = obj.getClass();
      Field field = null;
      do {
        try {
          field = targetClass.getDeclaredField(fieldName);
        } catch (NoSuchFieldException ignored) {
          targetClass = targetClass.getSuperclass();
        }
      } while (field == null && targetClass != null);

      if (targetClass == null) {
        throw new NoSuchFieldException();
      }
      field.setAccessible(true);
      field.set(obj, fieldValue);
    } catch (Throwable t) {
      ThrowableExtension.printStackTrace(t);
    }
  }

  /**
   * Only static fields work here, because the value is set with a null target. An instance field
   * throws NullPointerException, which is caught and printed.
   */
  public static void setStaticField(Class<?> clazz, String fieldName, Object fieldValue) {
    try {
      Field field = null;
      do {
        try {
          field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException ignored) {
          clazz = clazz.getSuperclass();
        }
      } while (field == null && clazz != null);

      if (clazz == null) {
        throw new NoSuchFieldException();
      }
      field.setAccessible(true);
      field.set(null, fieldValue);
    } catch (Throwable t) {
      ThrowableExtension.printStackTrace(t);
    }
  }

  public static <T> T invokeMethod(Object target, String name, Object... args) {
    T result = null;
    try {
      // Exceptions thrown by the called method arrive wrapped in InvocationTargetException and are
      // swallowed just like lookup failures.
      result = (T) findMethod(target.getClass(), name, argTypes(args)).invoke(target, unwrapArgs(args));
    } catch (Throwable t) {
      ThrowableExtension.printStackTrace(t);
    }
    return result;
  }

  public static <T> T invokeStaticMethod(String clazz, String name, Object... args) {
    T result = null;
    try {
      result = (T) findMethod(Class.forName(clazz), name, argTypes(args)).invoke(null, unwrapArgs(args));
    } catch (Throwable t) {
      ThrowableExtension.printStackTrace(t);
    }
    return result;
  }

  /**
   * Searches only methods declared on the class and its superclasses, not on interfaces. When
   * several overloads match, the first in getDeclaredMethods order wins.
   */
  private static Method findMethod(Class<?> clazz, String name, Class<?>... params) throws NoSuchMethodException {
    L: for(;;) {
      Method[] methods = clazz.getDeclaredMethods();
      Method exec = null;

      if (name == null) {
        throw new NullPointerException("Method name must not be null.");
      }
      for (Method method : methods) {
        if (!method.getName().equals(name)) {
          continue;
        }
        if (paramTypesMatch(method.getParameterTypes(), params)) {
          exec = method;
          break;
        }
      }

      if (exec != null) {
        exec.setAccessible(true);
        return exec;
      }

      if (clazz.getSuperclass() != null) {
        clazz = clazz.getSuperclass();
        continue L;
      }

      throw new NoSuchMethodException();
    }
  }

  private static boolean paramTypesMatch(Class<?>[] expected, Class<?>[] given) {
    if (expected == null) {
      return given == null || given.length == 0;
    }
    // given is null when no arguments were passed, so only zero-parameter methods match.
    if (given == null) {
      return expected.length == 0;
    }
    if (expected.length != given.length) {
      return false;
    }
    for (int i = 0; i < expected.length; i++) {
      // A plain null argument leaves a null entry here, and isAssignableFrom then throws
      // NullPointerException, so nulls must be passed as TypedArg.
      if (!expected[i].isAssignableFrom(given[i])) {
        // Example: an int parameter and an Integer argument fail isAssignableFrom, but the map
        // turns both into int, so they match. A long parameter against an Integer gives long
        // versus int and fails, because no widening is applied.
        if (!(primitiveWrapperMap.containsKey(expected[i]) && primitiveWrapperMap.get(expected[i]).equals(primitiveWrapperMap.get(given[i])))) {
          return false;
        }
      }
    }
    return true;
  }

  private static Class<?>[] argTypes(Object... args) {
    // No arguments yields null instead of an empty array; paramTypesMatch and Method.invoke both
    // treat that as zero arguments.
    if (args == null || args.length <= 0) {
      return null;
    }
    Class<?>[] result = new Class<?>[args.length];
    for (int i = 0; i < args.length; i++) {
      Object arg = args[i];
      Class<?> type = null;
      if (arg instanceof TypedArg) {
        type = ((TypedArg<?>) (arg)).type;
      } else {
        type = arg == null ? null : arg.getClass();
      }
      result[i] = type;
    }
    return result;
  }

  private static Object[] unwrapArgs(Object... args) {
    if (args == null || args.length <= 0) {
      return null;
    }
    Object[] result = new Object[args.length];
    for (int i = 0; i < args.length; i++) {
      Object arg = args[i];
      if (arg instanceof TypedArg) {
        result[i] = ((TypedArg<?>) (arg)).value;
      } else {
        result[i] = arg;
      }
    }
    return result;
  }

  /**
   * Pairs a value with the type to match, for a null or when a supertype or primitive parameter
   * must be chosen. The caller sets both public fields.
   */
  public static final class TypedArg<T> {
    public Class<? extends T> type;
    public T value;
  }

  /**
   * Maps wrappers and primitives alike to the primitive class, so both sides of a comparison
   * reduce to the same key.
   */
  private static final Map<Class<?>, Class<?>> primitiveWrapperMap = new HashMap<>();
  static {
    primitiveWrapperMap.put(Boolean.class, Boolean.TYPE);
    primitiveWrapperMap.put(Byte.class, Byte.TYPE);
    primitiveWrapperMap.put(Character.class, Character.TYPE);
    primitiveWrapperMap.put(Short.class, Short.TYPE);
    primitiveWrapperMap.put(Integer.class, Integer.TYPE);
    primitiveWrapperMap.put(Float.class, Float.TYPE);
    primitiveWrapperMap.put(Long.class, Long.TYPE);
    primitiveWrapperMap.put(Double.class, Double.TYPE);
    primitiveWrapperMap.put(Boolean.TYPE, Boolean.TYPE);
    primitiveWrapperMap.put(Byte.TYPE, Byte.TYPE);
    primitiveWrapperMap.put(Character.TYPE, Character.TYPE);
    primitiveWrapperMap.put(Short.TYPE, Short.TYPE);
    primitiveWrapperMap.put(Integer.TYPE, Integer.TYPE);
    primitiveWrapperMap.put(Float.TYPE, Float.TYPE);
    primitiveWrapperMap.put(Long.TYPE, Long.TYPE);
    primitiveWrapperMap.put(Double.TYPE, Double.TYPE);
  }
}
