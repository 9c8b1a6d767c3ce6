/*
 * Shows a help screen with an Audience Network banner and an interstitial that is displayed as
 * soon as it finishes loading. Both ways out, the back key and the back image, open MainActivity,
 * finish this screen and then ask AdHelper to load the interstitial again with the same listener.
 * Both ads are released in onDestroy.
 */
package com.valnoren.tnoapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;

public class HowtouseActivity extends AppCompatActivity {
  public ImageView backButton;
  public AdView bannerAd;
  public InterstitialAd interstitialAd;
  public InterstitialAdListener adListener;
  /**
   * The log tag is taken from ShyriActivity's class name, so this screen's ad logs appear under
   * that name.
   */
  public final String TAG = ShyriActivity.class.getSimpleName();
  @Override
  public void onBackPressed() {

    // The default handling already finishes the activity; MainActivity is started explicitly so
    // back always lands there rather than on whatever screen was beneath.
    super.onBackPressed();
    startActivity(new Intent(HowtouseActivity.this,MainActivity.class));
    finish();
    AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), adListener, interstitialAd);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_howtouse);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // The banner is attached to the container before loadAd, so the loaded creative has a place to
    // render.
    bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

    // Find the Ad Container
    LinearLayout adContainer = findViewById(R.id.banner_container);

    // Add the ad view to your activity layout
    adContainer.addView(bannerAd);

    // Request an ad
    bannerAd.loadAd();
    interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Kept in a field so the reload calls in both back paths can pass the same listener again.
        adListener =
            new InterstitialAdListener() {
              @Override
              public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
              }

              @Override
              public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
              }

              @Override
              public void onError(Ad ad, AdError adError) {
                Log.e(TAG, AdHelper.buildLogMessage("Interstitial ad failed to load: ").append(adError.getErrorMessage()).toString());
              }

              @Override
              public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Showing from the load callback means every successful load, including the
                // reloads started when leaving, puts the ad on screen right away.
                interstitialAd.show();
              }

              @Override
              public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
              }

              @Override
              public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
              }
            };

    // The first load starts here; a failure only reaches the log through onError, and the screen
    // stays usable without the ad.
    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());

    backButton=findViewById(R.id.back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(HowtouseActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
        AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), adListener, interstitialAd);
      }
    });
  }

  @Override
  public void onDestroy() {
    // The ads hold this screen and their listeners; a load still pending is dropped.
    bannerAd.destroy();
    interstitialAd.destroy();
    super.onDestroy();
  }
}
