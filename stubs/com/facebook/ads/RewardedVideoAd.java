// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a rewarded
// video reports loaded, then completed and closed when its dialog is closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends ShownAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(context);
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded(this);
    }

    @Override
    void onShown() {
        listener.onLoggingImpression(this);
    }

    @Override
    void onClosed() {
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
