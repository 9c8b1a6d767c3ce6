/*
 * Snapshots the tracking, ads and sharing flags from a FeatureOptions as primitive booleans, so
 * later changes to that options object never reach this copy.
 */
package com.mirinix.realcashplaygames.LoginActivity;

@InternalApi
public final class FeatureSettings {
    public final boolean trackingEnabled;
    public final boolean adsEnabled;
    public final boolean sharingEnabled;

    public FeatureSettings(FeatureOptions options) {
        this.trackingEnabled = options.trackingEnabled;
        this.adsEnabled = options.adsEnabled;
        this.sharingEnabled = options.sharingEnabled;
    }
}
