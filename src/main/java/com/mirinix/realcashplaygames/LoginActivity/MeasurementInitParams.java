/*
 * Immutable set of the values handed to MeasurementService.initialize: versions, whether the
 * module is remote, log tag, app id, origin and extras.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.os.Bundle;

public final class MeasurementInitParams {
    public final long clientVersion;
    public final int moduleVersion;
    public final boolean remoteModule;
    public final String logTag;
    public final String appId;
    public final String origin;
    public final Bundle extras;

    public MeasurementInitParams(long clientVersion, int moduleVersion, boolean remoteModule,
                                 String logTag, String appId, String origin, Bundle extras) {
        this.clientVersion = clientVersion;
        this.moduleVersion = moduleVersion;
        this.remoteModule = remoteModule;
        this.logTag = logTag;
        this.appId = appId;
        this.origin = origin;
        // The Bundle is kept by reference, so later changes to it show through here.
        this.extras = extras;
    }
}
