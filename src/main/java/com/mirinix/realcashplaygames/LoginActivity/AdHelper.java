/*
 * Static one-line helpers for the ad and request code: loading an interstitial with its listener,
 * logging an ad error, joining a URL and adding a form part to a PostRequest's map. StringBuilders
 * passed in are appended to, not copied, so their earlier content stays in front.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Map;

public class AdHelper {

    public static void loadInterstitial(InterstitialAd.LoadAdConfigBuilder config,
                                        InterstitialAdListener listener, InterstitialAd interstitialAd) {
        // The listener goes onto the config before build, so the built load config carries it into
        // loadAd.
        interstitialAd.loadAd(config.withAdListener(listener).build());
    }

    public static void logAdError(AdError adError, StringBuilder message, String tag) {
        Log.e(tag, message.append(adError.getErrorMessage()).toString());
    }

    public static StringBuilder buildLogMessage(String start) {
        return new StringBuilder(start);
    }

    public static String buildUrl(StringBuilder builder, String baseUrl, String path) {
        return builder.append(baseUrl).append(path).toString();
    }

    /**
     * A second put with the same name replaces the earlier part.
     */
    public static void putParam(String type, String value, Map<String, PostRequest.ContentType> parts, String name) {
        parts.put(name, new PostRequest.ContentType(type, value));
    }
}
