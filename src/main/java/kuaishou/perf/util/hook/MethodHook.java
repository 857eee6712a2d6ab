package kuaishou.perf.util.hook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A hook on one method (by name) of a proxied interface: beforeCall and afterCall run around the
 * real call; call stands for the real call itself.
 */
public abstract class MethodHook {

    public abstract String getMethodName();

    /**
     * Runs before the real call; returns whether the call goes on.
     */
    public boolean beforeCall(Object receiver, Method method, Object... args) {
        return true;
    }

    public Object afterCall(Object receiver, Method method, Object[] args, Object result) {
        return result;
    }

    public Object call(Object receiver, Method method, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, args);
    }
}
