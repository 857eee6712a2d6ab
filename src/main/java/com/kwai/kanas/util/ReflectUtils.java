/*
 * Reads fields and calls methods by name through reflection, walking up the superclass chain and
 * making the members accessible. invokeMethod and invokeStaticMethod derive argument types with
 * getArgTypes, find a matching method with findMethod and matchParameterTypes, then call it with
 * the values from unwrapArgs. Failures are swallowed and turned into null results, so callers
 * cannot tell a failure apart from a method that returned null.
 */
package com.kwai.kanas.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectUtils {
    /**
     * Maps both wrapper and primitive classes to the primitive, so a boxed Integer argument and a
     * declared int both resolve to int and compare equal.
     */
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE = new HashMap<>();

    static {
        WRAPPER_TO_PRIMITIVE.put(Boolean.class, boolean.class);
        WRAPPER_TO_PRIMITIVE.put(Byte.class, byte.class);
        WRAPPER_TO_PRIMITIVE.put(Character.class, char.class);
        WRAPPER_TO_PRIMITIVE.put(Short.class, short.class);
        WRAPPER_TO_PRIMITIVE.put(Integer.class, int.class);
        WRAPPER_TO_PRIMITIVE.put(Float.class, float.class);
        WRAPPER_TO_PRIMITIVE.put(Long.class, long.class);
        WRAPPER_TO_PRIMITIVE.put(Double.class, double.class);

        WRAPPER_TO_PRIMITIVE.put(boolean.class, boolean.class);
        WRAPPER_TO_PRIMITIVE.put(byte.class, byte.class);
        WRAPPER_TO_PRIMITIVE.put(char.class, char.class);
        WRAPPER_TO_PRIMITIVE.put(short.class, short.class);
        WRAPPER_TO_PRIMITIVE.put(int.class, int.class);
        WRAPPER_TO_PRIMITIVE.put(float.class, float.class);
        WRAPPER_TO_PRIMITIVE.put(long.class, long.class);
        WRAPPER_TO_PRIMITIVE.put(double.class, double.class);
    }

    /**
     * 通过反射, 获得定义Class时声明的私有字段的值
     *
     * @param object    子类对象
     * @param fieldName 父类中的属性名
     * @return 父类中的属性值
     */
    public static <T> T getField(Object object, String fieldName) {
        // Only the two checked exceptions become null; a null object makes getClass throw
        // NullPointerException out of this method.
        try {
            return getDeclaredFieldValue(object, fieldName);
        } catch (NoSuchFieldException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /**
     * 循环向上转型, 获取对象的 DeclaredField 的值
     *
     * @param object    子类对象
     * @param fieldName 父类中的属性名
     * @return 父类中的属性值
     */
    private static <T> T getDeclaredFieldValue(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = null;

        Class clazz = object.getClass();

        // Starts at the runtime class, so a field declared in a subclass shadows a field of the
        // same name in a superclass.
        for (; clazz != null; clazz = clazz.getSuperclass()) {
            try {
                field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
            } catch (NoSuchFieldException e) {
                //这里不用做处理, 子类没有该字段可能对应的父类有, 都没有就会引发异常
            }

            if (null != field) {
                break;
            }
        }

        // Reached only when no class in the chain declares the field.
        if (field == null) {
            throw new NoSuchFieldException();
        }

        field.setAccessible(true);

        return (T) field.get(object);
    }

    /**
     * 反射执行obj方法。
     *
     * @param obj  对象实例。
     * @param name 方法名称。
     * @param args 方法参数（typed literal或值本身）。
     */
    public static <T> T invokeMethod(Object obj, String name, Object... args) {
        // Any exception, including a null obj, a missing method or an exception thrown by the
        // target (wrapped in InvocationTargetException), leaves result null; void methods also
        // yield null.
        Object result = null;
        try {
            Method method = findMethod(obj.getClass(), name, getArgTypes(args));
            result = method.invoke(obj, unwrapArgs(args));
        } catch (Exception e) {
            new StringBuilder("Meet exception when call Method '").append(name).append("").append(obj);
        }
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
        // assignment.
        return (T) result;
    }

    /**
     * 反射执行static方法。
     *
     * @param cls  类名称。
     * @param name 方法名称。
     * @param args 方法参数（typed literal或值本身）。
     */
    public static <T> T invokeStaticMethod(String cls, String name, Object... args) {
        Object result = null;
        try {
            // Class.forName loads the class by its full name; the null receiver works only for
            // static methods, and a non-static match makes invoke throw, which yields null.
            Method method = findMethod(Class.forName(cls), name, getArgTypes(args));
            result = method.invoke(null, unwrapArgs(args));
        } catch (Exception e) {
            new StringBuilder("Meet exception when call Method '").append(name).append("").append(cls);
        }
        return (T) result;
    }

    /**
     * 根据方法名称以及参数类型查找Method。
     */
    private static Method findMethod(Class<?> cls, String name, Class<?>... argTypes) throws NoSuchMethodException {
        Method method = null;
        // Loops until a match is found, moving to the superclass after each miss; interfaces are
        // not searched, and a class with no superclass ends the search with NoSuchMethodException.
        for (; method == null; ) {

            Method[] methods = cls.getDeclaredMethods();
            if (name == null) {
                throw new NullPointerException("Method name must not be null.");
            }

            // Takes the first match on name and types; getDeclaredMethods has no defined order, so
            // when two overloads both accept the arguments, either may be chosen.
            for (Method m : methods) {
                if (!m.getName().equals(name) || !matchParameterTypes(m.getParameterTypes(), argTypes)) {
                    continue;
                }

                method = m;
                break;
            }

            if (method == null) {
                if (cls.getSuperclass() == null) {
                    throw new NoSuchMethodException();
                }
                cls = cls.getSuperclass();
            }
        }

        // Accessibility is set so that private and package-private methods can be invoked.
        method.setAccessible(true);

        return method;
    }

    /**
     * 匹配指定参数类型数组。
     *
     * @param declaredTypes 已知的参数类型。
     * @param actualTypes   匹配的参数类型，必须要具体的类型。
     * @return 是否匹配
     */
    private static boolean matchParameterTypes(Class<?>[] declaredTypes, Class<?>[] actualTypes) {
        // A null array on either side counts as no parameters; getArgTypes returns null for zero
        // arguments, which then matches only zero-parameter methods.
        if (declaredTypes == null) {
            return actualTypes == null || actualTypes.length == 0;
        } else if (actualTypes == null) {
            return declaredTypes.length == 0;
        } else {
            if (declaredTypes.length != actualTypes.length) {
                return false;
            } else {
                for (int i = 0; i < declaredTypes.length; ++i) {
                    // Matches by assignability first, then by primitive equivalence: a declared
                    // int with an actual Integer fails isAssignableFrom, but both map to int in
                    // the table, so they match. A declared long with an actual Integer maps to
                    // long against int and fails, so no widening is done.
                    if (!declaredTypes[i].isAssignableFrom(actualTypes[i])) {
                        if (!WRAPPER_TO_PRIMITIVE.containsKey(declaredTypes[i]) ||
                                !WRAPPER_TO_PRIMITIVE.get(declaredTypes[i]).equals(WRAPPER_TO_PRIMITIVE.get(actualTypes[i]))) {
                            return false;
                        }
                    }
                }

                return true;
            }
        }
    }

    /**
     * 获取参数类型数组。
     *
     * @param args 方法参数（typed literal或值本身）。
     * @return 参数类型数组。
     */
    private static Class<?>[] getArgTypes(Object... args) {
        Class<?>[] argTypes = null;
        // Returns null for null or empty args; a TypedArgument contributes its stated type instead
        // of its runtime class.
        if (args != null && args.length > 0) {

            argTypes = new Class<?>[args.length];
            for (int i = 0; i < args.length; ++i) {

                Object arg = args[i];
                if (arg == null) {
                    argTypes[i] = null;
                } else if (!(arg instanceof ReflectUtils.TypedArgument)) {
                    argTypes[i] = arg.getClass();
                } else {
                    argTypes[i] = ((ReflectUtils.TypedArgument) arg).type;
                }
            }
        }

        return argTypes;
    }

    /**
     * 获取参数值数组。
     *
     * @param args 方法参数（typed literal或值本身）。
     * @return 参数值数组。
     */
    private static Object[] unwrapArgs(Object... args) {
        Object[] actualArgs = null;
        if (args != null && args.length > 0) {

            // Unwraps each TypedArgument to its value and passes other arguments through, so
            // values line up index by index with getArgTypes.
            actualArgs = new Object[args.length];
            for (int i = 0; i < args.length; ++i) {
                Object arg = args[i];
                if (arg == null || !(arg instanceof TypedArgument)) {
                    actualArgs[i] = arg;
                } else {
                    actualArgs[i] = ((TypedArgument) arg).value;
                }
            }
        }

        return actualArgs;
    }


    /**
     * 用于在自动识别参数类型无法解决一些边界问题时标识指定参数。
     *
     * @param <T> 参数类型。
     */
    public static final class TypedArgument<T> {

        /**
         * type lets a caller name the parameter type explicitly, for example String for a null
         * value; the fields are package-private, so only code in this package can set them.
         */
        Class<? extends T> type;
        T value;
    }
}
