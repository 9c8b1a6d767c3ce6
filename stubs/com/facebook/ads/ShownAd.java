// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): the cycle of a
// full-screen ad. A load is reported through the main looper to the listener of that load; the ad
// is loaded from then until it is shown; showing puts up a plain dialog as the ad, and closing
// that dialog ends the ad. A destroyed ad drops its listener, so nothing more is reported.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public abstract class ShownAd<L> implements Ad {

    public class LoadAdConfig {
        final L listener;

        LoadAdConfig(L listener) {
            this.listener = listener;
        }
    }

    public class LoadAdConfigBuilder {
        L listener;

        public LoadAdConfigBuilder withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }

    final Context context;
    L listener;
    boolean loaded;

    ShownAd(Context context) {
        this.context = context;
    }

    abstract void onLoaded();

    abstract void onShown();

    abstract void onClosed();

    public LoadAdConfigBuilder buildLoadAdConfig() {
        return new LoadAdConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                loaded = true;
                onLoaded();
            }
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
        dialog.setOnDismissListener(closed -> {
            if (listener != null) {
                onClosed();
            }
        });
        dialog.show();
        onShown();
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
