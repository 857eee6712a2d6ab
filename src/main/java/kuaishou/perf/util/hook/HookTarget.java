/*
 * Runtime annotation on a HookHost subclass; HookHost installs the MethodHook classes nested in
 * targetClass.
 */
package kuaishou.perf.util.hook;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HOOK目标注入
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HookTarget {
    Class<?> targetClass();

    String name();

    String tag();
}
