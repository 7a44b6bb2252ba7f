/*
 * Keeps one ProviderListener per provider, GPS then network, each storing its latest fix in place
 * and a flag for whether that fix is valid. recordLocation switches between registering these
 * listeners with the system location service and removing them, which also voids their fixes and
 * hides the GPS indicator. enabledNetWorkProvider must come before recordLocation(true) to take
 * effect.
 */
package com.android.captureme;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;

import com.android.gallery3d.util.Log;

/**
 * Follows the device location while geotagging is on, from GPS and, once enabled, the network
 * provider; the latest fix of either is what a new picture gets.
 */
public class LocationManager {
    private static final String TAG = "LocationManager";
    /**
     * Minimum time between updates asked of each provider, in milliseconds: at most about one fix
     * per second.
     */
    private static final long UPDATE_INTERVAL = 1000;
    private static final float UPDATE_DISTANCE = 0F;

    /**
     * showGpsOnScreenIndicator(true) comes on each GPS fix received while recording;
     * hideGpsOnScreenIndicator comes whenever recording stops.
     */
    public interface Listener {
        public void showGpsOnScreenIndicator(boolean hasSignal);

        public void hideGpsOnScreenIndicator();
    }

    public interface OnsearchResultListener {
    }

    private final Context mContext;
    private final Listener mListener;
    private OnsearchResultListener mSearchResultListener;
    private android.location.LocationManager mLocationManager;
    /**
     * Gates both the answer of getCurrentLocation and the GPS indicator, so a fix arriving after
     * stopping is not shown.
     */
    private boolean mRecordLocation;
    private boolean mUseNetwork;
    /**
     * Array order is the preference order of getCurrentLocation: a valid GPS fix wins over a
     * network one.
     */
    private final ProviderListener[] mProviderListeners = new ProviderListener[] {
            new ProviderListener(android.location.LocationManager.GPS_PROVIDER),
            new ProviderListener(android.location.LocationManager.NETWORK_PROVIDER)
    };

    public LocationManager(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Lets the network provider feed the location too, from the next start of recording.
     */
    public void enabledNetWorkProvider() {
        mUseNetwork = true;
    }

    public void setOnsearchResultListener(OnsearchResultListener listener) {
        mSearchResultListener = listener;
    }

    /**
     * The latest fix, GPS first; null while not recording or without a fix.
     */
    public Location getCurrentLocation() {
        if (!mRecordLocation) {
            return null;
        }
        for (ProviderListener listener : mProviderListeners) {
            if (listener.mValid) {
                // This is the listener's own Location object, which later fixes overwrite in
                // place.
                return listener.mLastLocation;
            }
        }
        Log.d(TAG, "No location received yet.");
        return null;
    }

    public void recordLocation(boolean recordLocation) {
        // Repeating the current value does nothing, so the listeners are never registered twice.
        if (mRecordLocation != recordLocation) {
            mRecordLocation = recordLocation;
            if (recordLocation) {
                startReceivingLocationUpdates();
            } else {
                stopReceivingLocationUpdates();
            }
        }
    }

    private void startReceivingLocationUpdates() {
        if (mLocationManager == null) {
            mLocationManager = (android.location.LocationManager)
                    mContext.getSystemService(Context.LOCATION_SERVICE);
        }
        for (ProviderListener listener : mProviderListeners) {
            if (listener.isNetwork() && !mUseNetwork) {
                continue;
            }
            // Each provider is requested separately, so a missing permission or an absent provider
            // only skips that one and the other still registers.
            try {
                mLocationManager.requestLocationUpdates(listener.mProvider, UPDATE_INTERVAL,
                        UPDATE_DISTANCE, listener);
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "cannot use the provider " + listener.mProvider, e);
            }
        }
    }

    private void stopReceivingLocationUpdates() {
        if (mLocationManager != null) {
            for (ProviderListener listener : mProviderListeners) {
                mLocationManager.removeUpdates(listener);
                // Clearing validity keeps a fix from before the stop from being returned after a
                // restart until a new one arrives.
                listener.mValid = false;
            }
        }
        if (mListener != null) {
            mListener.hideGpsOnScreenIndicator();
        }
    }

    private class ProviderListener implements LocationListener {
        private final String mProvider;
        private final Location mLastLocation;
        private boolean mValid = false;

        ProviderListener(String provider) {
            mProvider = provider;
            // One Location per provider exists from the start and is filled by set, so it is never
            // null; mValid says whether it holds a real fix.
            mLastLocation = new Location(provider);
        }

        boolean isNetwork() {
            return android.location.LocationManager.NETWORK_PROVIDER.equals(mProvider);
        }

        @Override
        public void onLocationChanged(Location newLocation) {
            // A fix at 0,0 is what some providers report before they have one.
            if (newLocation.getLatitude() == 0.0 && newLocation.getLongitude() == 0.0) {
                return;
            }
            // Only GPS fixes light the indicator, and only while recording.
            if (mListener != null && mRecordLocation && !isNetwork()) {
                mListener.showGpsOnScreenIndicator(true);
            }
            mLastLocation.set(newLocation);
            mValid = true;
        }

        @Override
        public void onProviderDisabled(String provider) {
            mValid = false;
        }
    }
}
