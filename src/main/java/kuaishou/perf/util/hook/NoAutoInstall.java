package kuaishou.perf.util.hook;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * MethodHook of Class annotation with NoAutoInstall would never be automatically install.
 * Or else the Hook of Class will be install automatically
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NoAutoInstall {
}
