package com.bralerix.datacollect.agent.util;

import android.content.Context;

import com.bralerix.datacollect.service.AgentService;

/**
 * Default uncaught-exception handler: records the crash as an error, then hands it on to the
 * handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context = null;
    private Thread.UncaughtExceptionHandler previousHandler = null;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void setContext(Context context) {
        this.context = context;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            AgentService.recordError(context, throwable);
        } catch (Throwable e) {
            AgentUtils.logError("CrashHandler", e.getMessage());
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
