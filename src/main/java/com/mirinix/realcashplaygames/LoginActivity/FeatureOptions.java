/*
 * Three mutable on/off flags for tracking, ads and sharing, all false by default.
 */
package com.mirinix.realcashplaygames.LoginActivity;

public class FeatureOptions {
    public boolean trackingEnabled;
    public boolean adsEnabled;
    public boolean sharingEnabled;
}
