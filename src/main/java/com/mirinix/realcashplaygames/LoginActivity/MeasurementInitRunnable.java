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
    public final MeasurementClient service;
    public final Context context;
    public final Bundle extras;

    public MeasurementInitRunnable(MeasurementClient client, String appId, String origin, Context context, Bundle extras) {
        client.super(true);
        this.service = client;
        this.appId = appId;
        this.origin = origin;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void execute() {
        try {
            this.service.pendingEvents = new ArrayList<>();
            String selectedOrigin;
            String selectedAppId;
            String selectedTag;
            if (MeasurementClient.acceptsParams(this.appId, this.origin)) {
                selectedOrigin = this.origin;
                selectedAppId = this.appId;
                selectedTag = this.service.logTag;
            } else {
                selectedOrigin = null;
                selectedAppId = null;
                selectedTag = null;
            }

            MeasurementClient.inspectContext(this.context);
            boolean useMaxVersion = MeasurementClient.preferDynamite || selectedAppId != null;
            MeasurementClient client = this.service;
            Context moduleContext = this.context;
            MeasurementService measurementService = null;
            try {
                measurementService = MeasurementServiceStub.asInterface(DynamiteModule.load(moduleContext, useMaxVersion ? DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION : DynamiteModule.PREFER_LOCAL, "com.google.android.gms.measurement.dynamite").instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
            } catch (DynamiteModule.LoadingException e) {
                client.handleError(e, true, false);
            }
            client.remoteService = measurementService;

            if (this.service.remoteService == null) {
                Log.w(this.service.logTag, "Failed to connect to measurement client.");
                return;
            }

            int remoteReturns = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int localReturns = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int maxRet;
            boolean zFinal;
            if (useMaxVersion) {
                maxRet = Math.max(remoteReturns, localReturns);
                zFinal = localReturns < remoteReturns;
            } else {
                zFinal = remoteReturns > 0;
                if (remoteReturns > 0) {
                    maxRet = remoteReturns;
                } else {
                    maxRet = localReturns;
                }
            }

            MeasurementInitParams params = new MeasurementInitParams(16250L, maxRet, zFinal, selectedTag, selectedAppId, selectedOrigin, this.extras);
            this.service.remoteService.initialize(new WrappedObject<>(this.context), params, this.timestamp);


        } catch (RemoteException remoteException) {
            this.service.handleError(remoteException, true, false);
        }
    }
}
