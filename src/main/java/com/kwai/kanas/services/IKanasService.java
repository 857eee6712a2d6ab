/*
 * A Binder interface through which callers send serialized log events and flush requests to the
 * log service. Stub runs on the service side, where onTransact checks the interface token and
 * unpacks each transaction's arguments before calling the abstract methods. Proxy runs on the
 * caller side, packs the same arguments in the same order and blocks on transact until the reply
 * arrives. asInterface chooses between the two.
 */
package com.kwai.kanas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * log bridge service binder
 */
public interface IKanasService extends IInterface {
  /**
   * Local-side IPC implementation stub class.
   */
  abstract class Stub extends Binder implements IKanasService {
    private static final String DESCRIPTOR = "com.kwai.kanas.services.IKanasService";
    /**
     * These transaction codes must match on both sides of the call, or a call would be routed to
     * the wrong method.
     */
    static final int TRANSACTION_sendLog = IBinder.FIRST_CALL_TRANSACTION + 0;

    static final int TRANSACTION_flush = IBinder.FIRST_CALL_TRANSACTION + 1;

    /**
     * Construct the stub at attach it to the interface.
     */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.kwai.kanas.services.IKanasService interface,
     * generating a proxy if needed.
     */
    public static IKanasService asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // Within the same process, queryLocalInterface returns the Stub itself, so calls skip
      // parceling; only a remote binder is wrapped in a Proxy.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof IKanasService))) {
        return ((IKanasService) iin);
      }
      return new Proxy(obj);
    }

    @Override public IBinder asBinder() {
      return this;
    }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Answers the descriptor query without checking a token.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_sendLog: {
          // enforceInterface throws SecurityException when the caller wrote a different descriptor
          // token.
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0;
          // These reads must follow the Proxy's write order exactly: the byte array first, then
          // the int flag.
          _arg0 = data.createByteArray();
          int _arg1;
          _arg1 = data.readInt();
          this.sendLog(_arg0, _arg1);
          // Writes the no-exception marker that the Proxy's readException reads back.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_flush: {
          data.enforceInterface(DESCRIPTOR);
          this.flush();
          reply.writeNoException();
          return true;
        }
        default: {
          // Codes that are not recognized fall through to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static final class Proxy implements IKanasService {
      private IBinder remote;

      Proxy (IBinder remote) {
        this.remote = remote;
      }

      @Override public IBinder asBinder() {
        return remote;
      }

      /**
       * Send one log to bridge.
       * @param eventBytes event bytes.
       */
      @Override public void sendLog(byte[] eventBytes, int flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(eventBytes);
          _data.writeInt(flag);
          // Flags 0 makes this a blocking two-way call, so sendLog returns only after the
          // service's sendLog has returned.
          remote.transact(Stub.TRANSACTION_sendLog, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          // Both parcels come from a pool and are recycled even when transact or readException
          // throws.
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override public void flush() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(Stub.TRANSACTION_flush, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  /**
   * Send one log to bridge.
   * @param eventBytes event bytes.
   */
  public void sendLog(byte[] eventBytes, int flag) throws RemoteException;

  void flush() throws RemoteException;
}
