/*
 * Abstract base for a measurement client that keeps a log tag, a list of events waiting to be sent
 * and the remote MeasurementService.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.Context;

import java.util.List;

public abstract class MeasurementClient {
    public static boolean preferDynamite;

    public String logTag;
    public List<Object> pendingEvents;
    public MeasurementService remoteService;

    /**
     * True whenever both are non-null, so empty strings pass.
     */
    public static boolean acceptsParams(String appId, String origin) {
        return appId != null && origin != null;
    }

    public static void inspectContext(Context context) {
    }

    public abstract void handleError(Exception error, boolean fatal, boolean log);

    /**
     * Inner and not static, so each Task needs an enclosing MeasurementClient.
     */
    public abstract class Task {
        public long timestamp;

        public Task(boolean flag) {
        }

        public abstract void execute();
    }
}
