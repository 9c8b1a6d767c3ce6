/*
 * Shows a title and subtitle passed in by the calling screen, surrounded by three banners, an
 * interstitial and a rewarded video. The interstitial is loaded once in onCreate and shown as soon
 * as it loads. The rewarded video is loaded in onCreate and again on every resume, but it is only
 * shown from the back key. On back, ShyriActivity is started only when a rewarded video has
 * already loaded, and show is then called on that video.
 */
package com.valnoren.tnoapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;

public class prishayActivity extends AppCompatActivity {

    public String tag = "prishayActivity";

    public TextView titleText, subtitleText;

    public RewardedVideoAd rewardedVideoAd;
    public RewardedVideoAdListener rewardedVideoAdListener;

    public AdView bannerAd;
    public AdView bannerAd1;
    public AdView bannerAd2;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialAdListener;

    /**
     * Stays null until the back key finds a loaded video; because it is a field, once set it keeps
     * that value for later back presses.
     */
    public Intent nextIntent;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // isAdLoaded decides whether ShyriActivity is opened at all; without a loaded video, back
        // performs only the default handling.
        if (rewardedVideoAd.isAdLoaded()){
            nextIntent = new Intent(this, ShyriActivity.class);
        }
        if (nextIntent != null) {
            startActivity(nextIntent);
        }
        // The video loaded while the screen was open is the one shown; a load here would not be
        // ready in time.
        rewardedVideoAd.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prishay);

        titleText       =  findViewById(R.id.yh);
        subtitleText    =  findViewById(R.id.yhs);

        // Both extras come from the starting intent. A missing extra yields null, which a TextView
        // displays as empty text.
        final String title      = getIntent().getStringExtra("key1");
        final String subtitle   = getIntent().getStringExtra("key2");
        titleText.setText(title);
        subtitleText.setText(subtitle);

        // The rewarded video uses its own listener, which never calls show, unlike the
        // interstitial's.
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_REWARDED_VIDEO_PLACEMENT_ID");
        rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Rewarded video ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Kept for the back key, so it neither clashes with the interstitial nor follows
                // every resume.
                Log.d(tag, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdHelper.logAdError(adError, new StringBuilder("Rewarded video ad failed to load: "), tag);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d(tag, "Rewarded video ad closed!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(tag, "Rewarded video completed!");
            }
        };
        // onResume runs right after onCreate, so opening the screen issues this load and then
        // another one straight away.
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());

        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerAdPlaceholder = this.findViewById(R.id.banner_container);
        bannerAdPlaceholder.addView(this.bannerAd);
        this.bannerAd.loadAd();

        // Three banners of the same size, each in its own container and each destroyed in
        // onDestroy.
        bannerAd1 = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerAdPlaceholder1 = this.findViewById(R.id.banner_container1);
        bannerAdPlaceholder1.addView(this.bannerAd1);
        this.bannerAd1.loadAd();

        bannerAd2 = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerAdPlaceholder2 = this.findViewById(R.id.banner_container2);
        bannerAdPlaceholder2.addView(this.bannerAd2);
        this.bannerAd2.loadAd();

        this.interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        this.interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            // Shows the interstitial the moment it loads; it is loaded only once, in onCreate.
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdHelper.logAdError(adError, new StringBuilder("Interstitial ad failed to load: "), tag);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }
        };
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(this.interstitialAdListener).build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen so that the back key can find a loaded video.
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoAdListener).build());

    }

    @Override
    public void onDestroy() {
        // The ads hold this screen and their listeners; a load still pending is dropped.
        bannerAd.destroy();
        bannerAd1.destroy();
        bannerAd2.destroy();
        rewardedVideoAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
