/*
 * Runs as a MeasurementClient task that loads the measurement dynamite module, stores its service
 * in client.remoteService and initializes it. App id, origin and log tag are passed on only when
 * MeasurementClient.acceptsParams approves them, and that choice also sets the loading policy and
 * version rule. Load failures and RemoteExceptions go to client.handleError; a missing service
 * only logs a warning.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;

public final class MeasurementInitRunnable extends MeasurementClient.Task {
    public final String appId;
    public final String origin;
    public final MeasurementClient client;
    public final Context context;
    public final Bundle extras;

    public MeasurementInitRunnable(MeasurementClient client, String appId, String origin, Context context, Bundle extras) {
        // Task is an inner class of MeasurementClient, so the qualified super call binds this task
        // to the given client.
        client.super(true);
        this.client = client;
        this.appId = appId;
        this.origin = origin;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void execute() {
        try {
            // The client's pending list starts empty on every run, even when the connection
            // attempt then fails.
            this.client.pendingEvents = new ArrayList<>();
            String selectedOrigin;
            String selectedAppId;
            String selectedTag;
            if (MeasurementClient.acceptsParams(this.appId, this.origin)) {
                selectedOrigin = this.origin;
                selectedAppId = this.appId;
                selectedTag = this.client.logTag;
            } else {
                selectedOrigin = null;
                selectedAppId = null;
                selectedTag = null;
            }

            MeasurementClient.inspectContext(this.context);
            // Accepted parameters or the client's preferDynamite flag select
            // PREFER_HIGHEST_OR_LOCAL_VERSION and the max-version rule below; otherwise
            // PREFER_LOCAL applies.
            boolean useMaxVersion = MeasurementClient.preferDynamite || selectedAppId != null;
            MeasurementService measurementService = null;
            try {
                measurementService = MeasurementServiceStub.asInterface(DynamiteModule.load(this.context, useMaxVersion ? DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION : DynamiteModule.PREFER_LOCAL, "com.google.android.gms.measurement.dynamite").instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
            } catch (DynamiteModule.LoadingException e) {
                this.client.handleError(e, true, false);
            }
            // After a LoadingException measurementService is still null and is stored anyway, so
            // remoteService is cleared and the check below returns.
            this.client.remoteService = measurementService;

            if (this.client.remoteService == null) {
                Log.w(this.client.logTag, "Failed to connect to measurement client.");
                return;
            }

            int remoteVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int localVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int moduleVersion;
            boolean remoteModule;
            // Example: remote 5 and local 3 give version 5 with remoteModule true; remote 4 and
            // local 4 give 4 with remoteModule false.
            if (useMaxVersion) {
                moduleVersion = Math.max(remoteVersion, localVersion);
                remoteModule = localVersion < remoteVersion;
            } else {
                // Here any positive remote version wins; remote 0 and local 3 give version 3 with
                // remoteModule false.
                remoteModule = remoteVersion > 0;
                if (remoteVersion > 0) {
                    moduleVersion = remoteVersion;
                } else {
                    moduleVersion = localVersion;
                }
            }

            MeasurementInitParams params = new MeasurementInitParams(16250L, moduleVersion, remoteModule, selectedTag, selectedAppId, selectedOrigin, this.extras);
            // The context is wrapped in WrappedObject and the task's own timestamp is forwarded
            // with the parameters.
            this.client.remoteService.initialize(new WrappedObject<>(this.context), params, this.timestamp);


        } catch (RemoteException remoteException) {
            this.client.handleError(remoteException, true, false);
        }
    }
}
