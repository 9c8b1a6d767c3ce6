/*
 * Shows the user's refer code from AppPrefs.sharedPreferences and offers two ways to pass it on.
 * Tapping the code copies it to the clipboard, and the share button sends a text message with the
 * code and a store link through the system share chooser. An interstitial is requested on create,
 * on each share tap and on back, and the listener shows it whenever a load completes. A single
 * banner fills banner_container; back opens MainActivity, and onDestroy destroys both ads.
 */
package com.valnoren.tnoapp;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

public class ReferCodeActivity extends AppCompatActivity {
    public Button shareButton;
    public TextView referCodeText;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialListener;
    /**
     * As on the profile screen, listener logs carry ShyriActivity's simple name.
     */
    public final String logTag = ShyriActivity.class.getSimpleName();


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always continues to a fresh MainActivity instead of only closing this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
        AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(),interstitialListener,interstitialAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_code);
        //Hide the notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Get the ref code from shared preferences..
        new AppPrefs(this);
        // Read once here; the share handler below captures this local, so a code stored later is
        // not seen until the screen is created again.
        String referCode = AppPrefs.sharedPreferences.getString("refercode", "edocr");

        interstitialAd= new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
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
                AdHelper.logAdError( adError,
                        AdHelper.buildLogMessage("Interstitial ad failed to load: "), logTag);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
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
        // The listener must be assigned before this line, because the config built here takes it.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());


        //banner ad initialization
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);
        // Request an ad
        bannerAd.loadAd();

        //set the refer code to the main ui.
        referCodeText = findViewById(R.id.referCodetextview);
        // The copy handler reads the code back from this TextView rather than from the local, so
        // copy and share start from the same stored value.
        referCodeText.setText(referCode);

        //Refer share button ...
        shareButton =findViewById(R.id.referCodeShareButton);

        //Setting onclicks to the copy text and buttons
        referCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Replaces whatever was on the clipboard with the code text; the toast is the only
                // feedback.
                clipboard.setText(referCodeText.getText());
                Toast.makeText(ReferCodeActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap issues a new interstitial request before the chooser opens, and the
                // listener shows the ad once that load finishes.
                AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(),interstitialListener,interstitialAd);
                try {
                    Intent httpIntent1 = new Intent(Intent.ACTION_SEND);
                    httpIntent1.setType("text/plain");
                    httpIntent1.putExtra(Intent.EXTRA_SUBJECT, "My application ");
                    // With a stored code ABC123, the body reads "...Referal Code : ABC123"
                    // followed by the store link on its own line.
                    String getCode="You can Earn More Cash By This app\n Use Below Refer Code and get More Coins.\n\n Referal Code : "+referCode+" \n\n";
                    String shareMessage= getCode+"https://play.google.com/store/apps/details?id=com.valnoren.tnoapp\n\n";
                    httpIntent1.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // createChooser has the system list the targets on every tap instead of
                    // reusing a default app; any exception while building or starting it is
                    // swallowed, so a failed share shows nothing.
                    startActivity(Intent.createChooser(httpIntent1, "choose one"));
                } catch (Exception e) {
                }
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
