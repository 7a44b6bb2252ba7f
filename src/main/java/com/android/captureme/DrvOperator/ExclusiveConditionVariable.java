/*
 * Lets one thread wait for a one-shot signal sent by another, with one signal object per key in a
 * shared map. A waiting thread first calls closeExclusive, which registers a fresh unset object
 * under its thread hash code. Another thread passes that key to openExclusive to set the flag and
 * wake the waiter, and blockExclusive waits for it with or without a timeout. The map lock guards
 * reads of the flag, and the object's own monitor guards wait and notify.
 */
package com.android.captureme.DrvOperator;

import android.util.Log;

import java.util.HashMap;

public class ExclusiveConditionVariable {
        private final String TAG = "ExclusiveConditionVariable";

        /**
         * Keyed by the Thread.hashCode of the thread that called closeExclusive; entries are
         * removed only by a timed wait that ends with the flag set.
         */
        private volatile HashMap<Long, syncObject> TLSMap = new HashMap<Long, syncObject>();;

        public ExclusiveConditionVariable() {

        }

        /**
         * TLS must be the key a waiter registered; an unknown key or an object already set does
         * nothing.
         */
        public void openExclusive(long TLS) {
            syncObject object = null;
            long threadObject = TLS;
            {
                synchronized(TLSMap) {
                    object = TLSMap.get(threadObject);
                }
                if (object != null) {
                    synchronized(object){
                        boolean old;
                        synchronized(TLSMap) {  //guarantee getCondition() is right
                            old = object.getCondition();
                        }
                        if (!old) {
                            // notify runs before the flag is set, but the waiter cannot resume
                            // until this monitor is released, and by then the flag is true.
                            object.notify();
                            object.validateCondition();
                            Log.i(TAG, "open for single " + object + "in thread " + threadObject + " with value " + object.getCondition());
                        }
                    }
                }
            }
        }

        public void closeExclusive() {
            // Replaces any earlier entry for this thread, so a signal set before this call is
            // lost.
            long threadObject = Thread.currentThread().hashCode();
            syncObject value = new syncObject();
            synchronized(TLSMap) {
                TLSMap.put(threadObject, value);
            }
            Log.i(TAG, "close single " + TLSMap.get(threadObject) + " in thread " + threadObject);

        }


        public void blockExclusive() {
            long threadObject = Thread.currentThread().hashCode();
            Log.i(TAG, "block for single " + TLSMap.get(threadObject) + " in thread " + threadObject);
            // Needs a prior closeExclusive on this thread; otherwise the lookup gives null and
            // there is nothing to lock on.
            synchronized (TLSMap.get(threadObject)) {
                boolean old;
                synchronized(TLSMap) {
                    old = TLSMap.get(threadObject).getCondition();
                }
                // Waits with no time limit; interrupts are swallowed and the loop keeps waiting
                // until openExclusive sets the flag.
                while(!old) {
                    try {
                        TLSMap.get(threadObject).wait();
                        old = TLSMap.get(threadObject).getCondition();
                    } catch (InterruptedException ie) {
                    }
                }
            }
        }


        public boolean blockExclusive(long timeout, long Tsl) {
            boolean ret = false;

            // A zero timeout waits without limit on the calling thread's own entry, ignoring Tsl,
            // and reports true.
            if (timeout != 0) {
                long threadObject = Tsl;

                // A key with no entry returns false at once.
                if (TLSMap.get(threadObject) != null) {
                    Log.i(TAG, "block for single " + TLSMap.get(threadObject) + " in thread " + threadObject);
                    synchronized(TLSMap.get(threadObject)) {
                        long now = System.currentTimeMillis();
                        long end = now + timeout;
                        boolean old;
                        synchronized(TLSMap){
                            old = TLSMap.get(threadObject).getCondition();
                        }
                        // The clock is re-read after each wake, so early wakes only wait out the
                        // rest; with timeout 500, a signal at 200 ms returns true, and no signal
                        // returns false after about 500 ms.
                        while (!old && now < end) {
                            try {
                                TLSMap.get(threadObject).wait(end - now);
                            } catch (InterruptedException ie) {
                            }
                            now = System.currentTimeMillis();
                            old = TLSMap.get(threadObject).getCondition();
                        }
                        Log.i(TAG, "leave block for single " + TLSMap.get(threadObject) + " in thread " + threadObject);
                        ret = TLSMap.get(threadObject).getCondition();
                    }
                    // Only a signalled entry is removed; after a timeout the entry stays in the
                    // map.
                    if (ret) {
                        synchronized(TLSMap) {
                            TLSMap.remove(threadObject);
                        }
                    }
                }
            } else {
                blockExclusive();
                ret = true;
            }
            return ret;
        }

        public class syncObject {
            /**
             * Starts false and is never cleared, so each object signals once.
             */
            private volatile boolean condition;
            public syncObject() {
                condition = false;
            }
            public boolean getCondition() {
                return condition;
            }
            public void validateCondition() {
                condition = true;
            }
        }
    }
