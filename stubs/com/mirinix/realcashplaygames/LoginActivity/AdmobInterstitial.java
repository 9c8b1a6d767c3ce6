// Stand-in for an AdMob interstitial (an ad service, not rebuilt here), under the name the app
// imports: it takes its unit id and reports itself loaded through the main looper.
package com.mirinix.realcashplaygames.LoginActivity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdmobInterstitial {
    public final Context context;
    public String adUnitId;
    public boolean loaded;

    public AdmobInterstitial(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }
}
