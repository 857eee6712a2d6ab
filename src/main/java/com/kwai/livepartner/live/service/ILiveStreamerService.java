/*
 * Defines a Binder interface with three void calls that start streaming, stop streaming and pass a
 * boolean flag, along with the stub and proxy that carry those calls across processes. A caller
 * turns an IBinder into the interface through Stub.asInterface. When the object lives in the same
 * process, asInterface returns that local object; otherwise it wraps the binder in Proxy2. Proxy2
 * writes the descriptor token and any argument into a Parcel and sends a numbered transaction.
 * Stub.onTransact checks the token, calls the matching method on the implementing subclass and
 * writes an empty exception header that the proxy reads back.
 */
package com.kwai.livepartner.live.service;

import android.os.Parcel;

public interface ILiveStreamerService extends android.os.IInterface {
    void startStreaming() throws android.os.RemoteException;

    void stopStreaming() throws android.os.RemoteException;

    void setHostActivityVisible(boolean visible) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements com.kwai.livepartner.live.service.ILiveStreamerService {

        /**
         * Registers this object under the descriptor, so queryLocalInterface finds it when the
         * caller is in the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.kwai.livepartner.live.service.ILiveStreamerService");
        }

        public static com.kwai.livepartner.live.service.ILiveStreamerService asInterface(android.os.IBinder obj) {
            com.kwai.livepartner.live.service.ILiveStreamerService result;
            if (obj == null) {
                result = null;
            } else {
                android.os.IInterface iin = obj.queryLocalInterface("com.kwai.livepartner.live.service.ILiveStreamerService");
                // A local match skips marshalling. Any other object, including one registered
                // under another type, is wrapped in a proxy.
                result = ((iin == null) || (!(iin instanceof com.kwai.livepartner.live.service.ILiveStreamerService))) ? new com.kwai.livepartner.live.service.ILiveStreamerService.Stub.Proxy2(obj) : ((com.kwai.livepartner.live.service.ILiveStreamerService)iin);
            }
            return result;
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            boolean result = true;
            // Codes 1, 2 and 3 must match the numbers Proxy2 passes to transact; renumbering only
            // one side would call the wrong method. Each case rejects a parcel whose token differs
            // before it calls anything.
            switch(code) {
                case 1:
                    data.enforceInterface("com.kwai.livepartner.live.service.ILiveStreamerService");
                    this.startStreaming();
                    reply.writeNoException();
                    break;
                case 2:
                    data.enforceInterface("com.kwai.livepartner.live.service.ILiveStreamerService");
                    this.stopStreaming();
                    reply.writeNoException();
                    break;
                case 3:
                    data.enforceInterface("com.kwai.livepartner.live.service.ILiveStreamerService");
                    // The boolean arrives as an int, so any nonzero value means true, matching the
                    // 1 or 0 that Proxy2 writes.
                    this.setHostActivityVisible(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                // This code is answered with the descriptor string alone, without checking a token
                // or calling any method.
                case 1598968902:
                    reply.writeString("com.kwai.livepartner.live.service.ILiveStreamerService");
                    break;
                default:
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return result;
        }

        private static final class Proxy2 implements com.kwai.livepartner.live.service.ILiveStreamerService {
            private android.os.IBinder remote;

            Proxy2(android.os.IBinder remote) {
                this.remote = remote;
            }

            public android.os.IBinder asBinder() {
                return this.remote;
            }

            /**
             * Flags 0 makes transact block until the stub replies. readException rethrows an
             * exception reported by the remote side. The finally block recycles both parcels even
             * if either call throws.
             */
            public void startStreaming() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kwai.livepartner.live.service.ILiveStreamerService");
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stopStreaming() throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kwai.livepartner.live.service.ILiveStreamerService");
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setHostActivityVisible(boolean isMuted) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.kwai.livepartner.live.service.ILiveStreamerService");
                    // The int is written after the token, because onTransact enforces the token
                    // first and only then reads the int.
                    _data.writeInt(isMuted ? 1 : 0);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
