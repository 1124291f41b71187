/*
 * Receiving side of the AlarmCallBack channel: subclasses supply onAlarm, and onTransact unpacks
 * each incoming onAlarm transaction into a call on it. The constructor attaches this object under
 * DESCRIPTOR, so asInterface returns it directly within one process. Across processes it wraps the
 * binder in AlarmCallBackProxy, whose writes must match the reads here.
 */
package com.peldevia.launcher3d.widget.alarm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AlarmCallBackStub extends Binder implements AlarmCallBack {

    /**
     * The proxy writes this as the interface token, and enforceInterface rejects a transaction
     * whose token differs, so both sides need this exact value.
     */
    static final String DESCRIPTOR = "com.peldevia.launcher3d.widget.alarm.service.AlarmCallBack";

    public AlarmCallBackStub() {
        super();
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * 将服务端binder对象转换成客户端所需的AIDL接口类型的对象，
     * 这种转换是区分进程的，如果客户端与服务端位于同一进程，此方法返回的就是服务端Stub对象本身
     * 如果客户端与服务端位于不同进程，返回的就是一个AlarmCallBackProxy对象
     * 而将客户端来调用AIDL接口的方法的时候，就会调用AlarmCallBackProxy对象的对应方法。
     * 所以通过asInterface方法，就用服务端的binder对象创建了对应的代理对象，接下来就可以通过
     * 这个代理对象调用服务端方法，从而实现了不同进程间的通信。
     */
    public static AlarmCallBack asInterface(IBinder binderObj) {
        if (binderObj == null) {
            return null;
        }
        IInterface iInterface = binderObj.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof AlarmCallBack) {
            return (AlarmCallBack) iInterface;
        } else {
            return new AlarmCallBackProxy(binderObj);
        }
    }

    /**
     * 此方法返回this，即AlarmCallBackStub本身
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * 按事务码分发客户端请求：校验接口描述符，读取参数后调用对应方法并写回结果
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onAlarm: {
                data.enforceInterface(DESCRIPTOR);
                // Reads the int and then the array, in the order the proxy wrote them; a null
                // array arrives as null.
                this.onAlarm(data.readInt(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Code the proxy sends for onAlarm; both sides select the method by this number alone.
     */
    static final int TRANSACTION_onAlarm = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
