/*
 * Installs MethodHook classes into a dispatcher automatically when a host is constructed. The
 * @HookTarget annotation on the host's runtime class is used to find the candidates.
 */
package kuaishou.perf.util.hook;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public abstract class HookHost<T extends HookDispatcher> {

    protected T hook;

    public HookHost(T hook) {
        this.hook = hook;
        // Runs inside the superclass constructor, so subclass fields are still unassigned while
        // hooks are created; ServiceHook's serviceName, for one, is still null here.
        initHooks();
    }

    public final T getHook() {
        return hook;
    }

    private void initHooks() {
        if (hook == null) {
            return;
        }
        HookTarget hookTarget = getClass().getAnnotation(HookTarget.class);
        if (hookTarget == null) {
            return;
        }
        // Only member classes declared directly in targetClass are scanned, not classes nested
        // deeper.
        Class<?>[] declaredClasses = hookTarget.targetClass().getDeclaredClasses();
        for (Class<?> clazz : declaredClasses) {
            if (Modifier.isAbstract(clazz.getModifiers())) { // ignore Abstract Classes
                continue;
            }
            if (MethodHook.class.isAssignableFrom(clazz)) { // ignore Not MethodHook Classes
                Annotation noAutoInstall = clazz.getAnnotation(NoAutoInstall.class);
                if (noAutoInstall != null) { // ignore NoAutoInstall Annotation Classes
                    continue;
                }

                try {
                    // Only the first declared constructor is tried. With no parameters it is
                    // called bare; otherwise this host is passed as its only argument, which fits
                    // an inner class whose outer instance is the host.
                    Constructor<?> constructor = clazz.getDeclaredConstructors()[0];
                    if (!constructor.isAccessible()) {
                        constructor.setAccessible(true);
                    }
                    MethodHook methodHook;

                    if (constructor.getParameterTypes().length == 0) {
                        methodHook = (MethodHook) constructor.newInstance();
                    } else {
                        methodHook = (MethodHook) constructor.newInstance(this);
                    }

                    hook.addHook(methodHook);
                } catch (Throwable e) {
                    // Any failure aborts host construction with a RuntimeException naming the hook
                    // class.
                    throw new RuntimeException("Unable to instance Hook : "
                            + clazz
                            + " : "
                            + e.getMessage());
                }
            }
        }
    }
}
