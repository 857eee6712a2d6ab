/*
 * Delivers one text notification from one process to a receiver in another over Binder.
 * asInterface returns either the local Stub itself or a Proxy around a remote binder. The Proxy
 * writes the interface token and the string into a Parcel and sends it one-way. The Stub's
 * onTransact checks the token, reads the string back and calls onPushNotification.
 */
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives commands the server pushed to the link (such as "upload your log").
 * Written as the AIDL compiler writes it: PushNotifierCallbackStub on the receiving side, its Proxy in
 * the calling process, one Binder transaction per method (one-way: the caller does not wait).
 */
public interface PushNotifierCallback extends IInterface {
    void onPushNotification(String notification) throws RemoteException;

    abstract class PushNotifierCallbackStub extends Binder implements PushNotifierCallback {
        private static final String DESCRIPTOR = "com.kwai.chat.kwailink.PushNotifierCallback";
        /**
         * Codes start at FIRST_CALL_TRANSACTION because codes below it, such as
         * INTERFACE_TRANSACTION, belong to Binder itself. Both sides must use the same number.
         */
        static final int TRANSACTION_onPushNotification = IBinder.FIRST_CALL_TRANSACTION + 0;

        public PushNotifierCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PushNotifierCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PushNotifierCallback) {
                return (PushNotifierCallback) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPushNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null string written by the Proxy reads back as null.
                    String notification = data.readString();
                    this.onPushNotification(notification);
                    return true;
                }
                default:
                    // Codes this interface does not know go to Binder's own handling, which
                    // returns false for codes it does not handle either.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements PushNotifierCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPushNotification(String notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(notification);
                    // With FLAG_ONEWAY, transact returns without waiting for onPushNotification to
                    // run, so an exception thrown by the receiver does not reach this caller.
                    mRemote.transact(TRANSACTION_onPushNotification, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

        }
    }
}
