/*
 * Caller-side half of the AlarmInterface binder channel, used when AlarmInterfaceStub.asInterface
 * gets a binder from another process. Each method packs its arguments into a parcel, runs one
 * blocking transaction under its TRANSACTION_ code, and rethrows any exception the service put in
 * the reply. AlarmInterfaceStub.onTransact reads the same fields back in the same order, so the
 * write order here and the read order there must change together.
 */
package com.peldevia.launcher3d.widget.alarm.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 1.通过obtain()获得parcelData和parcelReply的Parcel对象
 2.将接口的描述符，即AlarmInterfaceStub.DESCRIPTOR，写入到parcelData中，服务端以此来验证
 3.将传入的参数写入到parcelData中
 4.调用transact()进行跨进程通信
 5.服务端处理结束后，检查parcelReply中是否有异常
 6.调用recycle()回收parcelData和parcelReply
 */
class AlarmInterfaceProxy implements AlarmInterface {
    /**
     * Binder of the service process; asBinder returns it, so writing this proxy into a parcel
     * passes the service binder itself.
     */
    private IBinder remote;

    AlarmInterfaceProxy(IBinder binderObj) {
        remote = binderObj;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * The callback travels as a binder object, not as data. The service turns it back into an
     * AlarmCallBack with AlarmCallBackStub.asInterface. A null callback is written as a null
     * binder and reaches the service as null.
     */
    @Override
    public void registerCallBack(AlarmCallBack callback) throws RemoteException {
        Parcel parcelData = Parcel.obtain();
        Parcel parcelReply = Parcel.obtain();
        try {
            parcelData.writeInterfaceToken(AlarmInterfaceStub.DESCRIPTOR);
            parcelData.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(AlarmInterfaceStub.TRANSACTION_registerCallBack, parcelData, parcelReply, 0);
            parcelReply.readException();
        } finally {
            // This runs in finally, so both parcels go back to the pool even when transact or
            // readException throws.
            parcelReply.recycle();
            parcelData.recycle();
        }
    }

    @Override
    public void unregisterCallBack(AlarmCallBack callback) throws RemoteException {
        Parcel parcelData = Parcel.obtain();
        Parcel parcelReply = Parcel.obtain();
        try {
            parcelData.writeInterfaceToken(AlarmInterfaceStub.DESCRIPTOR);
            parcelData.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(AlarmInterfaceStub.TRANSACTION_unregisterCallBack, parcelData, parcelReply, 0);
            parcelReply.readException();
        } finally {
            parcelReply.recycle();
            parcelData.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) throws RemoteException {
        Parcel parcelData = Parcel.obtain();
        Parcel parcelReply = Parcel.obtain();
        try {
            parcelData.writeInterfaceToken(AlarmInterfaceStub.DESCRIPTOR);
            // Booleans travel as ints, 1 for true and 0 for false; the stub treats any non-zero
            // value as true.
            parcelData.writeInt(enabled ? 1 : 0);
            remote.transact(AlarmInterfaceStub.TRANSACTION_setEnabled, parcelData, parcelReply, 0);
            parcelReply.readException();
        } finally {
            parcelReply.recycle();
            parcelData.recycle();
        }
    }

    @Override
    public void start() throws RemoteException {
        Parcel parcelData = Parcel.obtain();
        Parcel parcelReply = Parcel.obtain();
        try {
            parcelData.writeInterfaceToken(AlarmInterfaceStub.DESCRIPTOR);
            // No arguments follow the token, so the service sees only the transaction code.
            remote.transact(AlarmInterfaceStub.TRANSACTION_start, parcelData, parcelReply, 0);
            parcelReply.readException();
        } finally {
            parcelReply.recycle();
            parcelData.recycle();
        }
    }

    /**
     * Only position matters here: six ints, with the two booleans encoded as 1 or 0, then two
     * strings. The stub reads them back in exactly this order.
     */
    @Override
    public void setAlarm(int id, boolean open, int ringer, int vibrant, int duration, boolean isLoop, String sound, String lyric) throws RemoteException {
        Parcel parcelData = Parcel.obtain();
        Parcel parcelReply = Parcel.obtain();
        try {
            parcelData.writeInterfaceToken(AlarmInterfaceStub.DESCRIPTOR);
            parcelData.writeInt(id);
            parcelData.writeInt((open ? 1 : 0));
            parcelData.writeInt(ringer);
            parcelData.writeInt(vibrant);
            parcelData.writeInt(duration);
            parcelData.writeInt((isLoop ? 1 : 0));
            // A null string is written as null and read back as null.
            parcelData.writeString(sound);
            parcelData.writeString(lyric);
            remote.transact(AlarmInterfaceStub.TRANSACTION_setAlarm, parcelData, parcelReply, 0);
            parcelReply.readException();
        } finally {
            parcelReply.recycle();
            parcelData.recycle();
        }
    }

    @Override
    public void stop() throws RemoteException {
        Parcel parcelData = Parcel.obtain();
        Parcel parcelReply = Parcel.obtain();
        try {
            parcelData.writeInterfaceToken(AlarmInterfaceStub.DESCRIPTOR);
            remote.transact(AlarmInterfaceStub.TRANSACTION_stop, parcelData, parcelReply, 0);
            parcelReply.readException();
        } finally {
            parcelReply.recycle();
            parcelData.recycle();
        }
    }
}
