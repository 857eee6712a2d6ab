/*
 * Wraps a target object in a dynamic proxy that implements every interface MethodParameterUtils
 * reports for the target's class. Each call is routed through hooks registered by method name.
 * Only calls made on proxy are hooked; calls made on target directly bypass every hook.
 */
package kuaishou.perf.util.hook;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kuaishou.perf.util.tool.MethodParameterUtils;

public class HookDispatcher<T> {

    private static final String TAG = HookDispatcher.class.getSimpleName();

    /**
     * Keyed by plain method name, so overloads with the same name share one hook list, kept in
     * insertion order.
     */
    public Map<String, List<MethodHook>> hooksByMethod;

    public T target;

    public T proxy;

    private HookDispatcher(T target) {
        hooksByMethod = new HashMap<>();
        this.target = target;
        // With a null target the map still exists but proxy stays null.
        if (target == null) {
            return;
        }
        Class<?>[] interfaceClasses = MethodParameterUtils.getAllInterface(target.getClass());
        //noinspection unchecked
        proxy = (T) Proxy.newProxyInstance(
                target.getClass().getClassLoader(),
                interfaceClasses,
                new ProxyHandler());
    }

    /**
     * The byte argument is ignored; this public constructor just forwards to the private one.
     */
    public HookDispatcher(T target, byte unused) {
        this(target);
    }

    public final void addHook(MethodHook hook) {
        if (hook == null) return;

        String methodName = hook.getMethodName();

        // Null hooks and hooks with a null or empty method name are dropped silently, and a hook
        // already in the list (by equals) is not added twice.
        if (TextUtils.isEmpty(methodName)) return;

        if (hooksByMethod.containsKey(methodName)) {
            List<MethodHook> hooks = hooksByMethod.get(methodName);
            if (!hooks.contains(hook)) {
                hooks.add(hook);
            }
        } else {
            ArrayList<MethodHook> hooks = new ArrayList<>();
            hooks.add(hook);
            hooksByMethod.put(methodName, hooks);
        }
    }

    private final class ProxyHandler implements InvocationHandler {
        @Override
        public final Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            String methodName = method.getName();
            final List<MethodHook> hooks = hooksByMethod.get(methodName);
            Object result;
            if (hooks == null || hooks.isEmpty()) {
                result = invokeTarget(null, method, args);
            } else {
                // With hooks A then B on a method, the order is A.beforeCall, B.beforeCall,
                // A.call, A.afterCall, B.afterCall, and A's result is returned; with no hooks the
                // target method runs directly.
                for (MethodHook hook : hooks) {
                    hook.beforeCall(target, method, args);
                }

                result = invokeTarget(hooks.get(0), method, args);

                for (MethodHook hook : hooks) {
                    // afterCall sees the result but cannot replace it; the first hook's call result
                    // is returned unchanged.
                    hook.afterCall(target, method, args, result);
                }
            }

            return result;
        }

        private Object invokeTarget(MethodHook hook, Method method, Object[] args) throws Throwable {
            try {
                return hook != null ? hook.call(target, method, args) : method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps reflection failures so the caller sees the target's own exception rather
                // than InvocationTargetException.
                throw e.getCause() != null ? e.getCause() : e;
            }
        }
    }
}
