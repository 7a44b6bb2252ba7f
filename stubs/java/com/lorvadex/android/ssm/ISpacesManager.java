/*
 * Stand-in for the vendor "spaces" service interface (com.lorvadex.android.ssm.ISpacesManager), written
 * as the AIDL compiler would emit it: a Stub that unmarshals calls in onTransact and a Proxy that
 * marshals them through the service's IBinder. The service behind it is not part of the app.
 */
package com.lorvadex.android.ssm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.UserHandle;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public interface ISpacesManager extends IInterface {
    void addSpaceRestriction(String restrictionKey, int space) throws RemoteException;

    boolean canMakeHiddenSpace() throws RemoteException;

    void clearSpaceRestriction(String restrictionKey, int space) throws RemoteException;

    UserHandle createSpace(String name, int flags) throws RemoteException;

    Bitmap createSpacesBitmap(Bitmap srcIconBitmap, int fontColor, boolean useUniblock) throws RemoteException;

    void deleteSpaceUserData(int space) throws RemoteException;

    int getNotificationCount(int space) throws RemoteException;

    long getNotificationUpdateTimer() throws RemoteException;

    List<SpacePackageInfo> getPackagesForSpace(boolean uninstalled, int space) throws RemoteException;

    SpaceInfo getSpace(int space) throws RemoteException;

    Bitmap getSpaceIcon(int space) throws RemoteException;

    List<String> getSpaceRestrictions(int space) throws RemoteException;

    String getSpaceUserString(int space) throws RemoteException;

    List<SpaceInfo> getSpaces() throws RemoteException;

    boolean hasSpaceRestriction(String restrictionKey, int space) throws RemoteException;

    boolean isPackageInstalledInSpace(String packageName, int space) throws RemoteException;

    boolean isSpaceRunning(int space) throws RemoteException;

    void provisionSpace(String provisionUrl, int space) throws RemoteException;

    boolean removeSpace(int space) throws RemoteException;

    void setNotificationUpdateTimer(long alarmNextTimer) throws RemoteException;

    void setPackageEnabledInSpace(String packageName, boolean enabled, int space) throws RemoteException;

    void setSpaceIcon(int space, Bitmap iconBitmap) throws RemoteException;

    SpaceInfo setSpaceName(int space, String name) throws RemoteException;

    void setSpaceStatus(int space, int messageType) throws RemoteException;

    void setSpaceUserString(int space, String userString) throws RemoteException;

    int startService(int space, Intent service) throws RemoteException;

    int startSpace(int space) throws RemoteException;

    boolean switchSpace(int space) throws RemoteException;

    abstract class Stub extends Binder implements ISpacesManager {
        private static final String DESCRIPTOR = "com.lorvadex.android.ssm.ISpacesManager";
        static final int TRANSACTION_addSpaceRestriction = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_canMakeHiddenSpace = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_clearSpaceRestriction = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_createSpace = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_createSpacesBitmap = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_deleteSpaceUserData = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getNotificationCount = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getNotificationUpdateTimer = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getPackagesForSpace = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getSpace = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getSpaceIcon = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getSpaceRestrictions = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getSpaceUserString = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getSpaces = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_hasSpaceRestriction = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_isPackageInstalledInSpace = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_isSpaceRunning = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_provisionSpace = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_removeSpace = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setNotificationUpdateTimer = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setPackageEnabledInSpace = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setSpaceIcon = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setSpaceName = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_setSpaceStatus = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_setSpaceUserString = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_startService = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_startSpace = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_switchSpace = IBinder.FIRST_CALL_TRANSACTION + 27;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISpacesManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISpacesManager) {
                return (ISpacesManager) iin;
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
                case TRANSACTION_addSpaceRestriction: {
                    addSpaceRestriction(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_canMakeHiddenSpace: {
                    boolean r = canMakeHiddenSpace();
                    reply.writeNoException();
                    reply.writeBoolean(r);
                    return true;
                }
                case TRANSACTION_clearSpaceRestriction: {
                    clearSpaceRestriction(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createSpace: {
                    UserHandle r = createSpace(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeTypedObject(r, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_createSpacesBitmap: {
                    Bitmap r = createSpacesBitmap(data.readTypedObject(Bitmap.CREATOR), data.readInt(), data.readBoolean());
                    reply.writeNoException();
                    reply.writeTypedObject(r, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_deleteSpaceUserData: {
                    deleteSpaceUserData(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNotificationCount: {
                    int r = getNotificationCount(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case TRANSACTION_getNotificationUpdateTimer: {
                    long r = getNotificationUpdateTimer();
                    reply.writeNoException();
                    reply.writeLong(r);
                    return true;
                }
                case TRANSACTION_getPackagesForSpace: {
                    List<SpacePackageInfo> r = getPackagesForSpace(data.readBoolean(), data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(r);
                    return true;
                }
                case TRANSACTION_getSpace: {
                    SpaceInfo r = getSpace(data.readInt());
                    reply.writeNoException();
                    reply.writeTypedObject(r, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getSpaceIcon: {
                    Bitmap r = getSpaceIcon(data.readInt());
                    reply.writeNoException();
                    reply.writeTypedObject(r, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getSpaceRestrictions: {
                    List<String> r = getSpaceRestrictions(data.readInt());
                    reply.writeNoException();
                    reply.writeStringList(r);
                    return true;
                }
                case TRANSACTION_getSpaceUserString: {
                    String r = getSpaceUserString(data.readInt());
                    reply.writeNoException();
                    reply.writeString(r);
                    return true;
                }
                case TRANSACTION_getSpaces: {
                    List<SpaceInfo> r = getSpaces();
                    reply.writeNoException();
                    reply.writeTypedList(r);
                    return true;
                }
                case TRANSACTION_hasSpaceRestriction: {
                    boolean r = hasSpaceRestriction(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(r);
                    return true;
                }
                case TRANSACTION_isPackageInstalledInSpace: {
                    boolean r = isPackageInstalledInSpace(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(r);
                    return true;
                }
                case TRANSACTION_isSpaceRunning: {
                    boolean r = isSpaceRunning(data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(r);
                    return true;
                }
                case TRANSACTION_provisionSpace: {
                    provisionSpace(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeSpace: {
                    boolean r = removeSpace(data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(r);
                    return true;
                }
                case TRANSACTION_setNotificationUpdateTimer: {
                    setNotificationUpdateTimer(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPackageEnabledInSpace: {
                    setPackageEnabledInSpace(data.readString(), data.readBoolean(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpaceIcon: {
                    setSpaceIcon(data.readInt(), data.readTypedObject(Bitmap.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpaceName: {
                    SpaceInfo r = setSpaceName(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeTypedObject(r, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setSpaceStatus: {
                    setSpaceStatus(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpaceUserString: {
                    setSpaceUserString(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startService: {
                    int r = startService(data.readInt(), data.readTypedObject(Intent.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case TRANSACTION_startSpace: {
                    int r = startSpace(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case TRANSACTION_switchSpace: {
                    boolean r = switchSpace(data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(r);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISpacesManager {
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
            public void addSpaceRestriction(String restrictionKey, int space) throws RemoteException {
                call(TRANSACTION_addSpaceRestriction, d -> { d.writeString(restrictionKey); d.writeInt(space); },
                        r -> null);
            }

            @Override
            public boolean canMakeHiddenSpace() throws RemoteException {
                return call(TRANSACTION_canMakeHiddenSpace, d -> { }, r -> r.readBoolean());
            }

            @Override
            public void clearSpaceRestriction(String restrictionKey, int space) throws RemoteException {
                call(TRANSACTION_clearSpaceRestriction, d -> { d.writeString(restrictionKey); d.writeInt(space); },
                        r -> null);
            }

            @Override
            public UserHandle createSpace(String name, int flags) throws RemoteException {
                return call(TRANSACTION_createSpace, d -> { d.writeString(name); d.writeInt(flags); },
                        r -> r.readTypedObject(UserHandle.CREATOR));
            }

            @Override
            public Bitmap createSpacesBitmap(Bitmap srcIconBitmap, int fontColor, boolean useUniblock) throws RemoteException {
                return call(TRANSACTION_createSpacesBitmap, d -> { d.writeTypedObject(srcIconBitmap, 0); d.writeInt(fontColor); d.writeBoolean(useUniblock); },
                        r -> r.readTypedObject(Bitmap.CREATOR));
            }

            @Override
            public void deleteSpaceUserData(int space) throws RemoteException {
                call(TRANSACTION_deleteSpaceUserData, d -> d.writeInt(space), r -> null);
            }

            @Override
            public int getNotificationCount(int space) throws RemoteException {
                return call(TRANSACTION_getNotificationCount, d -> d.writeInt(space), r -> r.readInt());
            }

            @Override
            public long getNotificationUpdateTimer() throws RemoteException {
                return call(TRANSACTION_getNotificationUpdateTimer, d -> { }, r -> r.readLong());
            }

            @Override
            public List<SpacePackageInfo> getPackagesForSpace(boolean uninstalled, int space) throws RemoteException {
                return call(TRANSACTION_getPackagesForSpace, d -> { d.writeBoolean(uninstalled); d.writeInt(space); },
                        r -> r.createTypedArrayList(SpacePackageInfo.CREATOR));
            }

            @Override
            public SpaceInfo getSpace(int space) throws RemoteException {
                return call(TRANSACTION_getSpace, d -> d.writeInt(space),
                        r -> r.readTypedObject(SpaceInfo.CREATOR));
            }

            @Override
            public Bitmap getSpaceIcon(int space) throws RemoteException {
                return call(TRANSACTION_getSpaceIcon, d -> d.writeInt(space),
                        r -> r.readTypedObject(Bitmap.CREATOR));
            }

            @Override
            public List<String> getSpaceRestrictions(int space) throws RemoteException {
                return call(TRANSACTION_getSpaceRestrictions, d -> d.writeInt(space),
                        r -> r.createStringArrayList());
            }

            @Override
            public String getSpaceUserString(int space) throws RemoteException {
                return call(TRANSACTION_getSpaceUserString, d -> d.writeInt(space), r -> r.readString());
            }

            @Override
            public List<SpaceInfo> getSpaces() throws RemoteException {
                return call(TRANSACTION_getSpaces, d -> { }, r -> r.createTypedArrayList(SpaceInfo.CREATOR));
            }

            @Override
            public boolean hasSpaceRestriction(String restrictionKey, int space) throws RemoteException {
                return call(TRANSACTION_hasSpaceRestriction, d -> { d.writeString(restrictionKey); d.writeInt(space); },
                        r -> r.readBoolean());
            }

            @Override
            public boolean isPackageInstalledInSpace(String packageName, int space) throws RemoteException {
                return call(TRANSACTION_isPackageInstalledInSpace, d -> { d.writeString(packageName); d.writeInt(space); },
                        r -> r.readBoolean());
            }

            @Override
            public boolean isSpaceRunning(int space) throws RemoteException {
                return call(TRANSACTION_isSpaceRunning, d -> d.writeInt(space), r -> r.readBoolean());
            }

            @Override
            public void provisionSpace(String provisionUrl, int space) throws RemoteException {
                call(TRANSACTION_provisionSpace, d -> { d.writeString(provisionUrl); d.writeInt(space); },
                        r -> null);
            }

            @Override
            public boolean removeSpace(int space) throws RemoteException {
                return call(TRANSACTION_removeSpace, d -> d.writeInt(space), r -> r.readBoolean());
            }

            @Override
            public void setNotificationUpdateTimer(long alarmNextTimer) throws RemoteException {
                call(TRANSACTION_setNotificationUpdateTimer, d -> d.writeLong(alarmNextTimer), r -> null);
            }

            @Override
            public void setPackageEnabledInSpace(String packageName, boolean enabled, int space) throws RemoteException {
                call(TRANSACTION_setPackageEnabledInSpace, d -> { d.writeString(packageName); d.writeBoolean(enabled); d.writeInt(space); },
                        r -> null);
            }

            @Override
            public void setSpaceIcon(int space, Bitmap iconBitmap) throws RemoteException {
                call(TRANSACTION_setSpaceIcon, d -> { d.writeInt(space); d.writeTypedObject(iconBitmap, 0); },
                        r -> null);
            }

            @Override
            public SpaceInfo setSpaceName(int space, String name) throws RemoteException {
                return call(TRANSACTION_setSpaceName, d -> { d.writeInt(space); d.writeString(name); },
                        r -> r.readTypedObject(SpaceInfo.CREATOR));
            }

            @Override
            public void setSpaceStatus(int space, int messageType) throws RemoteException {
                call(TRANSACTION_setSpaceStatus, d -> { d.writeInt(space); d.writeInt(messageType); },
                        r -> null);
            }

            @Override
            public void setSpaceUserString(int space, String userString) throws RemoteException {
                call(TRANSACTION_setSpaceUserString, d -> { d.writeInt(space); d.writeString(userString); },
                        r -> null);
            }

            @Override
            public int startService(int space, Intent service) throws RemoteException {
                return call(TRANSACTION_startService, d -> { d.writeInt(space); d.writeTypedObject(service, 0); },
                        r -> r.readInt());
            }

            @Override
            public int startSpace(int space) throws RemoteException {
                return call(TRANSACTION_startSpace, d -> d.writeInt(space), r -> r.readInt());
            }

            @Override
            public boolean switchSpace(int space) throws RemoteException {
                return call(TRANSACTION_switchSpace, d -> d.writeInt(space), r -> r.readBoolean());
            }
        }
    }
}
