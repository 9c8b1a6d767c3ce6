/*
 * Runs a scratch card screen with a daily limit of 30 scratches. On create it restores the day's
 * remaining count from AppPrefs, writes 30 when the stored "scratchDate" differs from today, and
 * deals one random value onto the card. ScratchRevealListener credits each reveal and decrements
 * the static leftScratches; at zero it calls startCountdown and sets the "scratch_card" flag,
 * which lets the lockout dialog open and show the timer. onStop saves the countdown state and
 * onStart restores it from the saved end instant. checkDailyReset refills the count once the timer
 * has stopped with less than a day left.
 */
package com.valnoren.tnoapp;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cooltechworks.views.ScratchTextView;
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
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ScratchActivity extends AppCompatActivity {
    /**
     * Built in onCreate but not loaded there; onBackPressed and the scratch-again path request
     * loads, and its listener shows it as soon as one completes.
     */
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;
    public TextView leftScratchText;
    public ScratchTextView scratchCard;
    public CardView scratchAgainCard;
    public TextView totalCoinView;


    public AdView bannerAd;
    /**
     * millisLeft is the countdown's remaining time in milliseconds; endTime is the wall-clock
     * instant it reaches zero, set by startCountdown to currentTimeMillis plus millisLeft so
     * onStart can count time spent away.
     */
    public long millisLeft, endTime;
    /**
     * Holds the last "HH:MM:SS" text built by updateTimerText, whether or not the dialog was
     * updated with it.
     */
    public  String timerString = "a";
    public boolean timerRunning;
    public Dialog dialog;
    public Button exitButton;
    public TextView timerText;
    /**
     * Static so the reveal listener can decrement it directly; it mirrors the "leftScrate"
     * preference, which the listener commits after every reveal.
     */
    public static int leftScratches;

    /**
     * Shared with ScratchRevealListener, which records each revealed value through it as a
     * "Scratch" transaction.
     */
    public final GiftCardDatabase database = new GiftCardDatabase(this);


    public CountDownTimer countDownTimer;
    /**
     * The card draws one entry at a uniformly random index, so a value listed several times is
     * that many times likelier; each entry must parse as an int, because the reveal listener
     * passes the card text to Integer.parseInt.
     */
    public String[] scratchValues = {"3", "15", "2", "9", "0", "1", "3", "30", "3", "5", "24", "9", "7", "1", "12", "18", "16", "0", "8", "21", "7", "1", "40", "18", "5", "20", "0", "9", "6", "1", "15", "0", "3", "20", "24", "0", "7", "1", "12", "18", "3", "0", "30", "9", "7", "1", "2", "0", "6", "20", "4", "9", "0", "12", "15", "30", "3", "20", "55", "9", "7", "2", "12", "18", "8", "20", "3", "9", "0", "1", "12", "18", "3", "55", "24", "9", "7", "1", "15", "30", "0", "2", "24", "19", "7", "1", "12", "0", "2", "20", "8", "7", "2", "66", "12", "18", "3", "66", "4", "9", "6", "1", "15", "30", "3", "10", "1", "9", "7", "1", "12", "18", "3", "20", "24", "2", "5", "1", "12", "18", "1", "0", "4", "19", "7", "1", "15", "30", "3", "20", "4", "9", "7", "0", "5", "18", "3", "20", "9", "9", "17", "1", "12", "18", "16", "20", "24", "9", "21", "0", "15", "30", "3", "0", "55", "9", "0", "1", "12", "18", "3", "20", "24", "9", "7", "1", "17", "15", "18", "0", "0", "9", "7", "1", "14", "30", "3", "2", "24", "9", "0", "1", "12", "18", "45", "20", "6", "9", "7", "1", "12", "18", "3", "1", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "10", "18", "15", "0", "4", "9", "7", "1", "12", "18", "3", "20", "24", "9", "0", "1", "15", "0", "3", "100", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "15", "18", "12", "9", "0", "1", "15", "30", "3", "20", "24", "9", "51", "1", "12", "55", "10", "20", "0", "9", "7", "1", "12", "18", "3", "22", "24", "9", "45", "1", "15", "0", "32", "20", "24", "9", "7", "1", "12", "18", "3", "10", "0", "9", "7", "1", "12", "18", "3", "50", "24", "9", "0", "1", "15", "30", "20", "12", "24", "9", "7", "1", "12", "18", "3", "10", "66", "9", "0", "1", "2", "18", "1", "20", "9", "9", "2", "1", "15", "22"};
    public final String logTag = ScratchActivity.class.getSimpleName();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens the main screen and closes this one, then requests an interstitial whose listener
        // shows it once it loads.
        Intent intent = new Intent(ScratchActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
    }
    /**
     * Called from onStart, startCountdown and the timer's onFinish. Example: onFinish sets
     * timerRunning to false with millisLeft near zero, so the else branch runs, restoring 30
     * scratches, clearing the flag and setting a full day for the next lockout.
     */
    public final void checkDailyReset() {
        // While the countdown runs only the displayed time is refreshed
        if (timerRunning) {
            System.out.print("hsduh");
            updateTimerText();
        }
        // Otherwise the daily scratch count is restored and the timer reset to 24 hours
        else if (millisLeft < AlarmManager.INTERVAL_DAY) {
            AppPrefs.editor.putInt("leftScrate", 30);
            AppPrefs.editor.commit();
            // Reads back the value just committed, so the static count and the preference agree.
            leftScratches = AppPrefs.sharedPreferences.getInt("leftScrate",30);
            leftScratchText.setText("30");

            Log.e("leftScrate", "Updatetimer: "+leftScratches);

            // Clearing the flag stops updateTimerText from writing into the dialog and keeps
            // onCreate from opening the dialog on the next visit.
            BoolPrefs.putBoolean(getApplicationContext(), "scratch_card",false);
            millisLeft = AlarmManager.INTERVAL_DAY;

            updateTimerText();
            // The lockout is over, so its dialog no longer covers the card.
            dialog.dismiss();
        }


    }
    /**
     * Starts a timer over millisLeft that ticks once a second and records endTime, so millisLeft
     * must already hold the wanted span: the full day after a reset, or the remainder computed in
     * onStart.
     */
    public final void startCountdown() {
        endTime = System.currentTimeMillis() + millisLeft;
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long l) {
                // Each tick stores the remaining time so onStop can persist it.
                millisLeft = l;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                checkDailyReset();
            }
        }.start();
        // Set after start(), so the checkDailyReset that follows takes its running branch and only
        // refreshes the text.
        timerRunning = true;
        checkDailyReset();
    }

    /**
     * Splits millisLeft into the hours, minutes and seconds left after each larger unit. Example:
     * 90,061,000 ms gives toHours 25 minus 24 for one whole day, then 1501 minutes minus 1500,
     * then 1 second, so "01:01:01"; whole days are dropped.
     */
    public final void updateTimerText() {
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millisLeft) - (int) TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisLeft));
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisLeft) - (int) TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisLeft));
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisLeft) - (int) TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisLeft));
        timerString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        // The dialog text is written only while the "scratch_card" flag is set, that is, during
        // the lockout.
        if ((BoolPrefs.getBoolean(getApplicationContext(), "scratch_card",false))) {
            timerText.setText(timerString);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Initialize the banner ad
// TODO: This is an ad placement id for example. Replace with your own placement id.
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Add the ad to the UI
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        // Request to load an ad . After that the ad will be shown automatically.
        bannerAd.loadAd();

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
                // Shows the video as soon as any load completes, so each loadAd call on this
                // screen puts a video up when it succeeds.
                rewardedVideoAd.show();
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

            // Like the rewarded video, an interstitial here is shown the moment a requested load
            // finishes.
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

        leftScratchText = findViewById(R.id.scratch_left);
        // The instance is discarded; the static AppPrefs.sharedPreferences and editor are used
        // only after this line, here and in the reveal listener.
        new AppPrefs(this);

        scratchCard = findViewById(R.id.scratchcard);
        scratchAgainCard = findViewById(R.id.Scratchagain);
        totalCoinView = findViewById(R.id.total_coin);
        CoinDisplay.showTotalCoins(database, totalCoinView);

        // The lockout dialog from the count_timer layout cannot be cancelled, so only its exit
        // button or a dismiss in code closes it.
        dialog = new Dialog(ScratchActivity.this);
        dialog.setContentView(R.layout.count_timer);
        dialog.setCancelable(false);
        timerText = dialog.findViewById(R.id.txt_timer);
        exitButton = dialog.findViewById(R.id.exit);

            // If the lockout flag was left set by an earlier visit, the dialog opens at once, and
            // its exit button closes both the dialog and this activity.
            if ((BoolPrefs.getBoolean(getApplicationContext(), "scratch_card",false))) {
                dialog.show();
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    finish();

                }
            });

                // Half a second later the dialog is dismissed if its timer text reads exactly
                // "00:00:00" by then.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (timerText.getText().toString().matches("00:00:00")) {
                            dialog.dismiss();

                        }
                    }


                }, 500);







            }

        // Today's date as day-month-year; comparing it with the stored "scratchDate" detects a new
        // calendar day.
        String format = "dd-MM-yyyy";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String date = formatter.format(new Date());

        String getDates = AppPrefs.sharedPreferences.getString("scratchDate", "Aa");

        if (getDates == "Aa") {
            AppPrefs.editor.putString("scratchDate", date);
            AppPrefs.editor.putInt("leftScrate", 30);
            leftScratchText.setText("30");

            AppPrefs.editor.commit();

        }

        // A new day restores the scratch count
        if (!getDates.equals(date)) {
            AppPrefs.editor.putString("scratchDate", date);
            AppPrefs.editor.putInt("leftScrate", 30);
            leftScratchText.setText("30");

            AppPrefs.editor.commit();
        }


        // The default of 0 applies only if "leftScrate" was never written; on a new day the date
        // checks above have already committed 30.
        leftScratches = AppPrefs.sharedPreferences.getInt("leftScrate",0);
        leftScratchText.setText(leftScratches+"");
        Random r = new Random();
        // nextInt(length) returns a value from 0 to length minus 1, so the index is always in
        // range.
        int randomnums = r.nextInt(scratchValues.length);
        scratchCard.setText(scratchValues[randomnums]);

        scratchCard.getRootView();
        scratchCard.setRevealListener(new ScratchRevealListener(this));

        scratchAgainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Load the Rewarded Video Ad
                rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoListener).build());

                // No scratches left: show the timer dialog, otherwise open a new card
                if (leftScratches==0){
                    // With no scratches left, the lockout dialog opens instead of a new card, and
                    // its exit button now closes it and goes back to the main screen.
                    dialog.show();

                    exitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });
                }

                else {
                    // Restarting this activity deals a new random card and reads the count from
                    // preferences again; finish() closes the current instance.
                    Intent intent = new Intent(ScratchActivity.this, ScratchActivity.class);
                    startActivity(intent);
                    finish();

                    rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardedVideoListener).build());
                    AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
                }
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();

        // Timer state lives in its own "scratchtimer" file, apart from AppPrefs; with nothing
        // saved, the defaults are a full day and not running.
        SharedPreferences prefs = getSharedPreferences("scratchtimer", MODE_PRIVATE);
        millisLeft = prefs.getLong("millisLeft1", AlarmManager.INTERVAL_DAY);
        timerRunning = prefs.getBoolean("timerRunning1", false);
        // This runs before the saved end instant is applied, so the text first shows the saved
        // remainder.
        updateTimerText();
        checkDailyReset();

        if (timerRunning) {
            endTime = prefs.getLong("endTime1", 0);
            // Example: endTime was saved 10 minutes ahead and the screen opens 25 minutes later,
            // so millisLeft is minus 15 minutes; it is clamped to 0, the timer stops and
            // checkDailyReset restores the scratches.
            millisLeft = endTime - System.currentTimeMillis();

            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
                updateTimerText();
                checkDailyReset();
            } else {
                // Otherwise a new timer runs for the remaining time.
                startCountdown();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stores the state under the keys onStart reads back; apply() writes in the background.
        SharedPreferences prefs = getSharedPreferences("scratchtimer", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("millisLeft1", millisLeft);
        editor.putBoolean("timerRunning1", timerRunning);
        editor.putLong("endTime1", endTime);
        editor.apply();

        // Null if this instance never started a countdown; cancelling stops ticks while the screen
        // is hidden, and onStart starts a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    /**
     * Both listeners are assigned in onCreate and passed to every later load request.
     */
    public InterstitialAdListener interstitialListener;
    public RewardedVideoAdListener rewardedVideoListener;

    @Override
    public void onDestroy() {
        // The ads hold this screen and their listeners; a load still pending is dropped.
        bannerAd.destroy();
        rewardedVideoAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
