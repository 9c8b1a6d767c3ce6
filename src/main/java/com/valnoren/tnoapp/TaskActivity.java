/*
 * Hosts the twelve task cards, the balance and remaining-tasks labels, and the 24-hour cooldown
 * that follows task twelve. onCreate opens the ADSClick preferences, restores each card's label
 * and attaches one listener per card. Those listeners share this activity's prefs, prefsEditor,
 * views and interstitial ad, and advance adcard1 one step at a time. onStart restores the cooldown
 * from the tasktimer preferences and onStop saves it, while startCountdown, the timer callbacks
 * and resetTasksIfDue switch between counting down and resetting every task. The Adscard flag in
 * BoolPrefs decides whether the timer dialog is shown and its text updated.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.content.Context;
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Screen with twelve task cards that unlock one after another. Progress is kept in the "ADSClick"
 * preferences: "adcard1" counts collected tasks from 0 to 12, "AdsClickTextN" holds each card's
 * label, and "adsClickCount" holds the remaining-tasks text. The 24-hour cooldown after task
 * twelve is kept separately in "tasktimer".
 */
public class TaskActivity extends AppCompatActivity {

    /**
     * Opened in onCreate before any card listener is attached, so a card tap always finds it set.
     * resetTasksIfDue also relies on onCreate having run before onStart.
     */
    public SharedPreferences prefs;
    /**
     * One editor shared by this activity and every collect listener. Each caller commits its own
     * puts, and a commit from any of them also writes puts another caller left pending.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * timerTextView comes from timerDialog's layout, not the activity's. The twelve numbered views
     * show each card's AdsClickTextN label.
     */
    public TextView timerTextView,totalSpinTextView,leftAdsClickTextView,firstTextView,secondTextView,thirdTextView,fourTextView,fiveTextView,sixTextView,sevenTextView,eightTextView,nineTextView,
                    tenTextView,elevenTextView,twelveTextView,titleTextView;

    public CardView adCardView1,adCardView2,adCardView3,adCardView4,adCardView5,adCardView6,adCardView7,adCardView8,adCardView9,adCardView10,adCardView11,adCardView12;

    /**
     * Its onAdLoaded calls show, so any load made with this listener puts the interstitial on
     * screen when it finishes.
     */
    public InterstitialAdListener adListener;
    public InterstitialAd interstitialAd;
    /**
     * Non-cancelable countdown dialog. onCreate shows it when Adscard is already true, and
     * TwelveTaskCollectListener shows it when the cooldown starts.
     */
    public Dialog timerDialog;
    /**
     * Latest text built by updateTimerText. It is kept even while Adscard is false and the
     * dialog's label is not written.
     */
    public String timeText = "a";
    public AdView bannerAdView;
    public Button exitButton;
    public CountDownTimer countDownTimer;

    /**
     * Remaining cooldown in milliseconds; 86,400,000 means a full, unstarted day. Saved as
     * millisLeft1 in onStop.
     */
    public long millisLeft;
    /**
     * True while a CountDownTimer should be counting; saved as timerRunning1 and checked first by
     * resetTasksIfDue.
     */
    public boolean timerRunning;
    /**
     * Wall-clock deadline set by startCountdown and saved as endTime1, so onStart can work out
     * what remains after the screen was stopped.
     */
    public long endTimeMillis;

    public String logTag="TaskActivity";

    /**
     * Leaves by starting MainActivity and finishing this screen, then requests one more
     * interstitial load.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), adListener, interstitialAd);

    }


    /**
     * Builds the screen in a fixed order: ads, balance label, preferences, timer dialog, views and
     * saved labels, card listeners, and last the Adscard check. prefs and prefsEditor are assigned
     * before the listeners are attached because every card's onClick reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //......................BannerAdd...........
        bannerAdView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        // The single interstitial that every card and collect listener loads and shows through
        // this field.
        this.interstitialAd = new InterstitialAd(this,"YOUR_INTERSTITIAL_PLACEMENT_ID" );
        adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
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

            // Because it shows on load, each successful load made with adListener, including the
            // card listeners' loadAd calls, displays an interstitial without a separate show.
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


        // First load on entering the screen; with the listener above, the ad shows as soon as it
        // completes.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());


        // One database instance goes to all twelve card listeners and from them to their collect
        // listeners.
        GiftCardDatabase giftCardDatabase = new GiftCardDatabase(this);
        totalSpinTextView = findViewById(R.id.total_spin);
        leftAdsClickTextView = findViewById(R.id.leftAdsClick);

        // The balance shown prefers the value from getLastWithdrawAmount, falls back to
        // getTotalAmount, and reads "00" when both are null. Every collect listener repeats this
        // exact order.
        String totalAmount = giftCardDatabase.getTotalAmount();
        String lastWithdrawAmount = giftCardDatabase.getLastWithdrawAmount();

        if (lastWithdrawAmount==null)
        {
            if (totalAmount==null)
            {
                totalSpinTextView.setText("00");
            }
            else
            {
                totalSpinTextView.setText(totalAmount);
            }
        }
        else
        {
            totalSpinTextView.setText(lastWithdrawAmount);
        }

        // Private ADSClick file holding adcard1, adsClickCount and the twelve AdsClickTextN
        // labels.
        prefs = getSharedPreferences("ADSClick", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();


        // The default "12" covers a first run: no task collected, twelve remaining.
        String adsClickCount =""+ prefs.getString("adsClickCount","12");
        leftAdsClickTextView.setText(adsClickCount);


        // Created on every onCreate but shown only when Adscard is true; TwelveTaskCollectListener
        // shows it later through this field.
        timerDialog = new Dialog(TaskActivity.this);
        timerDialog.setContentView(R.layout.count_timer);
        // Back presses and outside taps can't close it. Only the exit button, the handler check
        // below or resetTasksIfDue dismisses it.
        timerDialog.setCancelable(false);

        exitButton = timerDialog.findViewById(R.id.exit);
        timerTextView = timerDialog.findViewById(R.id.txt_timer);

        adCardView1 = findViewById(R.id.adCardview1);
        adCardView2 = findViewById(R.id.adCardview2);
        adCardView3 = findViewById(R.id.adCardview3);
        adCardView4 = findViewById(R.id.adCardview4);
        adCardView5 = findViewById(R.id.adCardview5);
        adCardView6 = findViewById(R.id.adCardview6);
        adCardView7 = findViewById(R.id.adCardview7);
        adCardView8 = findViewById(R.id.adCardview8);
        adCardView9 = findViewById(R.id.adCardview9);
        adCardView10 = findViewById(R.id.adCardview10);
        adCardView11 = findViewById(R.id.adCardview11);
        adCardView12 = findViewById(R.id.adCardview12);

        titleTextView = findViewById(R.id.uh);
        firstTextView = findViewById(R.id.firstTextview);
        secondTextView = findViewById(R.id.secondTextview);
        thirdTextView = findViewById(R.id.thirdTextview);
        fourTextView = findViewById(R.id.fourTextviews);
        fiveTextView = findViewById(R.id.fiveTextviewss);
        sixTextView = findViewById(R.id.sixTextviewsss);
        sevenTextView = findViewById(R.id.sevenTextviewsss);
        eightTextView = findViewById(R.id.eightTextviewsss);
        nineTextView = findViewById(R.id.nineTextviewsss);
        tenTextView = findViewById(R.id.tenTextviewsss);
        elevenTextView = findViewById(R.id.elevenTextviewsss);
        twelveTextView = findViewById(R.id.tawelTextviewsss);

        // A missing key yields "TASK". Collect listeners write "Complete", and resetTasksIfDue
        // writes "TASK" back.
        String adsClickText1 =""+ prefs.getString("AdsClickText1","TASK");
        String adsClickText2 =""+ prefs.getString("AdsClickText2","TASK");
        String adsClickText3 =""+ prefs.getString("AdsClickText3","TASK");
        String adsClickText4 =""+ prefs.getString("AdsClickText4","TASK");
        String adsClickText5 =""+ prefs.getString("AdsClickText5","TASK");
        String adsClickText6 =""+ prefs.getString("AdsClickText6","TASK");
        String adsClickText7 =""+ prefs.getString("AdsClickText7","TASK");
        String adsClickText8 =""+ prefs.getString("AdsClickText8","TASK");
        String adsClickText9 =""+ prefs.getString("AdsClickText9","TASK");
        String adsClickText10 =""+ prefs.getString("AdsClickText10","TASK");
        String adsClickText11 =""+ prefs.getString("AdsClickText11","TASK");
        String adsClickText12 =""+ prefs.getString("AdsClickText12","TASK");


        firstTextView.setText(adsClickText1);
        secondTextView.setText(adsClickText2);
        thirdTextView.setText(adsClickText3);
        fourTextView.setText(adsClickText4);
        fiveTextView.setText(adsClickText5);
        sixTextView.setText(adsClickText6);
        sevenTextView.setText(adsClickText7);
        eightTextView.setText(adsClickText8);
        nineTextView.setText(adsClickText9);
        tenTextView.setText(adsClickText10);
        elevenTextView.setText(adsClickText11);
        twelveTextView.setText(adsClickText12);

        // Each card's listener acts only when adcard1 equals its position minus one, from 0 for
        // card one up to 11 for card twelve, so the cards open strictly in order.
        adCardView1.setOnClickListener(new FirstTaskClickListener(this,giftCardDatabase));

        adCardView2.setOnClickListener(new SecondTaskClickListener(this,giftCardDatabase));

        adCardView3.setOnClickListener(new ThirdTaskClickListener(this,giftCardDatabase));

        adCardView4.setOnClickListener(new FourthTaskClickListener(this,giftCardDatabase));

        adCardView5.setOnClickListener(new FifthTaskClickListener(this, giftCardDatabase));

        adCardView6.setOnClickListener(new SixthTaskClickListener(this,giftCardDatabase));

        adCardView7.setOnClickListener(new SeventhTaskClickListener(this,giftCardDatabase));

        adCardView8.setOnClickListener(new EighthTaskClickListener(this,giftCardDatabase));

        adCardView9.setOnClickListener(new NineTaskClickListener(this,giftCardDatabase));

        adCardView10.setOnClickListener(new TenTaskClickListener(this,giftCardDatabase));

        adCardView11.setOnClickListener(new ElevenTaskClickListener(this,giftCardDatabase));

        adCardView12.setOnClickListener(new TwelveTaskClickListener(this,giftCardDatabase));

        // Adscard is set true when task twelve is collected and false by a reset, so a screen
        // opened during the cooldown starts with the timer dialog up.
        if (BoolPrefs.getBoolean(getApplicationContext(), "Adscard", false)) {
            timerTextView = timerDialog.findViewById(R.id.txt_timer);
            timerDialog.show();

            // Set here only when the dialog is shown at creation; TwelveTaskCollectListener
            // installs its own exit handler when it shows the dialog.
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TaskActivity.this, MainActivity.class);
                    startActivity(intent);
                    timerDialog.dismiss();
                    finish();

                }
            });
            // One-time check half a second later, after onStart has had the chance to write the
            // timer text.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // matches treats its argument as a regular expression, and "00:00:00" has no
                    // special characters, so this is an exact comparison. updateTimerText drops
                    // whole days, so a millisLeft of 86,400,000 also formats as "00:00:00".
                    if (timerTextView.getText().toString().matches("00:00:00")){
                        timerDialog.dismiss();
                    }

                }
            }, 500);

        }
    }

    /**
     * Restores the cooldown from the tasktimer file. A stored running timer is rebased on
     * endTime1, so time spent away from the screen counts. A deadline that has already passed is
     * treated as finished and triggers a reset.
     */
    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences prefs = getSharedPreferences("tasktimer", MODE_PRIVATE);

        // Defaults to a full 86,400,000 ms day, which resetTasksIfDue treats as nothing to reset.
        millisLeft = prefs.getLong("millisLeft1", 24 * 60 * 60 * 1000);
        timerRunning = prefs.getBoolean("timerRunning1", false);

        updateTimerText();
        // Runs with the stored values before the deadline is checked; with timerRunning true it
        // only refreshes the text.
        resetTasksIfDue();

        if (timerRunning) {
            endTimeMillis = prefs.getLong("endTime1", 0);
            // Example: with endTime1 1,000,000 ms ahead of now, millisLeft becomes 1,000,000 and
            // the countdown resumes showing "00:16:40".
            millisLeft = endTimeMillis - System.currentTimeMillis();

            // A deadline in the past gives a negative value. Clamping it to 0 keeps it below one
            // day, so the following resetTasksIfDue clears all tasks.
            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
                updateTimerText();
                resetTasksIfDue();
            } else {
                startCountdown();
            }
        }
    }

    /**
     * Persists the cooldown and cancels the timer so no ticks run while the screen is stopped;
     * onStart restarts it from endTime1.
     */
    @Override
    public void onStop() {
        super.onStop();

        SharedPreferences prefs = getSharedPreferences("tasktimer", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong("millisLeft1", millisLeft);
        editor.putBoolean("timerRunning1", timerRunning);
        editor.putLong("endTime1", endTimeMillis);

        // apply updates the in-memory values at once and writes to disk in the background, so the
        // next onStart in this process reads the new values.
        editor.apply();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    /**
     * Decides between counting down and resetting. While timerRunning is true it only refreshes
     * the timer text. Otherwise a millisLeft below one day means a cooldown has ended, so it
     * clears Adscard, writes "TASK" to all twelve labels, resets adcard1 to 0 and the remaining
     * count to "12", restores a full day and dismisses the timer dialog. At exactly 86,400,000 ms
     * nothing changes.
     */
    public final void resetTasksIfDue()
    {
        if (timerRunning)
        {

            System.out.print("hsduh");
            updateTimerText();
        }
        else if (millisLeft < 24*60*60*1000) {
            // Reset all tasks to "TASK"
            BoolPrefs.putBoolean(getApplicationContext(), "Adscard",false);
            // These puts go through the shared prefsEditor and reach disk with the commit that
            // follows the adcard1 reset.
            prefsEditor.putString("AdsClickText1", "TASK");
            prefsEditor.putString("AdsClickText2", "TASK");
            prefsEditor.putString("AdsClickText3", "TASK");
            prefsEditor.putString("AdsClickText4", "TASK");
            prefsEditor.putString("AdsClickText5", "TASK");
            prefsEditor.putString("AdsClickText6", "TASK");
            prefsEditor.putString("AdsClickText7", "TASK");
            prefsEditor.putString("AdsClickText8", "TASK");
            prefsEditor.putString("AdsClickText9", "TASK");
            prefsEditor.putString("AdsClickText10", "TASK");
            prefsEditor.putString("AdsClickText11", "TASK");
            prefsEditor.putString("AdsClickText12", "TASK");
            firstTextView.setText("TASK") ;
            secondTextView.setText("TASK") ;
            thirdTextView.setText("TASK") ;
            fourTextView.setText("TASK") ;
            fiveTextView.setText("TASK") ;
            sixTextView.setText("TASK") ;
            sevenTextView.setText("TASK") ;
            eightTextView.setText("TASK") ;
            nineTextView.setText("TASK") ;
            tenTextView.setText("TASK") ;
            elevenTextView.setText("TASK") ;
            twelveTextView.setText("TASK") ;


            // adcard1 back at 0 reopens card one only.
            prefsEditor.putInt("adcard1", 0);
            prefsEditor.putString("adsClickCount","12");
            prefsEditor.commit();


            // Read back right after the commit, so it shows "12".
            String adsClickCount =""+ prefs.getString("adsClickCount","12");
            leftAdsClickTextView.setText(adsClickCount);

            // Restoring the full day stops the reset branch from running again on later calls,
            // such as the next onStart.
            millisLeft = 24 * 60 * 60 * 1000;
            updateTimerText();
            // The cooldown is over, so its dialog no longer covers the reset tasks.
            timerDialog.dismiss();
        }
    }

    /**
     * Starts or resumes the cooldown from the current millisLeft. endTimeMillis is fixed first so
     * onStop can save the deadline. Ticks keep millisLeft and the text current, and onFinish
     * clears timerRunning and calls resetTasksIfDue.
     */
    public final void startCountdown() {
        endTimeMillis = System.currentTimeMillis() + millisLeft;

        // Ticks every 1000 ms. CountDownTimer delivers them through the main thread's message
        // queue, so the first one arrives after this method returns.
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeping millisLeft current lets onStop save an accurate value.
                millisLeft = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                // Cleared before the call so resetTasksIfDue takes its reset branch; millisLeft,
                // updated by the ticks, is then below one day.
                timerRunning = false;
                resetTasksIfDue();
            }
        }.start();

        // Set after start, so the following resetTasksIfDue only refreshes the text instead of
        // resetting.
        timerRunning = true;
        resetTasksIfDue();
    }

    /**
     * Formats millisLeft as hours, minutes and seconds within a day, two digits each. For example,
     * 3,723,000 ms is 1 h, 2 min and 3 s, giving "01:02:03"; 86,400,000 ms is 24 hours minus one
     * whole day, giving "00:00:00". The result is always stored in timeText but only written to
     * timerTextView while Adscard is true.
     */
    public final void updateTimerText() {
        int hours = (int) (TimeUnit.MILLISECONDS.toHours(millisLeft) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisLeft)));
        int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(millisLeft) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisLeft)));
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millisLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisLeft)));

        timeText = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        if (BoolPrefs.getBoolean(getApplicationContext(), "Adscard", false))
        {
            timerTextView.setText(timeText);
        }

    }

    @Override
    public void onDestroy() {
        // The ads hold this screen and their listeners; a load still pending is dropped.
        bannerAdView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
