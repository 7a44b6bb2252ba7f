package com.lorvadex.android.ssm;

import android.app.ActivityManagerNative;
import android.app.ActivityThread;
import android.app.IServiceConnection;
import android.app.LoadedApk;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This class manages access to the LorvaDex Manager Service. This service
 * allows applications to create, remove, run and otherwise manipulate Spaces
 * on a device. It is also used to query information about the active Spaces.
 */
public class SpacesManager {
    private static final String TAG = SpacesManager.class.getSimpleName();

    /**
     * Set only while a single call is in progress. bindSpacesManager creates it and unBind clears
     * it, so it is null between calls. Every method that touches it holds the instance lock,
     * because a second concurrent call would overwrite the field and leave the first binding
     * without an unbind.
     */
    private SpacesManagerConnection mConnection = null;
    private Context mContext = null;

    /**
     * One bind thread is shared by every instance in the process. Connection callbacks are
     * dispatched on it, not on the main looper, so a caller blocked in waitConnectEvent, even on
     * the main thread, does not stop onServiceConnected from running.
     */
    private static HandlerThread sServiceHandlerThread;
    private static Handler sServiceHandler;

    static {
        sServiceHandlerThread = new HandlerThread("BindServiceThread");
        sServiceHandlerThread.start();
        sServiceHandler = new Handler(sServiceHandlerThread.getLooper());
    }

    /**
     * Space operation was successful.
     *
     */
    public static final int SPACE_OP_SUCCESS = 0;

    /**
     * Space operation failed.
     *
     */
    public static final int SPACE_OP_FAILURE_UNKNOWN = -100;

    /**
     * Space operation encountered a space that is not currently managed by SSM.
     *
     */
    public static final int SPACE_OP_UNKNOWN_SPACE = -1;

    /**
     * Space operation was passed the Owner or ALL pseudo space.
     *
     */
    public static final int SPACE_OP_NON_SPACE = -101;

    /**
     * Space operation was passed the pseudo space CURRENT.
     *
     */
    public static final int SPACE_OP_SPACE_CURRENT = -2;

    /**
     * Space operation was passed an illegal space.
     *
     */
    public static final int SPACE_OP_ILLEGAL_SPACE = -102;

    /**
     * Hidden so every instance has a context, which binding and unbinding both need.
     */
    private SpacesManager() {}

    /**
     * Creates a new instance of the SpacesManager.
     *
     * @param context A context for obtaining resources.
     * @throws NullPointerException if the context is null
     */
    public SpacesManager(Context context) {
        if (context == null) {
            throw new NullPointerException("context can not be null for spaces manager.");
        }
        mContext = context;
    }

    /**
     * Returns the SpaceInfo for the given space.
     *
     * @return The SpaceInfo for the space, or null on error.
     */
    public SpaceInfo getSpace(UserHandle space) {
        // Every service call in this class follows this pattern: bind, make one call, unbind in
        // finally. A failed bind or an interrupted wait surfaces as RemoteException, and this
        // method then returns null. A null space throws NullPointerException only after binding,
        // and finally still unbinds.
        synchronized (this) {
            Log.d(TAG, "getSpace - returning space: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.getSpace(space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "getSpace - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            // Reached only after a RemoteException.
            return null;
        }
    }

    /**
     * Returns the Space icon as a Bitmap image for a given Space.
     */
    public Bitmap getSpaceIcon(UserHandle space) {
        synchronized (this) {
            Log.d(TAG, "getSpaceIcon - returning space icon for: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.getSpaceIcon(space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "getSpaceIcon - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            return null;
        }
    }

    /**
     * Sets the Space icon for a given Space.
     */
    public void setSpaceIcon(UserHandle space, Bitmap iconBitmap)  {
        synchronized (this) {
            Log.d(TAG, "setSpaceIcon - setting space icon for: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                // As with the other void calls, a failure is only logged and the caller gets no
                // indication of it.
                proxyService.setSpaceIcon(space.getIdentifier(), iconBitmap);
            } catch (RemoteException ex) {
                Log.e(TAG, "setSpaceIcon - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }
        }
    }

    /**
     * Sets the status code for the given space.
     */
    public void setSpaceStatus(UserHandle space, int messageType) {
        synchronized (this) {
            Log.d(TAG, "setSpaceStatusMessage - setting message for " + space + " to " + messageType);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                proxyService.setSpaceStatus(space.getIdentifier(), messageType);
            } catch (RemoteException ex) {
                Log.e(TAG, "setSpaceStatusMessage - error communicating with SpacesManagerService");
            } finally {
                unBind();
            }
        }
    }; // end of setSpaceStatus

    /**
     * Asks the service to build a Spaces bitmap from the source image,
     * color and uniblock flag.
     */
    public Bitmap createSpacesBitmap(Bitmap srcIconBitmap, int fontColor, boolean useUniblock) {
        synchronized (this) {
            Log.d(TAG, "createSpacesBitmap");

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.createSpacesBitmap(srcIconBitmap, fontColor, useUniblock);
            } catch (RemoteException ex) {
                Log.e(TAG, "setSpaceIcon - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            return null;
        }
    }

    /**
     * Returns a list of SpaceInfo(s) for all spaces registered with the system.
     *
     * @return list of SpaceInfo(s)
     */
    public List<SpaceInfo> getSpaces() {
        synchronized (this) {
            Log.d(TAG, "getSpaces - getting list of spaces");

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.getSpaces();
            } catch (RemoteException ex) {
                Log.e(TAG, "getSpaces - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            return null;
        }
    };

	/**
     * Sets Space name for a given Space.
	 * Returns SpaceInfo for a given Space object.
     *
     */

    public SpaceInfo setSpaceName(UserHandle space, String name)  {
        synchronized (this) {
            Log.d(TAG, "setSpaceName - seting name for space: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.setSpaceName(space.getIdentifier(), name);
            } catch (RemoteException ex) {
                Log.e(TAG, "setSpaceName - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            return null;
        }
    }

    /** @hide
     * Returns the version string of the Space Server, if available.
     */
    public static String getSsVersion(){
        // The read-only build property wins. The persistent property is read only when the first
        // is unset or empty. Returns an empty string, not null, when neither is set.
        String version = SystemProperties.get("ro.ss.version", "");
        if(TextUtils.isEmpty(version)) {
            version = SystemProperties.get("persist.sys.ss_version", "");
        }
        return version;
    }

    /**
     * Create a new Space with the given name and flags.
     *
     * @param name the name of the Space to create.
     * @param flags flags that identify the Space.
     *
     * @return the {@link UserHandle} for the newly created Space.
     */
    public UserHandle createSpace(String name, int flags) {
        synchronized (this) {
            Log.d(TAG, "createSpace - creating space: " + name + " with flags: " + flags);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                // Returns null on error, so callers must check before using the handle.
                return proxyService.createSpace(name, flags);
            } catch (RemoteException ex) {
                Log.e(TAG, "createSpace - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            return null;
        }
    }

    /**
     * Switch to a different Space.
     *
     * @param space the {@link UserHandle} of the Space to switch to.
     *
     *
     * @return true if the space was switched, false if an error occurred.
     *
     * @see SpacesManager#removeSpace(android.os.UserHandle)
     */
    public boolean switchSpace(UserHandle space) {
        synchronized (this) {
            Log.d(TAG, "switchSpace - switching to space: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.switchSpace(space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "switchSpace - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            // Callers cannot tell a communication failure from the service declining the switch.
            return false;
        }
    }

    /**
     * @hide
     * Remove a Space from the system.
     *
     * @param space the {@link UserHandle} of the Space to remove.
     */
    public boolean removeSpace(UserHandle space) {
        synchronized (this) {
            Log.d(TAG, "removeSpace - removing space: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.removeSpace(space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "removeSpace - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            return false;
        }
    }

    /**
     * Checks whether the given space is running.
     *
     * @param space the {@link UserHandle} of the space to check.
     * @return true if the space is running, false otherwise or on error.
     */
    public boolean isSpaceRunning(UserHandle space) {
        synchronized (this) {
            Log.d(TAG, "isSpaceRunning - checking run state for space: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.isSpaceRunning(space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "isSpaceRunning - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }
            return false;
        }
    }

    /**
     * Starts a service in the specified Space.
     *
     * @param service the intent that describes the service to start.
     * @param space the {@link UserHandle} of the space where the service will be started.
     * @return the result code from the service, or -1 on communication error.
     */
    public int startService(Intent service, UserHandle space) {
        synchronized(this) {
            Log.d(TAG, "startService - starting service with user: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                // The service takes the user id first, which is the reverse of this method's
                // parameter order.
                return proxyService.startService(space.getIdentifier(), service);
            } catch (RemoteException ex) {
                Log.e(TAG, "startService - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            // Returned when the service could not be reached or the call failed in transit.
            return -1;
        }
    }

    /**
     * Starts a Space.
     * @param space the {@link UserHandle} of the Space.
     */
    public int startSpace(UserHandle space){
        synchronized (this) {
            Log.d(TAG, "startSpace - starting space with user: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.startSpace(space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "startSpace - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            // Same error value as startService.
            return -1;
        }
    }

    /**
     * Check if a package is installed in the specified Space
     *
     * @param packageName the package to check for,
     * @param space the {@link UserHandle} of the space to check for the package.
     * @return true if the package is installed in the Space, false otherwise.
     */
    public boolean isPackageInstalledInSpace(String packageName, UserHandle space){
        synchronized (this) {
            Log.d(TAG, "isPackageInstalledInSpace - getting install status for app: " + packageName +
                    " for space with user: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.isPackageInstalledInSpace(packageName, space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "isPackageInstalledInSpace - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            return false;
        }
    }

    /**
     * Set the enabled setting for a package in a particular space.
     *
     * @param packageName package for which to set the enabled state.
     * @param enabled true or false enabled or disabled state to set
     * @param space the {@link UserHandle} of the space to use for this package.
     */
    public void setPackageEnabledInSpace(String packageName, boolean enabled, UserHandle space) {
        synchronized (this) {
            Log.d(TAG, "setPackageEnabledInSpace - enabling package : " +
                    packageName + " to + " + enabled + " for space with user: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                proxyService.setPackageEnabledInSpace(packageName, enabled, space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "isPackageInstalledInSpace - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }
        }
    }


    /**
     * Retrieves a List of installed applications for a given space, with a flag to
     * include uninstalled packages.
     *
     * @param uninstalled - whether uninstalled packages are included
     * @param space - the {@link UserHandle} of the space for which the packages will be returned.
     * @return - a List of SpacePackageInfo objects describing the package properties
     */
    public List<SpacePackageInfo> getPackagesForSpace(boolean uninstalled, UserHandle space) {
        synchronized(this) {
            Log.d(TAG, "getPackagesForSpace - getting packages for: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.getPackagesForSpace(uninstalled, space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "getPackagesForSpace - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            return null;
        }
    }

    /**
     * Adds a restriction to the given space.
     *
     * @param restrictionKey the restriction check to use for this restriction see *_DISALLOW_* in {@link android.os.UserManager}
     * @param space The space to add the restriction to.
     */

    public void addSpaceRestriction(String restrictionKey, UserHandle space) {
        synchronized(this) {
            Log.d(TAG, "addSpaceRestriction - adding " + restrictionKey + " restriction for space: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                proxyService.addSpaceRestriction(restrictionKey, space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "addSpaceRestriction - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }
        }
    }

    /**
     * Clear an existing restriction from the given space.
     *
     * @param restrictionKey the restriction check to use for this restriction see *_DISALLOW_* in {@link android.os.UserManager}
     * @param space The space to remove the restriction from.
     */

    public void clearSpaceRestriction(String restrictionKey, UserHandle space) {
        synchronized(this) {
            Log.d(TAG, String.format("clearSpaceRestriction - clearing %s restriction for space: %s", restrictionKey, space));

            try {
                ISpacesManager proxyService = bindSpacesManager();
                proxyService.clearSpaceRestriction(restrictionKey, space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "clearSpaceRestriction - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }
        }
    }

    /**
     * Check if a restriction is set on the given space.
     *
     * @param restrictionKey the restriction check to use for this restriction see *_DISALLOW_* in {@link android.os.UserManager}
     * @return true if the restriction is set.
     * @throws RuntimeException if the service could not be queried.
     */

    public boolean hasSpaceRestriction(String restrictionKey, UserHandle space) {
        synchronized(this) {
            Log.d(TAG, "hasSpaceRestriction - checking space restriction for space: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.hasSpaceRestriction(restrictionKey, space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "hasSpaceRestriction - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            // Unlike the other queries, a failure throws instead of returning false, so an
            // unreachable service is never read as "restriction not set". By the time this throws,
            // finally has already unbound.
            throw new RuntimeException("Cannot determine if space has restriction " + restrictionKey + " due to an error.");
        }
    }

    /**
     * Returns all of the {@link UserManager} restrictions that have been set on this space.
     *
     * @return a list of UserManager restriction constants in string form.
     *
     * @see UserManager
     */
    public List<String> getSpaceRestrictions(UserHandle space) {
        synchronized(this) {
            Log.d(TAG, "getSpaceRestrictions - getting all space restriction for space: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.getSpaceRestrictions(space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "getSpaceRestrictions - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            return null;
        }
    }

    /**
     * Check if installing an application from an unknown source is allowed on
     * this device. For this to be allowed, the secure setting must be enabled
     * and the user manager restriction must not be set.
     *
     * @return true if this application is allowed.
     */
    public boolean isUnknownAppsAllowed() {
        // Reads local state only and never binds, so the result reflects the user of the calling
        // process, not a chosen space.
        UserManager userManager = (UserManager) mContext.getSystemService(Context.USER_SERVICE);

        // If this user is restricted from using unknown sources, then reject.
        boolean userManagerDisallowUnknownSrc = userManager.getUserRestrictions()
                .getBoolean(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES, false);

        // If the secure setting is disabled, then reject.
        boolean secureSettingAllowUnknownSrc = (Settings.Secure.getInt(mContext.getContentResolver(),
                Settings.Secure.INSTALL_NON_MARKET_APPS, 0) > 0);

        // Both conditions must hold. An absent setting counts as 0, so the default is to disallow.
        return secureSettingAllowUnknownSrc && !userManagerDisallowUnknownSrc;
    }
    /**
     * This method gets the notification count for the given space
     *
     * @return int notification count
     */
    public int getNotificationCount(UserHandle space) {
        synchronized(this) {
            Log.d(TAG, "getNotificationCount - getting notification count for: " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.getNotificationCount(space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "getNotificationCount - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            // -1 marks an error, not a count.
            return -1;
        }
    }

    /**
     * This method set notification update interval period
     *
     */
    public void setNotificationUpdateTimer(long alarmNextTimer) {
        synchronized(this) {
            Log.d(TAG, "setNotificationUpdateTimer - " + alarmNextTimer);
            try {
                ISpacesManager proxyService = bindSpacesManager();
                proxyService.setNotificationUpdateTimer(alarmNextTimer);
            } catch (RemoteException ex) {
                Log.e(TAG, "setNotificationUpdateTimer - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }
        }
    }

    /**
     * This method gets notification update interval period
     *
     * @return - notification update time-out period
     */
    public long getNotificationUpdateTimer() {
        synchronized(this) {
            Log.d(TAG, "getNotificationUpdateTimer");
            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.getNotificationUpdateTimer();
            } catch (RemoteException ex) {
                Log.e(TAG, "getNotificationUpdateTimer - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            // -1 marks an error, not a period.
            return -1;
        }
    }

    /**
     * This method sets up provision for a given space
     *
     */
    public void provisionSpace(String provisionUrl, UserHandle space) {
        synchronized(this) {
            // Dereferences space before binding, so a null space throws without ever binding.
            Log.d(TAG, "provisionSpace: " + space.getIdentifier() + " with URI: " + provisionUrl);
            try {
                ISpacesManager proxyService = bindSpacesManager();
                proxyService.provisionSpace(provisionUrl, space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "provisionSpace - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }
        }
    }

    /**
     * Asks the service whether a hidden space can be created. Returns false when the service
     * cannot be reached.
     */
    public boolean canMakeHiddenSpace() {
        synchronized(this) {
            Log.d(TAG, "canMakeHiddenSpace()");
            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.canMakeHiddenSpace();
            } catch (RemoteException ex) {
                Log.e(TAG, "ssServerVerify - error communicating with SpacesManagerService", ex);
            } finally {
                unBind();
            }

            return false;
        }
    }

    /**
     * Does nothing when no connection is held, as after a failed bind. IllegalArgumentException
     * from the framework means the connection is not registered with this context. mConnection is
     * cleared in every case, so the next call always starts with a new connection.
     */
    private void unBind() {
        if (mConnection != null) {
            try {
                mContext.unbindService(mConnection);
                Log.d(TAG, "unbound from service");
            } catch (IllegalArgumentException ie) {
                /*
                 * We get this if the service was already unbound, ignore.
                 */
                Log.w(TAG, "unBind - can not unbind, already unbound.");
            } finally {
                mConnection = null;
            }
        }
    }

    /**
     * Binds afresh on every call and blocks until the service connects. The caller must hold the
     * instance lock and must call unBind afterwards, including when this throws.
     */
    private ISpacesManager bindSpacesManager() throws RemoteException {
        // bind to service if needed
        Log.d(TAG, "bindSpacesManager - attempting to bind to service");

        boolean isBound;
        Intent serviceIntent = new Intent(ISpacesManager.class.getName());
        // Setting the package limits the binding to that one service package. The action is the
        // interface's fully qualified name.
        serviceIntent.setPackage("com.lorvadex.android.ssm.service");
        // A new connection per call, so connect events from an earlier binding can never be taken
        // by this call.
        mConnection = new SpacesManagerConnection();

        isBound = bindServiceLocal(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        if (!isBound) {
            // Releases the dispatcher registered for this connection and clears the field, so the
            // finally block's unBind then does nothing.
            unBind();
            throw new RemoteException("Could not bind to SpacesManagerService");
        }

        // Blocks with no timeout until onServiceConnected runs on the bind thread. The instance
        // lock stays held while waiting.
        return mConnection.waitConnectEvent();
    }

    private class SpacesManagerConnection implements ServiceConnection {
        /**
         * Bounded at 5 so repeated connect events from reconnections cannot pile up without limit.
         * waitConnectEvent takes only the first one.
         */
        private BlockingQueue<ISpacesManager> mQueue = new LinkedBlockingQueue<ISpacesManager>(5);

        public SpacesManagerConnection() {}

        /**
         * Converts every failure, including interruption, into RemoteException, so the callers'
         * single catch handles it.
         */
        public ISpacesManager waitConnectEvent() throws RemoteException {
            try {
                return mQueue.take();
            } catch (Exception e) {
                String msg;

                if (e instanceof InterruptedException) {
                    msg = "waitConnection - interrupted.";
                } else {
                    msg = "waitConnection - encountered exception.";
                }

                Log.e(TAG, msg, e);
                throw new RemoteException(msg);
            }

        }
        public void onServiceConnected(ComponentName cls, IBinder service) {
            try {
                Log.d(TAG, "onServiceConnected - connected to service");
                // Only the bind thread adds to the queue, so after this check put cannot block.
                // Blocking here would stall callbacks for every instance. Events beyond five
                // unconsumed ones are dropped.
                if (mQueue.remainingCapacity() > 0) {
                    mQueue.put(ISpacesManager.Stub.asInterface(service));
                } else {
                    Log.w(TAG, "onServiceConnected - queue is full. Discarding service connect event");
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "onServiceConnected - failed to add connection to queue.", e);
            }
        }

        /**
         * Only logs. A connection serves a single call and is then discarded, so there is no
         * cached binder to drop.
         */
        public void onServiceDisconnected(ComponentName cls) {
            Log.d(TAG, "onServiceDisconnected - disconnected from service");
        }
    }

    /**
     * Binds to the service through the activity manager, dispatching connection
     * callbacks on the dedicated bind thread.
     */
    private boolean bindServiceLocal(Intent service, ServiceConnection conn, int flags) {
        // Binds as the user of this process, not the foreground user or a target space.
        UserHandle user = android.os.Process.myUserHandle();
        ActivityThread activityThread = ActivityThread.currentActivityThread();
        LoadedApk packageInfo = activityThread.getApplication().mLoadedApk;
        IServiceConnection sd;

        if (conn == null) {
            throw new IllegalArgumentException("connection is null");
        }

        // Registering the dispatcher with sServiceHandler is what moves the callbacks onto the
        // bind thread. It is keyed by mContext, which lets mContext.unbindService in unBind find
        // and release it.
        sd = packageInfo.getServiceDispatcher(conn, mContext, sServiceHandler, flags);
        // A null token means the binding is not tied to any activity's lifetime.
        IBinder activityToken = null;
        try {
            // Prepares the intent for being sent to another process before it is handed to the
            // activity manager.
            service.prepareToLeaveProcess(mContext);
            int res = ActivityManagerNative.getDefault().bindService(
                activityThread.getApplicationThread(), activityToken, service,
                service.resolveTypeIfNeeded(mContext.getContentResolver()),
                sd, flags, mContext.getOpPackageName(), user.getIdentifier());
            // A negative result becomes SecurityException. This exception is unchecked, so it
            // passes through the callers' RemoteException handlers, though their finally still
            // unbinds. Zero means no matching service was found and gives false.
            if (res < 0) {
                throw new SecurityException(
                        "Not allowed to bind to service " + service);
            }
            return res != 0;
        } catch (RemoteException e) {
            // A failure talking to the activity manager counts as not bound.
            return false;
        }
    }

    /**
     * Retrieves the maximum number of spaces that can be created
     * on the device.
     *
     * @return maximum possible number of supported spaces on the device
     */
    public static int getMaxSupportedSpaces() {
        // Taken straight from the platform's per-device user limit. No binding is done.
        return UserManager.getMaxSupportedUsers();
    }

    /**
     * This method sets user defined string that will be stored along with space information
     *
     * @param space The space to set the string at.
     * @param userString The string that will be stored with the space information.
     */
    public void setSpaceUserString(UserHandle space, String userString) {
        synchronized (this) {
            Log.d(TAG, "setSpaceUserString - setting user defined string for " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                proxyService.setSpaceUserString(space.getIdentifier(), userString);
            } catch (RemoteException ex) {
                Log.e(TAG, "setSpaceUserString - error communicating with SpacesManagerService");
            } finally {
                unBind();
            }
        }
    }

    /**
     * This method retrieves user defined string for a given space
     *
     * @return user defined string that was stored with setSpaceUserString
     */
    public String getSpaceUserString(UserHandle space) {
        synchronized(this) {
            Log.d(TAG, "getSpaceUserString - get user defined string for " + space);

            try {
                ISpacesManager proxyService = bindSpacesManager();
                return proxyService.getSpaceUserString(space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "getSpaceUserString - error communicating with SpacesManagerService");
            } finally {
                unBind();
            }

            return null;
        }
    }

    /**
     * This method deletes space user data for the given space
     */
    public void deleteSpaceUserData(UserHandle space) {
        synchronized(this) {
            Log.d(TAG, "deleteSpaceUserData - deleting space user data for user " + space);
            try {
                ISpacesManager proxyService = bindSpacesManager();
                proxyService.deleteSpaceUserData(space.getIdentifier());
            } catch (RemoteException ex) {
                Log.e(TAG, "deleteSpaceUserData - error communicating with SpacesManagerService");
            } finally {
                unBind();
            }
        }
    }
}
