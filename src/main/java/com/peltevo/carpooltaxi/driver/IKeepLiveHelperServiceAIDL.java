/*
 * Generated-style source of the AIDL interface IKeepLiveHelperServiceAIDL (the keep-alive helper service,
 * called by the main service with the notification id it shares once it has bound).
 */
package com.peltevo.carpooltaxi.driver;

/**
 * Binder contract of the helper service: the abstract Stub is the receiving side that the service
 * implements, and Proxy is what a client holding a remote binder calls.
 */
public interface IKeepLiveHelperServiceAIDL extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.peltevo.carpooltaxi.driver.IKeepLiveHelperServiceAIDL {
        /**
         * The Proxy writes this as the first item of every call's data, and enforceInterface in
         * onTransact checks it, so both ends must use this exact string.
         */
        private static final java.lang.String DESCRIPTOR = "com.peltevo.carpooltaxi.driver.IKeepLiveHelperServiceAIDL";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR, which lets queryLocalInterface find it when
            // the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.peltevo.carpooltaxi.driver.IKeepLiveHelperServiceAIDL interface,
         * generating a proxy if needed.
         */
        public static com.peltevo.carpooltaxi.driver.IKeepLiveHelperServiceAIDL asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the object itself comes back, so calls skip parceling; otherwise
            // the binder is wrapped in a Proxy that marshals each call.
            if (((iin != null) && (iin instanceof com.peltevo.carpooltaxi.driver.IKeepLiveHelperServiceAIDL))) {
                return ((com.peltevo.carpooltaxi.driver.IKeepLiveHelperServiceAIDL) iin);
            }
            return new com.peltevo.carpooltaxi.driver.IKeepLiveHelperServiceAIDL.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    // enforceInterface throws when the data was not written for this interface, so
                    // a mismatched caller never reaches the method.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // The boolean travels as an int, which the Proxy writes as 1 or 0, and any
                    // non-zero value reads as true.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    // Arguments are read in the order the Proxy wrote them: int, long, boolean,
                    // float, double, string; changing only one side shifts every later value.
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // Lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFinishBind: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // The notification id is the only value after the token.
                    _arg0 = data.readInt();
                    this.onFinishBind(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles the framework's own transactions.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.peltevo.carpooltaxi.driver.IKeepLiveHelperServiceAIDL {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
                // Both parcels come from the pool and are returned in the finally block, even when
                // transact throws RemoteException.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    _data.writeInt(((aBoolean) ? (1) : (0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // Flags 0 make the call synchronous: the caller blocks until the service's
                    // onTransact has run and the reply has been filled.
                    mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    // Rethrows here any exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFinishBind(int notificationId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(notificationId);
                    mRemote.transact(Stub.TRANSACTION_onFinishBind, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Transaction codes follow method order from FIRST_CALL_TRANSACTION, so both sides must
         * agree on this numbering.
         */
        static final int TRANSACTION_basicTypes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFinishBind = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException;

    /**
     * Receives the id sent through the Proxy; the service's subclass of Stub implements it.
     */
    public void onFinishBind(int notificationId) throws android.os.RemoteException;
}
