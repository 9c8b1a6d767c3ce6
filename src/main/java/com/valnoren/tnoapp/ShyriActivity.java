package com.valnoren.tnoapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

/**
 * Four text options that open prishayActivity, alongside five banners, a rewarded video and an
 * interstitial.
 */
public class ShyriActivity extends AppCompatActivity implements InterstitialAd.InterstitialShowAdConfig {
    public TextView option1Text,option2Text, option3Text,option4Text;
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Each banner is attached to its own container and loaded in onCreate.
     */
    public AdView bannerAd,banner1,banner2,banner4,banner5;
    public final String logTag = ShyriActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shyri);



        option1Text = findViewById(R.id.r1);
        option2Text = findViewById(R.id.r2);
        option3Text = findViewById(R.id.r3);
        option4Text = findViewById(R.id.r4);
        // The texts are read once here, so later changes to the views are not passed on with the
        // intents.
        final  String option1Value = option1Text.getText().toString();
        final  String option2Value = option2Text.getText().toString();

        option1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Option 1 has no ad gate and passes its text under "key1".
                Intent intent = new Intent(ShyriActivity.this, prishayActivity.class);
                intent.putExtra("key1",String.valueOf(option1Value));
                startActivity(intent);
            }

        });
        option2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Options 2 to 4 do nothing until an interstitial is loaded. Then they open the
                // next screen, show the ad over it and request the next one. Only option 2 passes
                // its text, under "key2".
                if (interstitialAd.isAdLoaded()) {
                    Intent intent2 = new Intent(ShyriActivity.this,prishayActivity.class);
                    intent2.putExtra("key2",String.valueOf(option2Value));

                    startActivity(intent2);
                    interstitialAd.show();
                    AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
                        }
            }
        });

        option3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isAdLoaded()){
                // Same ad gate as option 2, with no extra.
                Intent intent3 = new Intent(ShyriActivity.this, prishayActivity.class);
                startActivity(intent3);
                    interstitialAd.show();
                    AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
            }}
        });

        option4Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitialAd.isAdLoaded()){
                // Same ad gate as option 2, with no extra.
                Intent intent4 = new Intent(ShyriActivity.this, prishayActivity.class);
                startActivity(intent4);
                    interstitialAd.show();
                    AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
            }}
        });

// TODO: This is an ad placement id for example. Replace with your own placement id.
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Add the ad to the UI
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        // Request to load an ad . After that the ad will be shown automatically.
        bannerAd.loadAd();
        // TODO: This is an ad placement id for example. Replace with your own placement id.
        banner1 = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Add the ad to the UI
        LinearLayout adContainer1 = findViewById(R.id.banner_container1);
        adContainer1.addView(banner1);

        // Request to load an ad . After that the ad will be shown automatically.
        banner1.loadAd();

        // TODO: This is an ad placement id for example. Replace with your own placement id.
        banner2 = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Add the ad to the UI
        LinearLayout adContainer2 = findViewById(R.id.banner_container2);
        adContainer2.addView(banner2);

        // Request to load an ad . After that the ad will be shown automatically.
        banner2.loadAd();

        // TODO: This is an ad placement id for example. Replace with your own placement id.
        banner4 = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Add the ad to the UI
        LinearLayout adContainer4 = findViewById(R.id.banner_container4);
        adContainer4.addView(banner4);

        // Request to load an ad . After that the ad will be shown automatically.
        banner4.loadAd();

        // Initialize the Rewarded Video Ad.
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_REWARDED_PLACEMENT_ID");

        // Create listeners for the Ad Load.
        rewardedVideoListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AdHelper.logAdError(error, AdHelper.buildLogMessage("Rewarded video ad failed to load: "), logTag);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Kept until onResume shows it, so a load alone puts nothing on screen.
                Log.d(logTag, "Rewarded video ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad was clicked.
                Log.d(logTag, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(logTag, "Rewarded video completed!");
            }


            @Override
            public void onRewardedVideoClosed() {
                Log.d(logTag, "Rewarded video ad closed!");
            }
        };

        // Load the Rewarded Video Ad
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoListener).build());


        // TODO: This is an ad placement id for example. Replace with your own placement id.
        banner5 = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Add the ad to the UI
        LinearLayout adContainer5 = findViewById(R.id.banner_container5);
        adContainer5.addView(banner5);

        // Request to load an ad . After that the ad will be shown automatically.
        banner5.loadAd();

        // Initialize the interstitial ad

        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        interstitialListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                AdHelper.logAdError(adError, AdHelper.buildLogMessage("Interstitial ad failed to load: "), logTag);
            }

            // A loaded interstitial is kept for options 2 to 4 and onResume, which show it.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };
        // Load the interstitial ad
        AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);




    }

    public RewardedVideoAdListener rewardedVideoListener;
    public InterstitialAdListener interstitialListener;

    /**
     * Each time the screen resumes, a ready rewarded video is shown, otherwise a ready
     * interstitial. With neither ready, both are requested for the next visit, so the resume that
     * closing an ad causes shows no other.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        }

        else if(interstitialAd.isAdLoaded()){

            interstitialAd.show();


        }
        else {
            rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoListener).build());
            AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
        }
    }

    @Override
    public void onDestroy() {
        // The ads hold this screen and their listeners; a load still pending is dropped.
        bannerAd.destroy();
        banner1.destroy();
        banner2.destroy();
        banner4.destroy();
        banner5.destroy();
        rewardedVideoAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
