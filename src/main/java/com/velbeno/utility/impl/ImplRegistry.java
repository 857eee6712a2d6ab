/*
 * Lazy service locator. The first getInstance or createInstance call runs init, which loads the
 * type-to-Mapping table from ImplConfig and keeps, for each type, the highest-priority supplier
 * not above the device SDK level. getInstance caches one object per type, while createInstance
 * asks the supplier again on every call. When an interface has no selected supplier, both return a
 * proxy whose methods give default values.
 */
package com.velbeno.utility.impl;

import android.os.Build;

import com.google.common.base.Defaults;
import com.google.common.primitives.Primitives;
import com.google.common.reflect.Reflection;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.utility.reflect.Reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImplRegistry {

  @SuppressWarnings("unchecked")
  private static void init() {
    // Runs under the factories lock and re-checks the flag, so concurrent first callers build the
    // table only once.
    synchronized (factories) {
      if (initialized) {
        return;
      }
      // Fallback proxy for unregistered interfaces: returns default values
      proxyHandler = new InvocationHandler() {
        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) {
          Object result = null;
          Class<?> retType = method.getReturnType();

          boolean returnsPrimitiveNumber = retType == byte.class || retType == char.class || retType == short.class
                  || retType == int.class || retType == long.class
                  || retType == Byte.class || retType == Character.class || retType == Short.class
                  || retType == Integer.class || retType == Long.class
                  || retType == float.class || retType == double.class || retType == Float.class || retType == Double.class;

          boolean returnsBoolean = retType == boolean.class || retType == Boolean.class;
          boolean returnsString = retType == String.class;
          if (returnsPrimitiveNumber) {
            // Zero of the method's own type, so that unboxing it never fails.
            result = Defaults.defaultValue(Primitives.unwrap(retType));
          } else if (returnsBoolean) {
            result = false;
          } else if (returnsString) {
            result = "";
          } else {
            // Only interface return types marked NonNull get a nested proxy that shares this
            // handler, so chained calls such as a().b() keep working. Other object and array
            // returns are null.
            if (retType.isInterface()) {
              Annotation marker = method.getAnnotation(android.support.annotation.NonNull.class);
              if (marker != null) {
                result = Reflection.newProxy(retType, this);
              }
            }
          }
          return result;
        }
      };
      // If the class or method can't be reached, invokeStaticMethod logs and returns null. The
      // loop below then throws NullPointerException, and initialized stays false.
      registry = (Map) Reflect.invokeStaticMethod("com.velbeno.utility.impl.ImplConfig", "getConfig", new Object[0]);
      synchronized (factories) {
        for (Class<?> clazz : registry.keySet()) {
          List<Mapping> mappings = registry.get(clazz);
          // Sorts by priority, highest first. Collections.sort is stable, so equal priorities keep
          // their registration order.
          Collections.sort(mappings, new Comparator<Mapping>() {
            public int compare(Mapping left, Mapping right) {
              return right.priority - left.priority;
            }
          });
          Supplier<?> match = null;
          for (Mapping mapping : mappings) {
            // Priority acts as the minimum SDK level. For example, with SDK_INT 19 and priorities
            // [21, 1], 21 is skipped and the priority-1 supplier is taken.
            if (Build.VERSION.SDK_INT < mapping.priority) {
              continue;
            }
            match = mapping.factory;
            break;
          }
          // When no mapping qualifies, the type is left out of factories, so lookups fall back to
          // the proxy.
          if (match != null) {
            factories.put(clazz, match);
          }
        }
      }
      // Set last, so that this volatile write publishes the filled factories map to threads that
      // see initialized true without taking the lock.
      initialized = true;
    }
  }

  public static <T> T getInstance(Class<T> type) {
    if (!initialized) {
      init();
    }
    Object result = instances.get(type);
    if (result == null) {
      synchronized (instances) {
        // Re-read under the lock so that two threads missing the cache at once don't both call the
        // supplier.
        result = instances.get(type);
        if (result == null) {
          if (factories.containsKey(type)) {
            result = factories.get(type).get();
          }
          // A non-interface type with no factory, or whose supplier gives null, returns null and
          // is not cached, so later calls try again.
          if (result == null && type.isInterface()) {
            result = Reflection.newProxy(type, proxyHandler);
          }
          if (result != null) {
            instances.put(type, result);
          }
        }
      }
    }
    @SuppressWarnings("unchecked")
    T castResult = (T) result;
    return castResult;
  }

  /**
   * Calls the supplier on every request and caches nothing. A null from the supplier is returned
   * as is, and a non-interface type with no factory makes Guava's newProxy throw
   * IllegalArgumentException.
   */
  public static <T> T createInstance(Class<T> type) {
    if (!initialized) {
      init();
    }
    T result;
    if (factories.containsKey(type)) {
      result = (T) factories.get(type).get();
    } else {
      result = Reflection.newProxy(type, proxyHandler);
    }
    return result;
  }

  private static InvocationHandler proxyHandler;
  private static Map<Class, List<Mapping>> registry;
  private static final Map<Class<?>, Supplier<?>> factories = new HashMap<Class<?>, Supplier<?>>();
  private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<Class<?>, Object>();
  private static volatile boolean initialized = false;

  /**
   * Immutable record of one registration. Its priority doubles as the minimum SDK level at which
   * the factory may be chosen.
   */
  static final class Mapping {
    public final Class<?> type;
    public final Supplier<?> factory;
    public final int priority;

    public Mapping(Class<?> type, Supplier<?> factory, int priority) {
      this.type = type;
      this.factory = factory;
      this.priority = priority;
    }
  }
}
