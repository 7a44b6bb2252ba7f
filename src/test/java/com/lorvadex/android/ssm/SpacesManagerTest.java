/*
 * SpacesManager is tested against a spaces service reached through a shadowed
 * ActivityManagerNative. The shadow's getDefault returns a dynamic proxy that answers only
 * bindService: with sService set, it connects the caller to that binder and returns 1. remote()
 * wraps a TestSpacesService in a bare Binder that forwards onTransact to the stub's transact. The
 * bare Binder never attaches an interface, so the client cannot take the local shortcut, and each
 * call is marshalled through Parcels. TestSpacesService keeps spaces in an insertion-ordered map.
 * sService is static, so tearDown clears it after each test.
 */
package com.lorvadex.android.ssm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.UserInfo;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.UserHandle;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SpacesManager binds through the activity manager; the shadow below plays the activity manager and
 * hands over a binder that reaches a test spaces service only through transact, as from another
 * process, so every call and SpaceInfo crosses a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpacesManagerTest.ShadowBindingActivityManager.class)
public class SpacesManagerTest {

    @After
    public void tearDown() {
        // Without this reset, the no-service test would still bind to the previous test's service,
        // because the field is static.
        ShadowBindingActivityManager.sService = null;
    }

    @Test
    public void spacesAreCreatedAndReadBackThroughTheService() {
        ShadowBindingActivityManager.sService = remote(new TestSpacesService());
        // Binding happens through the shadowed activity manager, which hands over the wrapped
        // service set just above.
        SpacesManager manager = new SpacesManager(RuntimeEnvironment.getApplication());

        // The two flag bits are combined, and both isSpace() and isManagedSpace() must read back
        // true. As the first space, it gets id 10 from the service's counter.
        UserHandle work = manager.createSpace("Work", SpaceInfo.SS_FLAG_SPACE | SpaceInfo.SS_FLAG_MANAGED_SPACE);
        manager.addSpaceRestriction("no_camera", work);

        // This SpaceInfo was written to a reply Parcel and read back. Matching id, name, flags and
        // restriction therefore show each field survives the round trip, including a restriction
        // added after creation.
        SpaceInfo info = manager.getSpace(work);
        assertEquals(work.getIdentifier(), info.id);
        assertEquals("Work", info.name);
        assertTrue(info.isSpace());
        assertTrue(info.isManagedSpace());
        assertTrue(info.hasRestriction("no_camera"));
        assertFalse(info.hasRestriction("no_sms"));
        assertTrue(manager.hasSpaceRestriction("no_camera", work));
        assertEquals(1, manager.getSpaces().size());

        // true comes from the map actually removing an entry. Afterwards, the list is empty and
        // the lookup gives null.
        assertTrue(manager.removeSpace(work));
        assertTrue(manager.getSpaces().isEmpty());
        assertNull(manager.getSpace(work));
    }

    @Test
    public void withoutTheServiceQueriesFailSafe() {
        // sService is null here, so bindService returns 0 and never calls connected.
        SpacesManager manager = new SpacesManager(RuntimeEnvironment.getApplication());
        UserHandle space = new UserHandle(10);

        assertNull(manager.getSpace(space));
        assertNull(manager.getSpaces());
        assertFalse(manager.switchSpace(space));
        // With no service, each query falls back to a failure value: null, false or -1.
        assertEquals(-1, manager.startSpace(space));
        // hasSpaceRestriction must throw rather than return false, because false would read the
        // same as a restriction that is simply not set.
        try {
            manager.hasSpaceRestriction("no_camera", space);
            fail("an unreachable service must not read as restriction not set");
        } catch (RuntimeException expected) {
        }
    }

    /**
     * The outer Binder only forwards raw transactions to the stub's transact, which dispatches to
     * its onTransact. The client therefore sees a remote binder and always goes through the
     * Parcel-based proxy.
     */
    private static IBinder remote(final ISpacesManager.Stub service) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }

    /** The activity manager: binds a spaces intent to sService, or finds no service when it is null. */
    @Implements(ActivityManagerNative.class)
    public static class ShadowBindingActivityManager {
        /**
         * Read by every bindService call; null means no service can be found.
         */
        static IBinder sService;

        @Implementation
        protected static IActivityManager getDefault() {
            // Any call other than bindService throws UnsupportedOperationException naming the
            // method, so an unexpected use of the activity manager surfaces at once.
            return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                    new Class<?>[] {IActivityManager.class}, (proxy, method, args) -> {
                        if (!method.getName().equals("bindService")) {
                            throw new UnsupportedOperationException(method.getName());
                        }
                        if (sService == null) {
                            return 0;
                        }
                        // In this bindService signature, args[2] is the service Intent and args[4]
                        // the caller's connection. The component name is built from the intent's
                        // package and "SpacesService".
                        Intent service = (Intent) args[2];
                        ((IServiceConnection) args[4]).connected(
                                new ComponentName(service.getPackage(), "SpacesService"), sService, false);
                        // A non-zero result tells the caller that the bind was accepted; 0 above
                        // means it was not.
                        return 1;
                    });
        }
    }

    private static class TestSpacesService extends ISpacesManager.Stub {
        /**
         * Insertion order makes getSpaces list spaces in the order they were created.
         */
        private final LinkedHashMap<Integer, SpaceInfo> mSpaces = new LinkedHashMap<Integer, SpaceInfo>();
        /**
         * Each createSpace takes the next id, starting at 10. Removed ids are not reused.
         */
        private int mNextId = 10;

        @Override
        public UserHandle createSpace(String name, int flags) {
            SpaceInfo info = new SpaceInfo(new UserInfo(mNextId++, name, flags));
            mSpaces.put(info.id, info);
            return info.getUserHandle();
        }

        @Override
        public SpaceInfo getSpace(int space) {
            return mSpaces.get(space);
        }

        @Override
        public List<SpaceInfo> getSpaces() {
            return new ArrayList<SpaceInfo>(mSpaces.values());
        }

        @Override
        public boolean removeSpace(int space) {
            return mSpaces.remove(space) != null;
        }

        @Override
        public void addSpaceRestriction(String restrictionKey, int space) {
            // These restriction methods require an existing space. An unknown id gives null from
            // the map, and the call then fails with a NullPointerException inside the service.
            mSpaces.get(space).restrictions.add(restrictionKey);
        }

        @Override
        public boolean hasSpaceRestriction(String restrictionKey, int space) {
            return mSpaces.get(space).restrictions.contains(restrictionKey);
        }

        @Override
        public List<String> getSpaceRestrictions(int space) {
            return mSpaces.get(space).restrictions;
        }

        @Override
        public void clearSpaceRestriction(String restrictionKey, int space) {
            mSpaces.get(space).restrictions.remove(restrictionKey);
        }

        /**
         * Fixed answers. Only isSpaceRunning looks at state: it is true for any id still in the
         * map.
         */
        @Override public boolean canMakeHiddenSpace() { return false; }
        @Override public Bitmap createSpacesBitmap(Bitmap src, int fontColor, boolean useUniblock) { return src; }
        @Override public void deleteSpaceUserData(int space) { }
        @Override public int getNotificationCount(int space) { return 0; }
        @Override public long getNotificationUpdateTimer() { return 0; }
        @Override public List<SpacePackageInfo> getPackagesForSpace(boolean uninstalled, int space) { return null; }
        @Override public Bitmap getSpaceIcon(int space) { return null; }
        @Override public String getSpaceUserString(int space) { return null; }
        @Override public boolean isPackageInstalledInSpace(String packageName, int space) { return false; }
        @Override public boolean isSpaceRunning(int space) { return mSpaces.containsKey(space); }
        @Override public void provisionSpace(String provisionUrl, int space) { }
        @Override public void setNotificationUpdateTimer(long alarmNextTimer) { }
        @Override public void setPackageEnabledInSpace(String packageName, boolean enabled, int space) { }
        @Override public void setSpaceIcon(int space, Bitmap iconBitmap) { }
        @Override public SpaceInfo setSpaceName(int space, String name) { return null; }
        @Override public void setSpaceStatus(int space, int messageType) { }
        @Override public void setSpaceUserString(int space, String userString) { }
        @Override public int startService(int space, Intent service) { return 0; }
        @Override public int startSpace(int space) { return 0; }
        @Override public boolean switchSpace(int space) { return false; }
    }
}
