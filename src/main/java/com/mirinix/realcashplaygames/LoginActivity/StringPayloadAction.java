/*
 * Remote action that hands its fixed string to the service's deliverPayload; a RemoteException
 * from the service propagates to the caller.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.os.RemoteException;

public final class StringPayloadAction implements RemoteServiceAction {
    public final String payload;

    public StringPayloadAction(String payload) {
        this.payload = payload;
    }

    @Override
    public final void execute(RemoteService service) throws RemoteException {
        service.deliverPayload(payload);
    }
}
