/*
 * Stands in for a service binder so that interface calls made through it pass through
 * HookDispatcher hooks. The IBinder methods are forwarded to the real binder. queryLocalInterface
 * hands back the hooked interface proxy for any descriptor, so code that converts this binder to
 * an interface gets the proxy. AsBinderHook closes the loop by making the proxy's asBinder return
 * this object.
 */
package kuaishou.perf.util.hook;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.ShellCallback;

import java.io.FileDescriptor;
import java.lang.reflect.Method;

import kuaishou.perf.util.reflect.RefStaticMethod;

public final class BinderProxy extends HookDispatcher<IInterface> implements IBinder {

    IBinder binder;

    public BinderProxy(RefStaticMethod<IInterface> iInterfaceGetter, IBinder binder) {
        // A null getter or binder yields a null target, which leaves both binder and the
        // dispatcher proxy null.
        this((iInterfaceGetter == null || binder == null) ? null : iInterfaceGetter.call(binder));
    }

    public BinderProxy(IInterface target) {
        super(target, (byte) 0);
        binder = target != null ? target.asBinder() : null;
        // Registered in the constructor, so it is in place before any call reaches the proxy. As
        // the first asBinder hook, its call result is the one returned.
        addHook(new AsBinderHook());
    }

    @Override
    public final String getInterfaceDescriptor() throws RemoteException {
        return binder.getInterfaceDescriptor();
    }

    @Override
    public final boolean pingBinder() {
        return binder.pingBinder();
    }

    @Override
    public final boolean isBinderAlive() {
        return binder.isBinderAlive();
    }

    @Override
    public final IInterface queryLocalInterface(String descriptor) {
        // Ignores the descriptor; proxy is null when the target was null.
        return proxy;
    }

    @Override
    public final void dump(FileDescriptor fd, String[] args) throws RemoteException {
        binder.dump(fd, args);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public final void dumpAsync(FileDescriptor fd, String[] args) throws RemoteException {
        binder.dumpAsync(fd, args);
    }

    @Override
    public final void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err,
            String[] args, ShellCallback shellCallback, ResultReceiver resultReceiver)
            throws RemoteException {
        binder.shellCommand(in, out, err, args, shellCallback, resultReceiver);
    }

    @Override
    public final boolean transact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return binder.transact(code, data, reply, flags);
    }

    @Override
    public final void linkToDeath(DeathRecipient recipient, int flags) throws RemoteException {
        binder.linkToDeath(recipient, flags);
    }

    @Override
    public final boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return binder.unlinkToDeath(recipient, flags);
    }

    private final class AsBinderHook extends MethodHook {

        @Override
        public final String getMethodName() {
            return "asBinder";
        }

        @Override
        public final Object call(Object proxy, Method method, Object... params) {
            return BinderProxy.this;
        }
    }

}
