/*
 * Caller-side half of the AlarmCallBack binder channel. It turns onAlarm into one blocking
 * transaction on a remote binder. AlarmCallBackStub.onTransact on the other side reads the fields
 * back in the same order.
 */
package com.peldevia.launcher3d.widget.alarm.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 1.通过obtain()获得parcelData和parcelReply的Parcel对象
 2.将接口的描述符，即AlarmCallBackStub.DESCRIPTOR，写入到parcelData中，服务端以此来验证
 3.将传入的参数写入到parcelData中
 4.调用transact()进行跨进程通信
 5.服务端处理结束后，检查parcelReply中是否有异常
 6.调用recycle()回收parcelData和parcelReply
 */
class AlarmCallBackProxy implements AlarmCallBack {
    /**
     * Binder handed in by AlarmCallBackStub.asInterface; every transaction is sent to it.
     */
    private IBinder remote;

    AlarmCallBackProxy(IBinder binderObj) {
        remote = binderObj;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onAlarm(int position, byte[] data) throws RemoteException {
        Parcel parcelData = Parcel.obtain();
        Parcel parcelReply = Parcel.obtain();
        try {
            parcelData.writeInterfaceToken(AlarmCallBackStub.DESCRIPTOR);
            // These are written in the order the stub reads them, the int first and then the
            // array. Flags 0 makes transact wait for the reply.
            parcelData.writeInt(position);
            parcelData.writeByteArray(data);
            remote.transact(AlarmCallBackStub.TRANSACTION_onAlarm, parcelData, parcelReply, 0);
            parcelReply.readException();
        } finally {
            parcelReply.recycle();
            parcelData.recycle();
        }
    }
}
