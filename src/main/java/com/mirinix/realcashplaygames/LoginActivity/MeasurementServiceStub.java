/*
 * Casts the binder directly, so a binder of another type throws ClassCastException.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.os.IBinder;

public final class MeasurementServiceStub {
    public static MeasurementService asInterface(IBinder binder) {
        return (MeasurementService) binder;
    }
}
