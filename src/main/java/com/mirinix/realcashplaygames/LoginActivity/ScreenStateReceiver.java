/*
 * Keeps owner.userPresent in step with the device: true once the user is present after unlocking,
 * false when the screen turns off.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public final ScreenStateTracker owner;

    public ScreenStateReceiver(ScreenStateTracker owner, ScreenStateAccess callback) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action leaves userPresent unchanged, so the screen turning on alone does not
        // set it true.
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            owner.userPresent = true;
        } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            owner.userPresent = false;
        }
    }
}
