/*
 * Defines the cross-process contract for the log service and both ends of its binder transport.
 * The Stub runs in the service process: onTransact checks the interface token, reads the arguments
 * in a fixed order and passes them to the abstract methods the service implements. Clients obtain
 * an instance through asInterface. When the service object lives in the caller's process,
 * asInterface returns it directly; otherwise it wraps the binder in Proxy. Proxy writes the token
 * and arguments for each call into a parcel, sends it with a blocking transact and reads the
 * reply, so both ends must agree on the transaction codes and the argument order.
 */
package com.velbeno.gifshow.log.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The log service's binder interface: the app hands it events and tells it about its pages.
 */
public interface LogServiceStub extends IInterface {

  /**
   * Local-side IPC implementation stub class.
   */
  abstract class Stub extends Binder implements LogServiceStub {
    /**
     * The proxy writes this token first in every request, and enforceInterface checks it, so a
     * parcel meant for another interface is rejected before any argument is read.
     */
    private static final String DESCRIPTOR = "com.velbeno.gifshow.log.service.LogServiceStub";
    /**
     * These codes are the wire protocol shared by Stub and Proxy; renumbering one breaks calls
     * between processes that were built with different values.
     */
    static final int TRANSACTION_addLog = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_onBeforePageCreate = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onKeyPage = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onPageDestroyed = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_isActive = IBinder.FIRST_CALL_TRANSACTION + 4;

    public Stub() {
      // Registering under the descriptor makes queryLocalInterface return this object in the same
      // process, which lets asInterface skip the proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * In the same process this returns the stub itself; otherwise a proxy over the binder.
     */
    public static LogServiceStub asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin instanceof LogServiceStub) {
        return (LogServiceStub) iin;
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
        case TRANSACTION_addLog: {
          data.enforceInterface(DESCRIPTOR);
          // Booleans travel as ints, 1 for true and 0 for false, matching the proxy's writeInt.
          boolean force = data.readInt() != 0;
          // A null array written by the proxy comes back as null here, so addLog can receive null.
          byte[] log = data.createByteArray();
          addLog(force, log);
          // The no-exception header must come before any result, because the proxy's readException
          // consumes it first.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onBeforePageCreate:
          data.enforceInterface(DESCRIPTOR);
          onBeforePageCreate();
          reply.writeNoException();
          return true;
        case TRANSACTION_onKeyPage:
          data.enforceInterface(DESCRIPTOR);
          onKeyPage(data.readString());
          reply.writeNoException();
          return true;
        case TRANSACTION_onPageDestroyed:
          data.enforceInterface(DESCRIPTOR);
          onPageDestroyed(data.readString());
          reply.writeNoException();
          return true;
        case TRANSACTION_isActive: {
          data.enforceInterface(DESCRIPTOR);
          boolean active = isActive();
          reply.writeNoException();
          // isActive is the only call with a result, written after the header in the order the
          // proxy reads it.
          reply.writeInt(active ? 1 : 0);
          return true;
        }
        default:
          // Unknown codes fall through to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
    }

    private static final class Proxy implements LogServiceStub {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      /**
       * Takes ownership of data and recycles it in every case. On success the caller gets the
       * reply and must recycle it; on failure the reply is recycled here and the exception is
       * rethrown.
       */
      private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          // Flag 0 makes the call synchronous, so this blocks until the service has replied.
          remote.transact(code, data, reply, 0);
          // Rethrows on this side an exception the service wrote into the reply.
          reply.readException();
        } catch (RemoteException | RuntimeException e) {
          reply.recycle();
          throw e;
        } finally {
          data.recycle();
        }
        return reply;
      }

      private static Parcel start() {
        Parcel data = Parcel.obtain();
        // The token goes first, matching the enforceInterface check in onTransact.
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      @Override
      public void addLog(boolean force, byte[] log) throws RemoteException {
        Parcel data = start();
        data.writeInt(force ? 1 : 0);
        data.writeByteArray(log);
        call(TRANSACTION_addLog, data).recycle();
      }

      @Override
      public void onBeforePageCreate() throws RemoteException {
        call(TRANSACTION_onBeforePageCreate, start()).recycle();
      }

      @Override
      public void onKeyPage(String key) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        call(TRANSACTION_onKeyPage, data).recycle();
      }

      @Override
      public void onPageDestroyed(String key) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        call(TRANSACTION_onPageDestroyed, data).recycle();
      }

      @Override
      public boolean isActive() throws RemoteException {
        // The reply is read and recycled here, since call hands its ownership to this method.
        Parcel reply = call(TRANSACTION_isActive, start());
        try {
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
        }
      }
    }
  }

  /** Stores the serialized report event; force uploads it at once. */
  void addLog(boolean force, byte[] log) throws RemoteException;

  void onBeforePageCreate() throws RemoteException;

  /** An activity that keeps the app open (keyed by its hash). */
  void onKeyPage(String key) throws RemoteException;

  void onPageDestroyed(String key) throws RemoteException;

  /** Whether the app has a page open. */
  boolean isActive() throws RemoteException;
}
