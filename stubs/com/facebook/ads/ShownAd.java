// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): the cycle of a
// full-screen ad. A load is reported through the main looper; the ad is loaded from then until it
// is shown; showing puts up a plain dialog as the ad, and closing that dialog ends the ad.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

abstract class ShownAd implements Ad {
    final Context context;
    boolean loaded;

    ShownAd(Context context) {
        this.context = context;
    }

    abstract void onLoaded();

    abstract void onShown();

    abstract void onClosed();

    final void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            onLoaded();
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        TextView content = new TextView(context);
        content.setText("Ad");
        content.setPadding(96, 96, 96, 96);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setOnDismissListener(closed -> onClosed());
        dialog.show();
        onShown();
        return true;
    }
}
