/*
 * Receiving side of the AlarmInterface channel: a subclass implements the six service methods, and
 * onTransact turns each incoming transaction into one call on them. The constructor attaches this
 * object under DESCRIPTOR. asInterface therefore returns it unwrapped in the same process and
 * wraps the binder in AlarmInterfaceProxy otherwise. Each method case checks the interface token
 * before reading arguments. It writes an empty no-exception reply once the call returns.
 */
package com.peldevia.launcher3d.widget.alarm.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AlarmInterfaceStub extends Binder implements AlarmInterface {

    /**
     * The proxy writes this token first; enforceInterface throws SecurityException when an
     * incoming token differs.
     */
    static final String DESCRIPTOR = "com.peldevia.launcher3d.widget.alarm.service.AlarmInterface";

    public AlarmInterfaceStub() {
        super();
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * 将服务端binder对象转换成客户端所需的AIDL接口类型的对象，
     * 这种转换是区分进程的，如果客户端与服务端位于同一进程，此方法返回的就是服务端Stub对象本身
     * 如果客户端与服务端位于不同进程，返回的就是一个AlarmInterfaceProxy对象
     * 而将客户端来调用AIDL接口的方法的时候，就会调用AlarmInterfaceProxy对象的对应方法。
     * 所以通过asInterface方法，就用服务端的binder对象创建了对应的代理对象，接下来就可以通过
     * 这个代理对象调用服务端方法，从而实现了不同进程间的通信。
     */
    public static AlarmInterface asInterface(IBinder binderObj) {
        if (binderObj == null) {
            return null;
        }
        IInterface iInterface = binderObj.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof AlarmInterface) {
            return (AlarmInterface) iInterface;
        } else {
            return new AlarmInterfaceProxy(binderObj);
        }
    }

    /**
     * 此方法返回this，即AlarmInterfaceStub本身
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
            case TRANSACTION_registerCallBack: {
                data.enforceInterface(DESCRIPTOR);
                // The binder is turned back into an AlarmCallBack so the service can later call
                // onAlarm on it. It becomes the local object when the caller shares this process,
                // or an AlarmCallBackProxy otherwise.
                this.registerCallBack(AlarmCallBackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterCallBack: {
                data.enforceInterface(DESCRIPTOR);
                this.unregisterCallBack(AlarmCallBackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setEnabled: {
                data.enforceInterface(DESCRIPTOR);
                this.setEnabled(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_start: {
                data.enforceInterface(DESCRIPTOR);
                this.start();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setAlarm: {
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the reads follow the proxy's write
                // order: an int, a flag, three ints, a flag, then two strings.
                this.setAlarm(data.readInt(), data.readInt() != 0, data.readInt(), data.readInt(), data.readInt(), data.readInt() != 0, data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stop: {
                data.enforceInterface(DESCRIPTOR);
                this.stop();
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled above, including framework ones such as dump requests, get Binder's
        // default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * With FIRST_CALL_TRANSACTION at 1, registerCallBack is code 1 and stop is code 6. Both
     * processes must agree on these numbers, because the code alone selects the method.
     */
    static final int TRANSACTION_registerCallBack = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterCallBack = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setEnabled = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_setAlarm = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 5);
}
