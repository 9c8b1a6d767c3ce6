// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): a rewarded
// video reports loaded, then completed and closed when its dialog is closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends ShownAd {

    public static class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        RewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }

    RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(context);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        load();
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
