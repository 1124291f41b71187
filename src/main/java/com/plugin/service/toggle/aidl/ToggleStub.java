/*
 * Serves incoming Binder transactions for ToggleInterface by mapping each transaction code to one
 * ToggleInterface method, left to a subclass. asInterface gives callers the local object when the
 * binder lives in the same process, and a ToggleProxy around the binder otherwise. For every code
 * it handles, onTransact first checks the interface token, then calls the method, then writes the
 * no-exception header and finally any int or String result.
 */
package com.plugin.service.toggle.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ToggleStub extends Binder
  implements ToggleInterface
{
  public ToggleStub()
  {
    // Registers this object under the descriptor string, so queryLocalInterface with the same
    // string in this process returns it instead of a proxy.
    attachInterface(this, "com.seal.plugin.services.toggle.ToggleInterface");
  }

  @Override
  public IBinder asBinder()
  {
    // A stub is itself the binder object that gets handed to other processes.
    return this;
  }

  public static ToggleInterface asInterface(IBinder binder)
  {
    // A null binder gives null, not a proxy.
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.seal.plugin.services.toggle.ToggleInterface");
    // The instanceof check rejects any other interface registered under the same descriptor.
    if ((localInterface != null) && ((localInterface instanceof ToggleInterface)))
      return (ToggleInterface)localInterface;
    // Reached for a binder from another process, or when no matching local object exists.
    return new ToggleProxy(binder);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Stays true for every code handled here; only the default branch can change it.
    boolean handled = true;
    switch (code)
    {
    case 1:
      // Each case first checks that the caller wrote the same descriptor; a mismatch throws
      // SecurityException before the method runs.
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action1();
      // The header is written first and any result after it, which is the order the reading side
      // must follow.
      reply.writeNoException();
      break;
    case 2:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action2();
      reply.writeNoException();
      break;
    case 3:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action3();
      reply.writeNoException();
      break;
    case 4:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action4();
      reply.writeNoException();
      break;
    case 5:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action5();
      reply.writeNoException();
      break;
    case 6:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action6();
      reply.writeNoException();
      break;
    case 7:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action7();
      reply.writeNoException();
      break;
    case 8:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action8();
      reply.writeNoException();
      break;
    case 9:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action9();
      reply.writeNoException();
      break;
    case 10:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action10();
      reply.writeNoException();
      break;
    case 11:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action11();
      reply.writeNoException();
      break;
    // Braces give each case that returns a value its own scope, so the next case can declare
    // result again.
    case 12:
    {
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      // Codes 12 to 17, 29 and 31 each write an int after the header.
      int result = value12();
      reply.writeNoException();
      reply.writeInt(result);
      break;
    }
    case 13:
    {
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      int result = value13();
      reply.writeNoException();
      reply.writeInt(result);
      break;
    }
    case 14:
    {
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      int result = value14();
      reply.writeNoException();
      reply.writeInt(result);
      break;
    }
    case 15:
    {
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      int result = value15();
      reply.writeNoException();
      reply.writeInt(result);
      break;
    }
    case 16:
    {
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      int result = value16();
      reply.writeNoException();
      reply.writeInt(result);
      break;
    }
    case 17:
    {
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      int result = value17();
      reply.writeNoException();
      reply.writeInt(result);
      break;
    }
    case 18:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      // Codes 18 to 28, like 1 to 11, return nothing, so only the header goes into the reply.
      action18();
      reply.writeNoException();
      break;
    case 19:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action19();
      reply.writeNoException();
      break;
    case 20:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action20();
      reply.writeNoException();
      break;
    case 21:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action21();
      reply.writeNoException();
      break;
    case 22:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action22();
      reply.writeNoException();
      break;
    case 23:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action23();
      reply.writeNoException();
      break;
    case 24:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action24();
      reply.writeNoException();
      break;
    case 25:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action25();
      reply.writeNoException();
      break;
    case 26:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action26();
      reply.writeNoException();
      break;
    case 27:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action27();
      reply.writeNoException();
      break;
    case 28:
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      action28();
      reply.writeNoException();
      break;
    case 29:
    {
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      int result = value29();
      reply.writeNoException();
      reply.writeInt(result);
      break;
    }
    case 30:
    {
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      // Code 30 is the only one returning a String; writeString also accepts null.
      String result = name30();
      reply.writeNoException();
      reply.writeString(result);
      break;
    }
    case 31:
    {
      data.enforceInterface("com.seal.plugin.services.toggle.ToggleInterface");
      int result = value31();
      reply.writeNoException();
      reply.writeInt(result);
      break;
    }
    // interface descriptor query
    case 1598968902:
      // Answered without any enforceInterface check, so any caller can learn the descriptor.
      reply.writeString("com.seal.plugin.services.toggle.ToggleInterface");
      break;
    default:
      // Codes not listed go to Binder's own handling, which returns false for codes it does not
      // know either.
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
