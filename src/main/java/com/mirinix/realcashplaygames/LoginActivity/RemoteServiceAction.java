/*
 * One call against a RemoteService, passed around as a value; remote failures propagate to the
 * caller.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.os.RemoteException;

public interface RemoteServiceAction {
    void execute(RemoteService service) throws RemoteException;
}
