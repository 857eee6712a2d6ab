/*
 * Carries link-state notifications from the process that runs the link to a listener in another
 * process. A listener subclasses LinkEventCallbackStub and passes its binder across. The other
 * side wraps that binder with asInterface, getting the object itself in-process or a Proxy
 * otherwise. Each Proxy method writes the interface token and its arguments into a Parcel and
 * sends them under a fixed transaction code. The stub's onTransact checks the token, reads the
 * arguments back in the same order and calls the matching method.
 */
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * State changes of the link: connected, disconnected, reconnecting, errors and being logged out by the server.
 * Written as the AIDL compiler writes it: LinkEventCallbackStub on the receiving side, its Proxy in
 * the calling process, one Binder transaction per method (one-way: the caller does not wait).
 */
public interface LinkEventCallback extends IInterface {
    void onConnected() throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onStateChanged(int oldState, int newState) throws RemoteException;

    void onReconnecting() throws RemoteException;

    void onError(int errCode, String errMsg) throws RemoteException;

    void onKickedOut() throws RemoteException;

    abstract class LinkEventCallbackStub extends Binder implements LinkEventCallback {
        /**
         * Both ends must use the same string: it is the interface token the Proxy writes, the
         * value enforceInterface checks and the key asInterface looks up.
         */
        private static final String DESCRIPTOR = "com.kwai.chat.kwailink.LinkEventCallback";
        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order; sender and receiver
         * must agree, so reordering or inserting codes breaks a peer built with the old numbering.
         */
        static final int TRANSACTION_onConnected = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onDisconnected = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onReconnecting = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onKickedOut = IBinder.FIRST_CALL_TRANSACTION + 5;

        public LinkEventCallbackStub() {
            // Attaching the descriptor lets queryLocalInterface on this binder return the stub
            // itself, so callers in the same process skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static LinkEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local match comes from attachInterface in the constructor; any other binder, such
            // as one from another process, is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof LinkEventCallback) {
                return (LinkEventCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query; every other code must carry a matching
                // token or enforceInterface throws SecurityException.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onConnected();
                    return true;
                }
                case TRANSACTION_onDisconnected: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisconnected();
                    return true;
                }
                case TRANSACTION_onStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the Proxy's write order: oldState first, then newState.
                    int oldState = data.readInt();
                    int newState = data.readInt();
                    this.onStateChanged(oldState, newState);
                    return true;
                }
                case TRANSACTION_onReconnecting: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onReconnecting();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    int errCode = data.readInt();
                    // errMsg may arrive null, since writeString accepts null.
                    String errMsg = data.readString();
                    this.onError(errCode, errMsg);
                    return true;
                }
                case TRANSACTION_onKickedOut: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onKickedOut();
                    return true;
                }
                default:
                    // Codes not listed here fall to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Runs in the caller's process and turns each method call into a one-way transaction on
         * the remote binder.
         */
        private static class Proxy implements LinkEventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY with a null reply makes transact return once the call is queued,
                    // so nothing comes back from the listener, exceptions included.
                    mRemote.transact(TRANSACTION_onConnected, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void onDisconnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onDisconnected, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onStateChanged(int oldState, int newState) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(oldState);
                    data.writeInt(newState);
                    // The ints are written in parameter order to match the stub's reads.
                    mRemote.transact(TRANSACTION_onStateChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onReconnecting() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onReconnecting, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errCode);
                    data.writeString(errMsg);
                    mRemote.transact(TRANSACTION_onError, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onKickedOut() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onKickedOut, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

        }
    }
}
