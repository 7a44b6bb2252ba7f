/*
 * Stand-in for the vendor voice-trigger service's callback interface
 * (com.zenlalio.voicerecognize.IVoiceRecognizeCallback), written as the AIDL compiler would emit it.
 */
package com.zenlalio.voicerecognize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Consumer;
import java.util.function.Function;

public interface IVoiceRecognizeCallback extends IInterface {
    void onInitSucess() throws RemoteException;

    void onInitFail(int result) throws RemoteException;

    void onVRStartSucess() throws RemoteException;

    void onVRStartFail(int result) throws RemoteException;

    void onVoiceRecognizeResult(String result) throws RemoteException;

    void onError(int result) throws RemoteException;

    abstract class Stub extends Binder implements IVoiceRecognizeCallback {
        private static final String DESCRIPTOR = "com.zenlalio.voicerecognize.IVoiceRecognizeCallback";
        static final int TRANSACTION_onInitSucess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onInitFail = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onVRStartSucess = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onVRStartFail = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onVoiceRecognizeResult = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceRecognizeCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVoiceRecognizeCallback) {
                return (IVoiceRecognizeCallback) iin;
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
                case TRANSACTION_onInitSucess: {
                    onInitSucess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInitFail: {
                    onInitFail(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVRStartSucess: {
                    onVRStartSucess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVRStartFail: {
                    onVRStartFail(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVoiceRecognizeResult: {
                    onVoiceRecognizeResult(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    onError(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IVoiceRecognizeCallback {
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
            public void onInitSucess() throws RemoteException {
                call(TRANSACTION_onInitSucess, d -> { }, r -> null);
            }

            @Override
            public void onInitFail(int result) throws RemoteException {
                call(TRANSACTION_onInitFail, d -> d.writeInt(result), r -> null);
            }

            @Override
            public void onVRStartSucess() throws RemoteException {
                call(TRANSACTION_onVRStartSucess, d -> { }, r -> null);
            }

            @Override
            public void onVRStartFail(int result) throws RemoteException {
                call(TRANSACTION_onVRStartFail, d -> d.writeInt(result), r -> null);
            }

            @Override
            public void onVoiceRecognizeResult(String result) throws RemoteException {
                call(TRANSACTION_onVoiceRecognizeResult, d -> d.writeString(result), r -> null);
            }

            @Override
            public void onError(int result) throws RemoteException {
                call(TRANSACTION_onError, d -> d.writeInt(result), r -> null);
            }
        }
    }
}
