/*
 * Declares the calls a toggle plugin service answers over a binder. There are 31 methods, each
 * numbered in its name: actionN returns nothing, valueN returns an int and name30 returns a
 * string. ToggleProxy sends method n as transaction code n, with DESCRIPTOR as the interface
 * token, so the numbering and the descriptor must match the serving side.
 */
package com.plugin.service.toggle.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of a toggle plugin service. Method n travels as transaction code n.
 */
public interface ToggleInterface extends IInterface
{
  /**
   * Written as the interface token at the head of every request; it must equal the token the
   * serving side expects.
   */
  public static final String DESCRIPTOR = "com.seal.plugin.services.toggle.ToggleInterface";

  /**
   * Actions 1 to 11 wait for the reply and read nothing from it beyond a possible exception.
   */
  public void action1() throws RemoteException;

  public void action2() throws RemoteException;

  public void action3() throws RemoteException;

  public void action4() throws RemoteException;

  public void action5() throws RemoteException;

  public void action6() throws RemoteException;

  public void action7() throws RemoteException;

  public void action8() throws RemoteException;

  public void action9() throws RemoteException;

  public void action10() throws RemoteException;

  public void action11() throws RemoteException;

  /**
   * Codes 12 to 17 each read one int from the reply.
   */
  public int value12() throws RemoteException;

  public int value13() throws RemoteException;

  public int value14() throws RemoteException;

  public int value15() throws RemoteException;

  public int value16() throws RemoteException;

  public int value17() throws RemoteException;

  public void action18() throws RemoteException;

  public void action19() throws RemoteException;

  public void action20() throws RemoteException;

  public void action21() throws RemoteException;

  public void action22() throws RemoteException;

  public void action23() throws RemoteException;

  public void action24() throws RemoteException;

  public void action25() throws RemoteException;

  public void action26() throws RemoteException;

  public void action27() throws RemoteException;

  public void action28() throws RemoteException;

  public int value29() throws RemoteException;

  /**
   * The only method whose reply carries a string.
   */
  public String name30() throws RemoteException;

  public int value31() throws RemoteException;
}
