/*
 * Stand-in for the vendor face-recognition service's callback interface
 * (com.android.yulong.facerecognize.IFaceInfoCallback), written as the AIDL compiler would emit it.
 */
package com.android.yulong.facerecognize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Consumer;
import java.util.function.Function;

public interface IFaceInfoCallback extends IInterface {
    void onFaceInfoCallback(RecognizedFaceInfo[] faceInfo, int sectionId) throws RemoteException;

    abstract class Stub extends Binder implements IFaceInfoCallback {
        private static final String DESCRIPTOR = "com.android.yulong.facerecognize.IFaceInfoCallback";
        static final int TRANSACTION_onFaceInfoCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFaceInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IFaceInfoCallback) {
                return (IFaceInfoCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_onFaceInfoCallback: {
                    onFaceInfoCallback(data.createTypedArray(RecognizedFaceInfo.CREATOR), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFaceInfoCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private <T> T call(int code, Consumer<Parcel> args, Function<Parcel, T> result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    args.accept(data);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return result.apply(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFaceInfoCallback(RecognizedFaceInfo[] faceInfo, int sectionId) throws RemoteException {
                call(TRANSACTION_onFaceInfoCallback, d -> { d.writeTypedArray(faceInfo, 0); d.writeInt(sectionId); },
                        r -> null);
            }
        }
    }
}
