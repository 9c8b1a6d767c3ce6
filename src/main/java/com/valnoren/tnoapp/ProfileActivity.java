/*
 * Shows the signed-in user's profile: name, number and refer code from AppPrefs.sharedPreferences,
 * plus a coin figure from GiftCardDatabase and its rupee value, alongside two banner ads and an
 * interstitial from the Facebook ads SDK. onCreate sets up the views and ads, then starts a
 * background thread. That thread asks the UI thread to run refreshCoinDisplay once a second, for
 * as long as the coin text reads exactly "00". refreshCoinDisplay is the only method that writes
 * the coin and rupee texts. Back opens MainActivity and requests another interstitial, and
 * onDestroy interrupts the thread and destroys all three ads.
 */
package com.valnoren.tnoapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

public class ProfileActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate; coinText also serves as the poll thread's stop test, because the loop
     * reads its text back.
     */
    public TextView nameText,emailText,coinText,rupeesText,referCodeText;
    /**
     * Started at the end of onCreate and interrupted in onDestroy; the empty onResume never
     * restarts it.
     */
    public Thread coinPollThread;
    public AdView bottomBannerAd,topBannerAd;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialListener;
    /**
     * Log lines from the ad listeners are tagged with ShyriActivity's simple name, not this
     * class's.
     */
    public final String logTag = ShyriActivity.class.getSimpleName();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back opens a fresh MainActivity and ends this screen, rather than only popping it off
        // the stack.
        startActivity(new Intent(this,MainActivity.class));
        finish();
        // Reuses interstitialListener, whose onAdLoaded shows the ad as soon as the load
        // completes.
        AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(),interstitialListener,interstitialAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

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

        // The first interstitial request goes out during creation; the listener has to be assigned
        // before this line because the config takes it here.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());

        new AppPrefs(this);
        referCodeText =findViewById(R.id.refr);
        // A missing key shows the literal default rather than an empty view; the refer code screen
        // reads the same key with the same default.
        String referCode = AppPrefs.sharedPreferences.getString("refercode", "edocr");
        referCodeText.setText(referCode);

        //facebook integration
        topBannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(topBannerAd);
        // Request an ad
        topBannerAd.loadAd();

        //banner ad initialization
        bottomBannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer1 = findViewById(R.id.banner_container1);
        // Add the ad view to your activity layout
        adContainer1.addView(bottomBannerAd);
        // Request an ad
        bottomBannerAd.loadAd();


        GiftCardDatabase database = new GiftCardDatabase(this);
        nameText =findViewById(R.id.namef);
        emailText =findViewById(R.id.emailf);
        coinText =findViewById(R.id.coinf);
        rupeesText =findViewById(R.id.rupeesf);
        String name = AppPrefs.sharedPreferences.getString("username", "Name");
        String number = AppPrefs.sharedPreferences.getString("usernumber", "Number");
        nameText.setText(name);
        emailText.setText(number);

        // Waits on a background thread and sends each refresh back through runOnUiThread, because
        // TextViews may only be changed on the UI thread.
        coinPollThread = new Thread(){
            @Override
            public void run()
            {
                try
                {
                    //Keep polling while no coins are shown, stop once a count appears..
                    while("00".equals(coinText.getText().toString()))
                    {
                        // The interrupt() from onDestroy lands in this sleep, which throws
                        // InterruptedException; the empty catch below then lets run return.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                refreshCoinDisplay();
                            }
                        });
                    }
                }
                catch(InterruptedException e)
                {
                }

            }
        };
        // The thread starts before the first refreshCoinDisplay on the next line, so its first
        // check can see the layout's own text rather than a database value.
        coinPollThread.start();
        refreshCoinDisplay();
    }
    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * The last withdraw amount is shown whenever it is non-null; otherwise the total amount is
     * shown, or "00" if that is null too. The rupee text is then derived from whatever coinText
     * ends up showing.
     */
    public void refreshCoinDisplay()
    {
        GiftCardDatabase database = new GiftCardDatabase(this);
        String coinCount =database.getTotalAmount();
        String lastWithdrawAmount=database.getLastWithdrawAmount();

        Log.e("COINNNN","CoinCount: "+coinCount+"   "+lastWithdrawAmount);
        if(lastWithdrawAmount==null)
        {
            if(coinCount ==null)  //If there is no withdraw..
                coinText.setText("00");
            else
                coinText.setText(coinCount); //Show coin to our textview..
        }
        else
        {
            coinText.setText(lastWithdrawAmount); //Show coin to our textview..
        }

        //Coin to Rupees conversion as 1000 coin =1 Rs.
        float convertCoinRupee1 = (Float.valueOf(coinText.getText().toString())/1000);
        rupeesText.setText(String.valueOf(convertCoinRupee1));


    }

    @Override
    public void onDestroy() {
        // Ends the coin poll, which would otherwise outlive the screen.
        coinPollThread.interrupt();
        // The ads hold this screen and their listeners; a load still pending is dropped.
        topBannerAd.destroy();
        bottomBannerAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
