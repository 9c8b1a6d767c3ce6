/*
 * Remote entry point that starts measurement from a wrapped context, MeasurementInitParams and a
 * timestamp.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.Context;
import android.os.RemoteException;

public interface MeasurementService {
    void initialize(WrappedObject<Context> context, MeasurementInitParams params, long timestamp) throws RemoteException;
}
