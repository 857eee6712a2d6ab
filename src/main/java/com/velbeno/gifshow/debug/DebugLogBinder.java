/*
 * Hand-written binder contract with a single call that carries three strings. The stub is the
 * service side: it registers itself under DESCRIPTOR and decodes transaction 1 into writeLog.
 * asInterface gives callers the stub itself when it lives in the same process, and otherwise a
 * proxy that packs the strings into transaction 1. Both sides must keep the same string order:
 * tag, log, context.
 */
package com.velbeno.gifshow.debug;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DebugLogBinder extends IInterface {
    void writeLog(String tag, String log, String context) throws RemoteException;

    abstract class DebugLogStub extends Binder implements DebugLogBinder {
        /**
         * The proxy writes this as its interface token and enforceInterface checks it, so both
         * sides must use the same value.
         */
        private static final String DESCRIPTOR = "com.velbeno.gifshow.debug.DebugLogBinder";

        public DebugLogStub() {
            // Registering here lets queryLocalInterface return this stub in the same process, so
            // such calls skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static DebugLogBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
                // A local binder returns the stub itself; any other binder is wrapped in a proxy,
                // and a mismatch only shows up when enforceInterface fails on the other side.
                if (localInterface == null || !(localInterface instanceof DebugLogBinder)) {
                    return new DebugLogProxy(obj);
                } else {
                    return (DebugLogBinder)localInterface;
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    break;
                // This code must match the 1 that the proxy passes to transact.
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three reads match the proxy's
                    // write order of tag, log, context.
                    this.writeLog(data.readString(), data.readString(), data.readString());
                    // Marks the reply as successful so that the proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    break;
                default:
                    // Codes this stub does not know go to Binder's default handling.
                    handled = super.onTransact(code, data, reply, flags);
            }
            return handled;
        }

        private static final class DebugLogProxy implements DebugLogBinder {
            private IBinder binder;

            DebugLogProxy(IBinder remote) {
                this.binder = remote;
            }

            public final IBinder asBinder() {
                return this.binder;
            }

            public final void writeLog(String tag, String log, String context) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    data.writeString(log);
                    data.writeString(context);
                    // Flags 0 make the call synchronous, so it waits for the service's reply.
                    this.binder.transact(1, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply, which then reaches
                    // the catch in DebugLog.writeLog.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool on every path, including a throwing
                    // transact.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
