/*
 * Stand-in for the vendor voice-trigger service interface
 * (com.zenlalio.voicerecognize.IVoiceRecognizeService), written as the AIDL compiler would emit it.
 * The service behind it is not part of the app.
 */
package com.zenlalio.voicerecognize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Consumer;
import java.util.function.Function;

public interface IVoiceRecognizeService extends IInterface {
    void initVoiceRecognize(IVoiceRecognizeCallback callback) throws RemoteException;

    void startVoiceRecognize() throws RemoteException;

    void pauseVoiceRecognize() throws RemoteException;

    void releaseVoiceRecognize() throws RemoteException;

    int hasVoice() throws RemoteException;

    int GetTriggerWordNumber() throws RemoteException;

    String GetTriggerWordByID(int id) throws RemoteException;

    String[] GetTriggerWord() throws RemoteException;

    abstract class Stub extends Binder implements IVoiceRecognizeService {
        private static final String DESCRIPTOR = "com.zenlalio.voicerecognize.IVoiceRecognizeService";
        static final int TRANSACTION_initVoiceRecognize = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startVoiceRecognize = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_pauseVoiceRecognize = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_releaseVoiceRecognize = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_hasVoice = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_GetTriggerWordNumber = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_GetTriggerWordByID = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_GetTriggerWord = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceRecognizeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVoiceRecognizeService) {
                return (IVoiceRecognizeService) iin;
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
                case TRANSACTION_initVoiceRecognize: {
                    initVoiceRecognize(IVoiceRecognizeCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startVoiceRecognize: {
                    startVoiceRecognize();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseVoiceRecognize: {
                    pauseVoiceRecognize();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseVoiceRecognize: {
                    releaseVoiceRecognize();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hasVoice: {
                    int r = hasVoice();
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case TRANSACTION_GetTriggerWordNumber: {
                    int r = GetTriggerWordNumber();
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case TRANSACTION_GetTriggerWordByID: {
                    String r = GetTriggerWordByID(data.readInt());
                    reply.writeNoException();
                    reply.writeString(r);
                    return true;
                }
                case TRANSACTION_GetTriggerWord: {
                    String[] r = GetTriggerWord();
                    reply.writeNoException();
                    reply.writeStringArray(r);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IVoiceRecognizeService {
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
            public void initVoiceRecognize(IVoiceRecognizeCallback callback) throws RemoteException {
                call(TRANSACTION_initVoiceRecognize, d -> d.writeStrongInterface(callback), r -> null);
            }

            @Override
            public void startVoiceRecognize() throws RemoteException {
                call(TRANSACTION_startVoiceRecognize, d -> { }, r -> null);
            }

            @Override
            public void pauseVoiceRecognize() throws RemoteException {
                call(TRANSACTION_pauseVoiceRecognize, d -> { }, r -> null);
            }

            @Override
            public void releaseVoiceRecognize() throws RemoteException {
                call(TRANSACTION_releaseVoiceRecognize, d -> { }, r -> null);
            }

            @Override
            public int hasVoice() throws RemoteException {
                return call(TRANSACTION_hasVoice, d -> { }, r -> r.readInt());
            }

            @Override
            public int GetTriggerWordNumber() throws RemoteException {
                return call(TRANSACTION_GetTriggerWordNumber, d -> { }, r -> r.readInt());
            }

            @Override
            public String GetTriggerWordByID(int id) throws RemoteException {
                return call(TRANSACTION_GetTriggerWordByID, d -> d.writeInt(id), r -> r.readString());
            }

            @Override
            public String[] GetTriggerWord() throws RemoteException {
                return call(TRANSACTION_GetTriggerWord, d -> { }, r -> r.createStringArray());
            }
        }
    }
}
