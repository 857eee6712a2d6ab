/*
 * Carries batches of packets from one process to a listener in another over Binder. A caller gets
 * a PacketReceiveCallback from asInterface. In another process this is a Proxy, which flattens the
 * list into a Parcel and sends it. On the receiving side, the Stub's onTransact rebuilds the list
 * and calls onPacketsReceived. Both sides must agree on the descriptor, the transaction code and
 * the order in which values are written and read.
 */
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.kwai.chat.kwailink.model.LinkPacket;
import java.util.List;

/**
 * Receives the packets the link got from the server that no request of this client waited for.
 * Written as the AIDL compiler writes it: PacketReceiveCallbackStub on the receiving side, its Proxy in
 * the calling process, one Binder transaction per method (one-way: the caller does not wait).
 */
public interface PacketReceiveCallback extends IInterface {
    void onPacketsReceived(List<LinkPacket> packets) throws RemoteException;

    abstract class PacketReceiveCallbackStub extends Binder implements PacketReceiveCallback {
        private static final String DESCRIPTOR = "com.kwai.chat.kwailink.PacketReceiveCallback";
        static final int TRANSACTION_onPacketsReceived = IBinder.FIRST_CALL_TRANSACTION + 0;

        public PacketReceiveCallbackStub() {
            // Registers this object under the descriptor, so asInterface in the same process finds
            // it through queryLocalInterface and calls it directly, with no Parcel.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PacketReceiveCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PacketReceiveCallback) {
                return (PacketReceiveCallback) iin;
            }
            // A binder from another process has no local interface, so its calls go through a
            // Proxy that marshals them.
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
                case TRANSACTION_onPacketsReceived: {
                    // Checks the token the Proxy wrote first, so a Parcel meant for a different
                    // interface throws instead of being misread.
                    data.enforceInterface(DESCRIPTOR);
                    List<LinkPacket> packets = data.createTypedArrayList(LinkPacket.CREATOR);
                    this.onPacketsReceived(packets);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements PacketReceiveCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPacketsReceived(List<LinkPacket> packets) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the size and then each packet. A null list is written
                    // as size -1, which createTypedArrayList on the receiving side turns back into
                    // null.
                    data.writeTypedList(packets);
                    mRemote.transact(TRANSACTION_onPacketsReceived, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Done in finally, so the pooled Parcel goes back even when transact throws a
                    // RemoteException.
                    data.recycle();
                }
            }

        }
    }
}
