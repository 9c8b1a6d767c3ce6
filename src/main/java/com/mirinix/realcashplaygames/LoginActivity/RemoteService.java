/*
 * Remote endpoint that takes one string payload and may fail with RemoteException.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.os.RemoteException;

public interface RemoteService {
    void deliverPayload(String payload) throws RemoteException;
}
