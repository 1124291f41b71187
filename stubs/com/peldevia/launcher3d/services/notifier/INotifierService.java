/*
 * Stand-in for the binder interface of the notifier companion app
 * (com.peldevia.launcher3d.services.notifier), which is not part of this project. It carries
 * the five values the launcher reads, one per badge slot.
 */
package com.peldevia.launcher3d.services.notifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INotifierService extends IInterface {

    String DESCRIPTOR = "com.peldevia.launcher3d.services.notifier.INotifierService";

    int getLeftMargin() throws RemoteException;

    int getTopMargin() throws RemoteException;

    int getRightMargin() throws RemoteException;

    int getBottomMargin() throws RemoteException;

    int getSpacing() throws RemoteException;

    abstract class Stub extends Binder implements INotifierService {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INotifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof INotifierService) {
                return (INotifierService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 4) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int value;
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: value = getLeftMargin(); break;
                case 1: value = getTopMargin(); break;
                case 2: value = getRightMargin(); break;
                case 3: value = getBottomMargin(); break;
                default: value = getSpacing(); break;
            }
            reply.writeNoException();
            reply.writeInt(value);
            return true;
        }

        private static class Proxy implements INotifierService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private int call(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getLeftMargin() throws RemoteException {
                return call(0);
            }

            @Override
            public int getTopMargin() throws RemoteException {
                return call(1);
            }

            @Override
            public int getRightMargin() throws RemoteException {
                return call(2);
            }

            @Override
            public int getBottomMargin() throws RemoteException {
                return call(3);
            }

            @Override
            public int getSpacing() throws RemoteException {
                return call(4);
            }
        }
    }
}
