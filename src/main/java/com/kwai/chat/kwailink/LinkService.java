/*
 * Lets a client process drive the link service through a Binder. The client gets a LinkService
 * from Stub.asInterface, which returns the service object itself in the same process or a Proxy
 * otherwise. Every Proxy call writes the interface token and arguments to a Parcel, makes a
 * two-way transaction under its fixed code, rethrows any exception the service reported and then
 * reads the result. Stub.onTransact on the service side checks the token, reads the same fields in
 * the same order, calls the implementation, and writes writeNoException followed by any return
 * value. The three callback setters and sendAsync pass listener binders, which the service wraps
 * with their own interfaces' asInterface.
 */
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.kwai.chat.kwailink.config.ServerConfig;
import com.kwai.chat.kwailink.model.LinkPacket;

/**
 * The link service's interface to its clients: log the account in and out, point the link at its servers, send packets and register the callbacks that receive packets, pushes and link events.
 * Written as the AIDL compiler writes it: Stub on the receiving side, its Proxy in
 * the calling process, one Binder transaction per method.
 */
public interface LinkService extends IInterface {
    int getServicePid() throws RemoteException;

    void login(String userId, String serviceToken, String sSecurity) throws RemoteException;

    void logoff() throws RemoteException;

    void setServerConfig(ServerConfig config) throws RemoteException;

    void sendAsync(LinkPacket packet, int timeoutMillis, SendPacketCallback callback) throws RemoteException;

    void setPacketReceiveCallback(PacketReceiveCallback callback) throws RemoteException;

    void setPushNotifier(PushNotifierCallback callback) throws RemoteException;

    void setLinkEventCallback(LinkEventCallback callback) throws RemoteException;

    int getConnectState() throws RemoteException;

    boolean hasServiceToken() throws RemoteException;

    boolean hasSessionKey() throws RemoteException;

    void forceReconnect() throws RemoteException;

    void keepAlive() throws RemoteException;

    void setBackground(boolean background) throws RemoteException;

    abstract class Stub extends Binder implements LinkService {
        /**
         * Shared by both ends as the interface token and asInterface lookup key; it must match
         * exactly or every call fails enforceInterface.
         */
        private static final String DESCRIPTOR = "com.kwai.chat.kwailink.LinkService";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; client and service must be
         * built with the same numbering, so new methods go at the end to keep existing codes
         * stable.
         */
        static final int TRANSACTION_getServicePid = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_logoff = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setServerConfig = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_sendAsync = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setPacketReceiveCallback = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setPushNotifier = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setLinkEventCallback = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getConnectState = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_hasServiceToken = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_hasSessionKey = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_forceReconnect = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_keepAlive = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setBackground = IBinder.FIRST_CALL_TRANSACTION + 13;

        public Stub() {
            // Registers this object under the descriptor so asInterface in the same process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null, so callers must check the result.
         */
        public static LinkService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local match means the service lives in this process and calls go straight to it
            // without parceling; otherwise a Proxy forwards them.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof LinkService) {
                return (LinkService) iin;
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
                    // Descriptor query from the framework; it needs no token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getServicePid: {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getServicePid();
                    // writeNoException must come before the result because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three strings are read in the order the Proxy wrote them; changing the
                    // order on one side only would silently swap the values.
                    String userId = data.readString();
                    String serviceToken = data.readString();
                    String sSecurity = data.readString();
                    this.login(userId, serviceToken, sSecurity);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logoff: {
                    data.enforceInterface(DESCRIPTOR);
                    // Calls with no arguments still get a reply, so the client's readException can
                    // surface failures.
                    this.logoff();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setServerConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int flags presence: 0 means the client passed null; anything else
                    // means a ServerConfig follows and is rebuilt by its CREATOR.
                    ServerConfig config = (data.readInt() != 0 ? ServerConfig.CREATOR.createFromParcel(data) : null);
                    // A null config reaches the implementation unchanged; handling it is left to
                    // setServerConfig.
                    this.setServerConfig(config);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence flag as setServerConfig, then the timeout and the callback
                    // binder, in the Proxy's write order.
                    LinkPacket packet = (data.readInt() != 0 ? LinkPacket.CREATOR.createFromParcel(data) : null);
                    int timeoutMillis = data.readInt();
                    // asInterface turns the client's binder into a callable SendPacketCallback: a
                    // Proxy when the client is in another process, or null when it sent none.
                    SendPacketCallback callback = SendPacketCallback.SendPacketCallbackStub.asInterface(data.readStrongBinder());
                    this.sendAsync(packet, timeoutMillis, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPacketReceiveCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder from the client becomes a null callback here.
                    PacketReceiveCallback callback = PacketReceiveCallback.PacketReceiveCallbackStub.asInterface(data.readStrongBinder());
                    this.setPacketReceiveCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPushNotifier: {
                    data.enforceInterface(DESCRIPTOR);
                    PushNotifierCallback callback = PushNotifierCallback.PushNotifierCallbackStub.asInterface(data.readStrongBinder());
                    this.setPushNotifier(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLinkEventCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    LinkEventCallback callback = LinkEventCallback.LinkEventCallbackStub.asInterface(data.readStrongBinder());
                    this.setLinkEventCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getConnectState: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getConnectState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_hasServiceToken: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.hasServiceToken();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the Proxy reads any
                    // non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasSessionKey: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.hasSessionKey();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_forceReconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    this.forceReconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_keepAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    this.keepAlive();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBackground: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int reads as true, matching the Proxy's 1/0 encoding.
                    boolean background = data.readInt() != 0;
                    this.setBackground(background);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here fall to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Lives in the client process and turns each call into a synchronous transaction on the
         * service's binder; the caller's thread waits until the service returns.
         */
        private static class Proxy implements LinkService {
            private final IBinder mRemote;

            /**
             * mRemote is the service's binder; every method transacts on it, and asBinder hands it
             * out unchanged.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getServicePid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call two-way: transact returns only after the service has
                    // filled reply.
                    mRemote.transact(TRANSACTION_getServicePid, data, reply, 0);
                    // readException rethrows an exception the service side recorded in place of
                    // writeNoException, so the result is read only after a successful call.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both Parcels go back to the pool in finally, also when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void login(String userId, String serviceToken, String sSecurity) throws RemoteException {
                // Each two-way call takes separate Parcels from the pool for the request and the
                // reply.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order here defines the wire format that Stub.onTransact reads
                    // back.
                    data.writeString(userId);
                    data.writeString(serviceToken);
                    data.writeString(sSecurity);
                    mRemote.transact(TRANSACTION_login, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void logoff() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_logoff, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setServerConfig(ServerConfig config) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Nullable parcelables are prefixed with 1 or 0 so the service can tell null
                    // from an object; writeToParcel then appends the config's own fields.
                    if (config != null) {
                        data.writeInt(1);
                        config.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setServerConfig, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendAsync(LinkPacket packet, int timeoutMillis, SendPacketCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (packet != null) {
                        data.writeInt(1);
                        // Flags 0 asks for the ordinary writeToParcel form rather than the
                        // return-value form.
                        packet.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The timeout follows the packet, then the callback binder, matching the
                    // stub's read order.
                    data.writeInt(timeoutMillis);
                    // Only the callback's binder crosses; a null callback is sent as a null binder
                    // and arrives as null on the service side.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // reply carries only an exception status; nothing about the packet itself
                    // comes back here.
                    mRemote.transact(TRANSACTION_sendAsync, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPacketReceiveCallback(PacketReceiveCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Handing over the listener's binder lets the service call back into this
                    // process through that listener's own transactions.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_setPacketReceiveCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPushNotifier(PushNotifierCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_setPushNotifier, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setLinkEventCallback(LinkEventCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_setLinkEventCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getConnectState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getConnectState, data, reply, 0);
                    reply.readException();
                    // The state arrives as a plain int whose values are defined by the service.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasServiceToken() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_hasServiceToken, data, reply, 0);
                    reply.readException();
                    // Non-zero means true, decoding the stub's 1/0.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasSessionKey() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_hasSessionKey, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void forceReconnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Even void calls wait for the reply, so forceReconnect returns only after the
                    // service method has returned.
                    mRemote.transact(TRANSACTION_forceReconnect, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void keepAlive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_keepAlive, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setBackground(boolean background) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(background ? 1 : 0);
                    mRemote.transact(TRANSACTION_setBackground, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
