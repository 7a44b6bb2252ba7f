/*
 * Stand-in for the vendor "secure spaces" system service interface
 * (android.os.securespaces.ISecureSpacesService), registered with ServiceManager as "lorvadex"; written
 * as the AIDL compiler would emit it. The service behind it is not part of the app.
 */
package android.os.securespaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ISecureSpacesService extends IInterface {
    List<String> getDeviceOwnerUserRestrictions() throws RemoteException;

    List<String> getUserRestrictions() throws RemoteException;

    abstract class Stub extends Binder implements ISecureSpacesService {
        private static final String DESCRIPTOR = "android.os.securespaces.ISecureSpacesService";
        static final int TRANSACTION_getDeviceOwnerUserRestrictions = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getUserRestrictions = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISecureSpacesService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISecureSpacesService) {
                return (ISecureSpacesService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getDeviceOwnerUserRestrictions:
                case TRANSACTION_getUserRestrictions: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> r = code == TRANSACTION_getUserRestrictions
                            ? getUserRestrictions() : getDeviceOwnerUserRestrictions();
                    reply.writeNoException();
                    reply.writeStringList(r);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISecureSpacesService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public List<String> getDeviceOwnerUserRestrictions() throws RemoteException {
                return call(TRANSACTION_getDeviceOwnerUserRestrictions);
            }

            @Override
            public List<String> getUserRestrictions() throws RemoteException {
                return call(TRANSACTION_getUserRestrictions);
            }

            private List<String> call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
