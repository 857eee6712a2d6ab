/*
 * Runtime-retained annotation that attaches a single name string to an element.
 */
package kuaishou.perf.util.hook;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HookAlias {
    String name();
}
