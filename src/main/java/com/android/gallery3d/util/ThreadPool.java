/*
 * Runs jobs on four daemon threads. submit wraps each job in a Worker, which is at once the
 * Runnable, the returned Future and the JobContext the job polls. cancel only sets a flag: a job
 * that has not started is skipped, and a running job must check isCancelled itself. When run ends,
 * the result is published under the worker's lock, waiters in get wake up, and then the listener
 * runs.
 */
package com.android.gallery3d.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs jobs on a small fixed set of worker threads. The listener, if any, is called on the worker
 * thread once the job has finished, been cancelled or failed; a failed job yields null.
 */
public class ThreadPool {
    private static final String TAG = "ThreadPool";
    /**
     * Jobs beyond the fourth wait in the executor's unbounded queue.
     */
    private static final int DEFAULT_POOL_SIZE = 4;

    public interface Job<T> {
        public T run(JobContext jc);
    }

    public interface JobContext {
        boolean isCancelled();
    }

    private final Executor mExecutor;

    public ThreadPool() {
        mExecutor = Executors.newFixedThreadPool(DEFAULT_POOL_SIZE, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "thread-pool");
                // Daemon threads do not keep the process alive when it exits.
                t.setDaemon(true);
                return t;
            }
        });
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        Worker<T> w = new Worker<T>(job, listener);
        mExecutor.execute(w);
        return w;
    }

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null);
    }

    private static class Worker<T> implements Runnable, Future<T>, JobContext {
        private final Job<T> mJob;
        private final FutureListener<T> mListener;
        /**
         * The field is volatile because cancel is called from other threads while the job reads it
         * without the lock.
         */
        private volatile boolean mIsCancelled;
        private boolean mIsDone;
        private T mResult;

        Worker(Job<T> job, FutureListener<T> listener) {
            mJob = job;
            mListener = listener;
        }

        @Override
        public void run() {
            T result = null;
            if (!mIsCancelled) {
                try {
                    result = mJob.run(this);
                } catch (Throwable ex) {
                    Log.w(TAG, "Exception in running a job", ex);
                }
            }
            // The result and the done flag are set together under the lock, so get never sees the
            // job done without its result.
            synchronized (this) {
                mResult = result;
                mIsDone = true;
                notifyAll();
            }
            // The listener runs after the done flag is set, so a call to get from the listener
            // returns at once.
            if (mListener != null) mListener.onFutureDone(this);
        }

        @Override
        public void cancel() {
            mIsCancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return mIsCancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return mIsDone;
        }

        @Override
        public synchronized T get() {
            while (!mIsDone) {
                try {
                    // Interrupts are logged and the wait resumes, so get returns only once the job
                    // has ended.
                    wait();
                } catch (InterruptedException ex) {
                    Log.w(TAG, "ignore exception", ex);
                }
            }
            return mResult;
        }

        @Override
        public void waitDone() {
            get();
        }
    }
}
