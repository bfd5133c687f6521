/*
 * Keeps one cached Handler for each of four named background HandlerThreads, plus a Handler for
 * the thread that calls init. Callers post work to these shared threads instead of starting their
 * own. Each getter creates and starts its thread only on the first call and returns the stored
 * Handler after that. getMainHandler only returns what init stored, so it is null until init has
 * run.
 */
package com.zendanex.adsdk.agent;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandlers {

    /**
     * Set only by init. The no-argument Handler constructor binds to the calling thread's Looper,
     * so init must run on a thread that already has one, such as the UI thread.
     */
    private static Handler mainHandler = null;
    private static Handler backHandler = null;
    private static Handler dataHandler = null;
    private static Handler normalHandler = null;
    private static Handler keywordHandler = null;

    public static Handler getDataHandler() {
        if (dataHandler != null) {
            return dataHandler;
        }
        // The thread must be started before getLooper, which blocks until the new thread has
        // prepared its Looper.
        HandlerThread t = new HandlerThread("ADAgentData");
        t.start();
        dataHandler = new Handler(t.getLooper());
        return dataHandler;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getBackHandler() {
        if (backHandler != null) {
            return backHandler;
        }

        HandlerThread t = new HandlerThread("ADAgentBack");
        t.start();
        backHandler = new Handler(t.getLooper());
        // The handler is installed after start and its body is empty, so an exception escaping a
        // posted task is not reported anywhere.
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {

            }
        });
        return backHandler;
    }

    public static Handler getNormalHandler() {
        if (normalHandler != null) {
            return normalHandler;
        }

        HandlerThread t = new HandlerThread("ADAgentNormal");
        // The thread gets the lowest priority before it starts, so the scheduler favours other
        // threads over work posted here.
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
        normalHandler = new Handler(t.getLooper());
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {

            }
        });
        return normalHandler;
    }

    public static Handler getKeywordHandler() {
        if (keywordHandler != null) {
            return keywordHandler;
        }
        HandlerThread t = new HandlerThread("AdAgentKeyword");
        // The thread gets the highest priority, the opposite of the normal thread.
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
        keywordHandler = new Handler(t.getLooper());
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {

            }
        });
        return keywordHandler;
    }

    /**
     * Creates all four background threads at once, so later getter calls return the cached
     * handlers without starting threads.
     */
    public static void init() {
        mainHandler = new Handler();
        BackgroundHandlers.getBackHandler();
        BackgroundHandlers.getDataHandler();
        BackgroundHandlers.getNormalHandler();
        BackgroundHandlers.getKeywordHandler();
    }
}
