/*
 * Reports the outcome of a send from one process to a callback in another over Binder: one method
 * carries the answer packet, the other an error code and message. asInterface returns the local
 * Stub when the binder lives in this process and a Proxy otherwise. Each Proxy method writes the
 * interface token and its arguments to a Parcel and sends it under its own code. onTransact
 * switches on that code, reads the arguments in the same order and calls the matching method.
 */
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.kwai.chat.kwailink.model.LinkPacket;

/**
 * Result of one packet sent through the link: the server's answer, or an error code and text.
 * Written as the AIDL compiler writes it: SendPacketCallbackStub on the receiving side, its Proxy in
 * the calling process, one Binder transaction per method (one-way: the caller does not wait).
 */
public interface SendPacketCallback extends IInterface {
    void onSendSuccess(LinkPacket packet) throws RemoteException;

    void onSendError(int errCode, String errMsg) throws RemoteException;

    abstract class SendPacketCallbackStub extends Binder implements SendPacketCallback {
        private static final String DESCRIPTOR = "com.kwai.chat.kwailink.SendPacketCallback";
        static final int TRANSACTION_onSendSuccess = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * The codes follow the methods' positions: onSendSuccess is FIRST_CALL_TRANSACTION and
         * onSendError the one after it. Reordering them on only one side would route each call to
         * the other method.
         */
        static final int TRANSACTION_onSendError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public SendPacketCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SendPacketCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SendPacketCallback) {
                return (SendPacketCallback) iin;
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
                case TRANSACTION_onSendSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int says whether a packet follows: 0 gives null, and any other
                    // value reads the packet through LinkPacket.CREATOR.
                    LinkPacket packet = (data.readInt() != 0 ? LinkPacket.CREATOR.createFromParcel(data) : null);
                    this.onSendSuccess(packet);
                    return true;
                }
                case TRANSACTION_onSendError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the Proxy wrote them, the int first and then the string.
                    // Swapping either side would misread the Parcel.
                    int errCode = data.readInt();
                    String errMsg = data.readString();
                    this.onSendError(errCode, errMsg);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements SendPacketCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSendSuccess(LinkPacket packet) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 marker lets a null packet cross the process boundary, since
                    // writeToParcel cannot be called on null. The Stub's readInt mirrors it.
                    if (packet != null) {
                        data.writeInt(1);
                        packet.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onSendSuccess, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSendError(int errCode, String errMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errCode);
                    data.writeString(errMsg);
                    mRemote.transact(TRANSACTION_onSendError, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled even when transact throws.
                    data.recycle();
                }
            }

        }
    }
}
