/*
 * Posts runnables to the main thread after a delay. Each call makes a new main-looper Handler, and
 * none is kept.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class AppExecutor {
    private static final AppExecutor instance = new AppExecutor();

    public static AppExecutor getInstance() {
        return instance;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
