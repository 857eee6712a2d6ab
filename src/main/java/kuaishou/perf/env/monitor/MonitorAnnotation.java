/*
 * Runtime-retained marker naming a monitor and its thread, which defaults to "main", so reflection
 * can read both.
 */
package kuaishou.perf.env.monitor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MonitorAnnotation {
    String thread() default "main";

    String name();
}
