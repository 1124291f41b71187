/*
 * Implements every ToggleInterface method with one call to a shared helper, passing the method's
 * number as the transaction code, so all the marshalling sits in one place. Each request carries
 * only the interface token. Methods that return a value pass a reader for one int or one string,
 * and the others pass null. Calls block until the remote side replies, and a failure surfaces as a
 * RemoteException or as the exception rethrown from the reply.
 */
package com.plugin.service.toggle.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Function;

/**
 * Client side of ToggleInterface: each call is sent to the remote binder under its code.
 */
public class ToggleProxy implements ToggleInterface
{
  /**
   * The binder given at construction; every transaction goes to it.
   */
  private final IBinder remote;

  public ToggleProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    return remote;
  }

  /**
   * Sends the call under its code; returns what result reads from the reply (null without one).
   */
  private <T> T call(int code, Function<Parcel, T> result) throws RemoteException
  {
    // Both parcels come from the pool and are recycled in finally, even when transact or
    // readException throws. The result is read inside the try, while the reply is still valid.
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      // Flags 0 make this a two-way call that blocks until the reply arrives.
      remote.transact(code, data, reply, 0);
      // Must run before any result is read: it consumes the exception header that leads the reply
      // and rethrows an exception the remote reported.
      reply.readException();
      // Void methods pass no reader, so they get null back and the reply is dropped after the
      // exception check.
      return result == null ? null : result.apply(reply);
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void action1() throws RemoteException
  {
    // Only the code differs between the action methods; each one sends an empty request apart from
    // the token.
    call(1, null);
  }

  @Override
  public void action2() throws RemoteException
  {
    call(2, null);
  }

  @Override
  public void action3() throws RemoteException
  {
    call(3, null);
  }

  @Override
  public void action4() throws RemoteException
  {
    call(4, null);
  }

  @Override
  public void action5() throws RemoteException
  {
    call(5, null);
  }

  @Override
  public void action6() throws RemoteException
  {
    call(6, null);
  }

  @Override
  public void action7() throws RemoteException
  {
    call(7, null);
  }

  @Override
  public void action8() throws RemoteException
  {
    call(8, null);
  }

  @Override
  public void action9() throws RemoteException
  {
    call(9, null);
  }

  @Override
  public void action10() throws RemoteException
  {
    call(10, null);
  }

  @Override
  public void action11() throws RemoteException
  {
    call(11, null);
  }

  @Override
  public int value12() throws RemoteException
  {
    // Reads the single int that follows the exception header; the Integer returned by call is
    // unboxed on return.
    return call(12, Parcel::readInt);
  }

  @Override
  public int value13() throws RemoteException
  {
    return call(13, Parcel::readInt);
  }

  @Override
  public int value14() throws RemoteException
  {
    return call(14, Parcel::readInt);
  }

  @Override
  public int value15() throws RemoteException
  {
    return call(15, Parcel::readInt);
  }

  @Override
  public int value16() throws RemoteException
  {
    return call(16, Parcel::readInt);
  }

  @Override
  public int value17() throws RemoteException
  {
    return call(17, Parcel::readInt);
  }

  @Override
  public void action18() throws RemoteException
  {
    call(18, null);
  }

  @Override
  public void action19() throws RemoteException
  {
    call(19, null);
  }

  @Override
  public void action20() throws RemoteException
  {
    call(20, null);
  }

  @Override
  public void action21() throws RemoteException
  {
    call(21, null);
  }

  @Override
  public void action22() throws RemoteException
  {
    call(22, null);
  }

  @Override
  public void action23() throws RemoteException
  {
    call(23, null);
  }

  @Override
  public void action24() throws RemoteException
  {
    call(24, null);
  }

  @Override
  public void action25() throws RemoteException
  {
    call(25, null);
  }

  @Override
  public void action26() throws RemoteException
  {
    call(26, null);
  }

  @Override
  public void action27() throws RemoteException
  {
    call(27, null);
  }

  @Override
  public void action28() throws RemoteException
  {
    call(28, null);
  }

  @Override
  public int value29() throws RemoteException
  {
    return call(29, Parcel::readInt);
  }

  @Override
  public String name30() throws RemoteException
  {
    // Parcel.readString gives null if the remote wrote a null string.
    return call(30, Parcel::readString);
  }

  @Override
  public int value31() throws RemoteException
  {
    return call(31, Parcel::readInt);
  }
}
