// Stand-in for the OneSignal push SDK (a push service, not rebuilt here), under the name the app
// imports: it holds the members MainActivity's push block sets and reads. init only keeps the ids;
// no push is registered.
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
    }

    public interface NotificationReceivedHandler {
    }

    public static class Builder {
        public Context mContext;
        public boolean mDisplayOptionCarryOver;
        public OSInFocusDisplayOption mDisplayOption = OSInFocusDisplayOption.InAppAlert;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;
        public NotificationOpenedHandler mNotificationOpenedHandler;
        public NotificationReceivedHandler mNotificationReceivedHandler;

        public Builder(Context context) {
            mContext = context;
        }
    }

    public static Builder mInitBuilder = new Builder(null);
    public static String projectNumber;
    public static String appId;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /**
     * This stub ignores the context and both handlers, so no notification ever reaches them,
     * unlike the OneSignal SDK, which keeps the handlers to call back.
     */
    public static void init(Context context, String projectNumber, String appId,
                            NotificationOpenedHandler openedHandler, NotificationReceivedHandler receivedHandler) {
        OneSignal.projectNumber = projectNumber;
        OneSignal.appId = appId;
    }
}
