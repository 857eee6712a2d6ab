/*
 * Fetches a named service binder from ServiceManager and wraps it, through the given asInterface
 * method, in a BinderProxy whose hooks HookHost installs. inject then swaps that proxy into
 * ServiceManager's cache.
 */
package kuaishou.perf.util.hook;

import android.os.IInterface;

import kuaishou.perf.util.reflect.RefStaticMethod;
import kuaishou.perf.util.reflect.os.ServiceManager;

public abstract class ServiceHook extends HookHost<BinderProxy> {

    protected String serviceName;

    public ServiceHook(RefStaticMethod<IInterface> asInterface, String service) {
        this(new BinderProxy(asInterface, ServiceManager.getService.call(service)), service);
    }

    private ServiceHook(BinderProxy hook, String serviceName) {
        super(hook);
        this.serviceName = serviceName;
    }

    // Puts the proxied binder into ServiceManager's cache in place of the original service
    public final void inject() {
        BinderProxy binderProxy = getHook();
        // Skipped when the service lookup or conversion gave no binder, leaving the cache
        // untouched.
        if (binderProxy.binder != null) {
            ServiceManager.sCache.get().put(serviceName, binderProxy);
        }
    }
}
