/*
 * A spin-the-wheel screen where each tap spends one spin from a daily allowance, rotates the wheel
 * and, when it stops, opens a dialog that credits the won coins to the local database. The spin
 * count is kept in AppPrefs under "leftspinSpinWhee" and refilled to 70 whenever the stored day
 * string differs from today. When the count reaches zero, a half-day countdown starts and the
 * "spiner_count" flag is set, so later taps show the lockout dialog instead of spinning. The
 * countdown's remaining time, running flag and end time are saved to "prefs4" in onStop and
 * restored in onStart, so the lockout continues after leaving the screen. Rewarded video and
 * interstitial ads are requested on creation and on taps, and their listeners show each ad as soon
 * as it loads.
 */
package com.valnoren.tnoapp;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SpinWheel extends AppCompatActivity {

    public SpinningWheelView wheelView;
    public ImageView spinNowImage;
    public TextView spinLeftText;
    /**
     * Static in-memory copy of the stored spin count. The spin handler decrements it and writes it
     * back to prefs.
     */
    public static int spinsLeft;
    public TextView totalCoinText;
    public RewardedVideoAd rewardedVideoAd;
    public RewardedVideoAdListener rewardedVideoListener;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialListener;
    public final String logTag = SpinWheel.class.getSimpleName();

    /**
     * Remaining lockout time in milliseconds. It defaults to AlarmManager.INTERVAL_HALF_DAY
     * (43,200,000 ms) when nothing is saved, and each countdown tick overwrites it.
     */
    public long millisLeft;
    /**
     * Wall-clock time at which the countdown ends. It is saved in onStop so that onStart can work
     * out how much time passed while the screen was away.
     */
    public long endTime;
    public boolean timerRunning;
    public CountDownTimer countDownTimer;
    public Dialog timerDialog;
    public TextView timerText;
    public Button exitButton;
    /**
     * Last formatted "HH:mm:ss" value. It is recomputed on every update, even while the dialog
     * label is not being written.
     */
    public String timeText = "a";
   /**
    * Spin count read back from prefs after a spin, and the value shown in the spins label.
    */
   public int lastSpinCount;

    /**
     * While the countdown runs, this only refreshes the label. Otherwise it treats any millisLeft
     * below the full half day as a finished lockout. It then refills the spins to 70, clears the
     * lockout flag, re-arms millisLeft and hides the dialog. When nothing is saved, millisLeft is
     * exactly 43,200,000, so nothing happens.
     */
    public final void resetSpinsIfNeeded() {
        // Check if the timer is still running
        if (timerRunning) {
            System.out.print("hsduh");
            // Timer is still running, update the timer label
            updateTimerText();
        } else {
            // The comparison is strict, so a full 43,200,000 ms means no countdown has run yet.
            // Any smaller value, such as the remainder left by the last tick or the 0 set in
            // onStart, counts as a finished lockout.
            if (millisLeft < AlarmManager.INTERVAL_HALF_DAY) {
                // Timer has finished, reset the spins count
                AppPrefs.editor.putInt("leftspinSpinWhee",70);
                // commit writes synchronously before the value is read back into spinsLeft on the
                // next line.
                AppPrefs.editor.commit();
                spinsLeft=AppPrefs.sharedPreferences.getInt("leftspinSpinWhee",70);
                spinLeftText.setText("70");
                BoolPrefs.putBoolean(getApplicationContext(), "spiner_count", false);
                // Re-arming to the full half day gives the next lockout 12 hours. It also keeps
                // this branch from firing again on a later call.
                millisLeft = AlarmManager.INTERVAL_HALF_DAY;
                updateTimerText();
                // The lockout is over, so its dialog no longer covers the wheel.
                timerDialog.dismiss();
            }
        }
    }
    /**
     * Starts a CountDownTimer from the current millisLeft that ticks once a second. Each tick
     * keeps millisLeft and the label current, and onFinish clears the running flag and runs the
     * reset.
     */
    public final void startCountdown() {
        // For example, with millisLeft at 43,200,000 and the clock at T, endTime becomes T +
        // 43,200,000.
        endTime = System.currentTimeMillis() + millisLeft;

        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                resetSpinsIfNeeded();
            }
        }.start();

        // This is set before the call below, so resetSpinsIfNeeded takes its running branch and
        // only refreshes the label instead of refilling spins.
        timerRunning = true;

        resetSpinsIfNeeded();
    }



    /**
     * Splits millisLeft into the hour within the day, the minute within the hour and the second
     * within the minute. For example, 3,725,000 ms gives 1, 2 and 5, formatted as "01:02:05", and
     * 43,200,000 ms gives "12:00:00".
     */
    public final void updateTimerText() {
// Convert the remaining milliseconds to hours, minutes, and seconds

        int hours = (int) TimeUnit.MILLISECONDS.toHours(millisLeft) - (int) TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisLeft));
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisLeft) - (int) TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisLeft));
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisLeft) - (int) TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisLeft));

// Format the time left as a string in the format "HH:mm:ss"
        timeText = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        // The dialog label is written only while the lockout flag is set. Otherwise only timeText
        // changes.
        if(BoolPrefs.getBoolean(getApplicationContext(),"spiner_count",false)){

            timerText.setText(timeText);
        }


    }


    /**
     * The default back handling is followed by an explicit start of MainActivity and a new
     * interstitial request. The lockout dialog's Exit button also leaves the screen through this
     * method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(SpinWheel.this, MainActivity.class));
        finish(); // Finish the current activity to prevent going back to it
        AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd); // Load the interstitial ad
    }

    /**
     * Sets up both ads, the lockout dialog, the coin total, the wheel and its stop callback, the
     * daily refill and the spin button. onStart runs after this and relies on timerDialog and
     * AppPrefs having been set up here.
     */
    @SuppressLint("ResourceType")
    @Override
    public  void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wheel);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Used only for the initial coin total. The collect handler creates its own helper.
        GiftCardDatabase databaseHelper=new GiftCardDatabase(this);
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_REWARDED_PLACEMENT_ID");


        // onAdLoaded shows the video at once, so every successful loadAd call displays a video.
        // The other callbacks only log.
        rewardedVideoListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded video ad failed to load
                Log.e(logTag, "Rewarded video ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                rewardedVideoAd.show();
                Log.d(logTag, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(logTag, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression
                Log.d(logTag, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video ad completed
                Log.d(logTag, "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // Rewarded video ad closed
                Log.d(logTag, "Rewarded video ad closed!");
            }
        };

        // The first video request goes out on entry, so a video can appear as soon as it loads.
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoListener).build());

        // Instantiate the interstitial ad object
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Set the ad listener to handle the ad events
        interstitialListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Like the video listener, this displays the interstitial the moment it has loaded.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // Display the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged
                Log.d(logTag, "Interstitial ad impression logged!");

            }
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Log message when the interstitial ad is displayed
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Log message when the interstitial ad is dismissed
                Log.e(logTag, "Interstitial ad dismissed.");

            }
        };


        // Load the interstitial ad
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialListener).build());
        // AppPrefs is constructed before its static sharedPreferences and editor are used further
        // down and in resetSpinsIfNeeded.
        new AppPrefs(this);
        timerDialog = new Dialog(this);
        timerDialog.setContentView(R.layout.count_timer);
        // The back key cannot close this dialog. Only Exit, the reset path or the 00:00:00 check
        // below dismiss it.
        timerDialog.setCancelable(false);

        timerText = timerDialog.findViewById(R.id.txt_timer);
        exitButton = timerDialog.findViewById(R.id.exit);
        // The flag is still set from an earlier lockout, so the dialog is shown on entry with Exit
        // wired to leave the screen.
        if (BoolPrefs.getBoolean(getApplicationContext(), "spiner_count",false)) {
            timerDialog.show();
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timerDialog.dismiss();
                    onBackPressed();
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // matches uses a pattern of literal digits and colons, so it only succeeds
                    // when the label reads exactly 00:00:00, i.e. the countdown has ended.
                    if (timerText.getText().toString().matches("00:00:00") ) {
                        timerDialog.dismiss();

                    }
                }
            }, 500); // 500ms delay

        }


        spinNowImage = findViewById(R.id.spin_now);
        wheelView = findViewById(R.id.wheel);
        spinLeftText = findViewById(R.id.spin_left);
        totalCoinText = findViewById(R.id.total_coin);
        // The last withdrawal amount takes precedence over the total amount, and "00" is shown
        // when both are null.
        String total= databaseHelper.getTotalAmount();
        String withdraw_amount= databaseHelper.getLastWithdrawAmount();
        if(withdraw_amount==null){
            if (total==null){
                totalCoinText.setText("00");
            }

            else
            totalCoinText.setText(total);
        }
        else{
            totalCoinText.setText(withdraw_amount);

        }
        // Each item's string form is parsed as an int when the wheel stops, so every entry in this
        // array must be an integer string.
        wheelView.setItems(R.array.dummy);
        wheelView.setEnabled(false);
        wheelView.setOnRotationListener(new SpinningWheelView.OnRotationListener() {
            @Override
            public void onStopRotation(Object item) {
                // Builds a non-cancellable dialog, so the only way out is the Collect button once
                // a network is available.
                final Dialog dialog=new Dialog(SpinWheel.this);
                dialog.setContentView(R.layout.collect_coin_item);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                ImageView wonLottieAnimation  = dialog.findViewById(R.id.wonLottieAnimation);
                ImageView lossLottieAnimation = dialog.findViewById(R.id.lossLottieAnimation);
                // If the layout starts with the win animation hidden, the two are swapped. Either
                // way, every stop is shown as a win.
                if (wonLottieAnimation.getVisibility() == View.GONE) {
                    wonLottieAnimation.setVisibility(View.VISIBLE);
                    lossLottieAnimation.setVisibility(View.GONE);
                }
                Button botn=dialog.findViewById(R.id.CollectCoidBuutoon);
                TextView winText=dialog.findViewById(R.id.winTextView);
                botn.setText("Collect");
                try {
                    dialog.show();
                } catch (Exception e) {
                    // Handle any exceptions that occur when showing the dialog
                }
                // An item whose text is "50" gives val 50 and the text "You Win 50 Coin".
                int val= Integer.parseInt(String.valueOf(item));
                winText.setText("You Win "+val+" Coin");
                botn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Check if interstitial ad is loaded; a ready ad is shown and the win
                        // is credited all the same
                        if(interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
                        }

                            // Coins are credited only when online. Offline, the dialog stays open,
                            // so the user can tap Collect again later.
                            if (CoinDisplay.isNetworkAvailable(SpinWheel.this)) {
                                GiftCardDatabase databaseHelper = new GiftCardDatabase(SpinWheel.this);
                                // Records a transaction labelled "Spin" for the won amount.
                                databaseHelper.saveTransaction(SpinWheel.this, "Spin", val);
                                String total_ammount = databaseHelper.getTotalAmount();
                               String withdr = databaseHelper.getLastWithdrawAmount();
                               try {


                                   // The stored running balance is the last withdrawal amount plus
                                   // the win. For example, a stored "120" and a val of 50 saves
                                   // 170.
                                   databaseHelper.saveWithdrawal((Integer.parseInt(withdr)) + val);
                               }
                               catch(Exception e){
                                   // Ignore a missing or invalid stored amount

                               }
                                // Read back after the save, so the label shows the updated
                                // balance, with the same fallback order as in onCreate.
                                String total_ammount1 = databaseHelper.getLastWithdrawAmount();
                                if (total_ammount1==null){
                                    if(total_ammount==null){
                                        totalCoinText.setText("00");
                                    }
                                    else {
                                        totalCoinText.setText(total_ammount);
                                    }
                                }
                                else {
                                    totalCoinText.setText(total_ammount1);
                                }
                                dialog.dismiss();
                                AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
                            } else {
                                CoinDisplay.showOfflineMessage(SpinWheel.this);

                            }
                        // Each collect replaces the shared listener field. The load below and
                        // later AdHelper calls that read the field use this new listener.
                        interstitialListener = new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Interstitial ad failed to load
                                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                                // Display the ad
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Interstitial ad clicked
                                Log.d(logTag, "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Interstitial ad impression logged
                                Log.d(logTag, "Interstitial ad impression logged!");
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Log message when the interstitial ad is displayed
                                Log.e(logTag, "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Log message when the interstitial ad is dismissed
                                Log.e(logTag, "Interstitial ad dismissed.");
                            }
                        };
                        // This request runs whether or not the win was credited, and its listener
                        // shows the ad as soon as it loads.
                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialListener).build());
                    }
                });

            }

            @Override
            public void onRotation() {

            }
        });



        // Day-month-year string in the default time zone, so the refill below happens once per
        // calendar day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        String currentDate = dateFormat.format(new Date());

        // A missing key returns the sentinel "datee", which never equals a formatted date, so the
        // check below refills on first run as well.
        String date = AppPrefs.sharedPreferences.getString("spinWheelDate", "datee");
        if (date == "datee") {
            AppPrefs.editor.putString("spinWheelDate", currentDate);
            AppPrefs.editor.putInt("leftspinSpinWhee",70);
            spinLeftText.setText("70");
            AppPrefs.editor.commit();
            Log.e("olddate", "onCreate: " + spinLeftText);

        }

        // A new day rewrites the date and refills the stored count to 70.
        if(!date.equals(currentDate)){
            AppPrefs.editor.putString("spinWheelDate", currentDate);
            AppPrefs.editor.putInt("leftspinSpinWhee",70);
            spinLeftText.setText("70");
            AppPrefs.editor.commit();

        }

        // Read after the possible refill above, so the label shows the refilled count.
        spinsLeft = AppPrefs.sharedPreferences.getInt("leftspinSpinWhee", 0);
        spinLeftText.setText("" + spinsLeft);
        Log.e("left", "onClick: " + spinsLeft);

        // Every tap requests a rewarded video and an interstitial. A locked tap only shows the
        // dialog; an unlocked tap spends a spin, persists it, updates the label and rotates the
        // wheel.
        spinNowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoListener).build());
                if(interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
                if (BoolPrefs.getBoolean(getApplicationContext(), "spiner_count",false)) {
                    timerDialog.show();
                    exitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timerDialog.dismiss();
                            onBackPressed();
                        }
                    });
                } else {

                    rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoListener).build());
                    if(interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                    AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
                    // For example, 70 becomes 69, and commit stores it before it is read back into
                    // lastSpinCount.
                    spinsLeft = spinsLeft - 1;
                    AppPrefs.editor.putInt("leftspinSpinWhee", spinsLeft);
                    AppPrefs.editor.commit();

                    lastSpinCount = AppPrefs.sharedPreferences.getInt("leftspinSpinWhee", 70);
                    Log.e("SPIN left", "onClick: " + spinsLeft);
                    Log.e("SPIN", "onClick: " + lastSpinCount);
                    spinLeftText.setText("" + lastSpinCount);
                    // The tap that takes the count from 1 to 0 starts the lockout but still
                    // rotates the wheel below.
                    if (spinsLeft == 0) {
                        startCountdown();
                        CoinDisplay.scheduleReset(SpinWheel.this, AlarmManager.INTERVAL_HALF_DAY);
                        // Set after startCountdown, so the dialog label starts updating from the
                        // timer's ticks and later taps go to the dialog branch.
                        BoolPrefs.putBoolean(getApplicationContext(), "spiner_count", true);


                    }
                    // onStopRotation in the listener above opens the collect dialog when this
                    // rotation ends.
                    wheelView.rotate(100, 4000, 10);
                }
            }
        });

    }
    /**
     * Restores the countdown from "prefs4", defaulting to a full half day and not running. When it
     * is running, the remainder is recomputed from the saved endTime. For example, an endTime of T
     * + 43,200,000 with the clock at T + 43,000,000 restarts a 200,000 ms countdown, while a past
     * endTime clamps to 0 and refills the spins.
     */
    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences prefs = getSharedPreferences("prefs4", MODE_PRIVATE);
        millisLeft = prefs.getLong("millisLeft1", AlarmManager.INTERVAL_HALF_DAY);
        timerRunning = prefs.getBoolean("timerRunning1", false);
        updateTimerText();
        // Runs before the running branch. With a saved running flag it only refreshes the label,
        // and with a stopped countdown below the half day it refills the spins.
        resetSpinsIfNeeded();
        if (timerRunning) {
            endTime = prefs.getLong("endTime1", 0);
            millisLeft = endTime - System.currentTimeMillis();
            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
                updateTimerText();
                resetSpinsIfNeeded();
            } else {
                startCountdown();
            }
        }
    }

    /**
     * Saves the countdown state with apply and cancels the timer, so no ticks run while the screen
     * is stopped. onStart builds a new timer from the saved end time.
     */
    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences.Editor editor = getSharedPreferences("prefs4", MODE_PRIVATE).edit();
        editor.putLong("millisLeft1", millisLeft);
        editor.putBoolean("timerRunning1", timerRunning);
        editor.putLong("endTime1", endTime);
        editor.apply();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


    }

    @Override
    public void onDestroy() {
        // The ads hold this screen and their listeners; a load still pending is dropped.
        rewardedVideoAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
