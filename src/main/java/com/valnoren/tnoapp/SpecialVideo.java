/*
 * Runs a screen where tapping a card plays interstitial ads and credits a reward, with banner ads
 * and a preloaded rewarded video around it. onCreate builds every ad and a reusable countdown
 * dialog, then wires the card. A tap either shows that dialog or starts an interstitial chain. In
 * that chain each dismissal swaps the shared interstitialListener field for a deeper listener, and
 * the reward is credited through SpinCountDownTimer once the collect dialog is answered. A 12-hour
 * countdown, gated by the "special_video" boolean pref, is saved to the "prefs3" preferences in
 * onStop and rebuilt from the saved end time in onStart.
 */
package com.valnoren.tnoapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;
import com.mirinix.realcashplaygames.LoginActivity.SpinCountDownTimer;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Keeps its ads, dialogs and countdown state in public fields so that the anonymous listeners
 * created in onCreate can read and replace them.
 */
public class SpecialVideo extends AppCompatActivity {

    /**
     * Created by startTimer and cancelled in onStop, so no ticks arrive while the screen is
     * stopped.
     */
    public CountDownTimer countDownTimer;
    /**
     * Wall-clock millisecond when the countdown ends, saved as "endTime1"; onStart subtracts the
     * current time from it to learn how much is left.
     */
    public long endTime;
    /**
     * Set true by startTimer and false by onFinish; saved as "timerRunning1" so a restart knows
     * whether to resume counting.
     */
    public boolean timerRunning;
    /**
     * Remaining countdown in ms; onStart defaults it to AlarmManager.INTERVAL_HALF_DAY, which is
     * 43,200,000 ms (12 hours), when nothing was saved.
     */
    public long millisLeft;
    public TextView timerText;
    public Button exitButton;
    /**
     * Holds the last HH:MM:SS string built by updateTimerText; each call overwrites it.
     */
    public String timeText = "a";
    /**
     * Starts at 5, so the first card tap passes the ">= 5" check and goes down the interstitial
     * path; each credited reward adds one.
     */
    public int adsWatched = 5;
    public String logTag = "SpecialVideo";
    /**
     * Four banners, each placed in its own container in the layout.
     */
    public AdView bannerAd, bannerAd2, bannerAd3, bannerAd4;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialListener;
    public Dialog timerDialog;
    public Button continueButton;
    public CardView svideoCard;
    public TextView totalSpinText;
    public TextView spinsLeftText;
    /**
     * Loaded at create time and again on every card tap; none of the shown code calls show on it.
     */
    public RewardedVideoAd rewardedVideoAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_video);

        // Each banner is added to its container before loadAd, so the view is already in the
        // layout when the ad arrives.
        bannerAd = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();

        bannerAd2 = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout bannerContainer2 = findViewById(R.id.banner_container1);
        bannerContainer2.addView(bannerAd2);
        bannerAd2.loadAd();

        bannerAd3 = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout bannerContainer3 = findViewById(R.id.banner_container2);
        bannerContainer3.addView(bannerAd3);
        bannerAd3.loadAd();


        bannerAd4= new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout bannerContainer4 = findViewById(R.id.banner_container3);
        bannerContainer4.addView(bannerAd4);
        bannerAd4.loadAd();

        spinsLeftText = findViewById(R.id.spin_left);



        rewardedVideoAd = new RewardedVideoAd(this, "REWARDED_PLACEMENT_ID");

        // Create the rewarded video ad listener
        RewardedVideoAdListener rewardedListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                AdHelper.logAdError(error, AdHelper.buildLogMessage("Rewarded video ad failed to load: "), logTag);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed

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
                // Rewarded video has been played to the end
                Log.d(logTag, "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // The rewarded video ad was closed
                Log.d(logTag, "Rewarded video ad closed!");
            }
        };

        // First load, so an ad may already be cached before the card is tapped.
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedListener)
                        .build());


        //Timer

        timerDialog = new Dialog(SpecialVideo.this);
        // Built once and reused by every path that shows the countdown; setCancelable(false)
        // leaves its buttons as the only way to close it.
        timerDialog.setContentView(R.layout.count_timer);
        timerDialog.setCancelable(false);
        timerText = timerDialog.findViewById(R.id.txt_timer);
        exitButton = timerDialog.findViewById(R.id.exit);

        //Timer End

        if(BoolPrefs.getBoolean(getApplicationContext(),"special_video",false)){
            timerDialog.show();
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timerDialog.dismiss();
                    finish();
                }
            });
            // Close the timer dialog if the countdown has already ended
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // matches takes a regex, but "00:00:00" has no special characters, so this is
                    // a plain equality check; the 500 ms delay lets onStart, which runs after
                    // onCreate returns, write the text first.
                    if(timerText.getText().toString().matches("00:00:00")){
                        timerDialog.dismiss();
                    }
                }
            }, 500);
        }

        // Full-screen is requested after setContentView; it hides the status bar for this window.
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        totalSpinText = findViewById(R.id.total_spin);
        svideoCard = findViewById(R.id.svideo);


        GiftCardDatabase giftCardDatabase = new GiftCardDatabase(SpecialVideo.this);

        final String totalAmount = giftCardDatabase.getTotalAmount();
        String lastWithdrawAmount = giftCardDatabase.getLastWithdrawAmount();
        // Display order is the last withdraw amount first, then the total, then "00" when both are
        // null.
        if(lastWithdrawAmount == null){
            if(totalAmount == null){
                totalSpinText.setText("00");
            }else{
                totalSpinText.setText(totalAmount);
            }
        }else{
            totalSpinText.setText(lastWithdrawAmount);
        }

        // Instantiate an InterstitialAd object

        interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");

        // Create the interstitial listener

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

        // The listener reference is passed by value, so later reassignments of
        // interstitialListener only affect loads started after them.
        AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);

        // The path depends on the pref first, then on adsWatched: pref true or fewer than 5 ads
        // shows the countdown dialog, otherwise the interstitial chain starts.
        svideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the rewarded ad with the same logging listener on every tap.
                rewardedVideoAd.loadAd(
                        rewardedVideoAd.buildLoadAdConfig()
                                .withAdListener(rewardedListener)
                                .build());

                if(BoolPrefs.getBoolean(getApplicationContext(), "special_video", false)){
                    timerDialog.show();
                    exitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timerDialog.dismiss();
                            finish();
                        }
                    });
                }else{
                    if(adsWatched >= 5){

                        // If an ad is ready it is shown now, and another load begins with whatever
                        // listener the field holds at this moment; on the first tap that is the
                        // logging-only listener from onCreate.
                        if(interstitialAd.isAdLoaded()){
                            interstitialAd.show();
                            AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);

                        }

                        // Replaces the field so the load just after this listener is built carries
                        // it; that load's onAdLoaded shows the ad, and dismissing it opens the
                        // collect dialog.
                        interstitialListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial displayed callback
                                Log.e(logTag, "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // A new collect dialog is built for each dismissal; the inner
                                // listeners capture this instance to test whether it is still
                                // open.
                                Dialog dialog = new Dialog(SpecialVideo.this);
                                dialog.setContentView(R.layout.collect_coin_item);
                                Button closeButton = dialog.findViewById(R.id.CollectCoidBuutoon);
                                TextView winTextView = dialog.findViewById(R.id.winTextView);

                                dialog.show();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);

                                ImageView wonIcon = dialog.findViewById(R.id.wonLottieAnimation);
                                ImageView lossIcon = dialog.findViewById(R.id.lossLottieAnimation);

                                // Forces the win icon visible and the loss icon hidden when the
                                // layout starts with the win icon gone.
                                if(wonIcon.getVisibility() == View.GONE){
                                    wonIcon.setVisibility(View.VISIBLE);
                                    lossIcon.setVisibility(View.GONE);
                                }

                                closeButton.setText("Collect");
                                try{
                                    dialog.show();
                                }catch (Exception e){

                                }
                                // The text is fixed; SpinCountDownTimer gets only the activity,
                                // 2000, 1000 and the database, with no coin amount passed from
                                // here.
                                winTextView.setText("You Win 20 Coin");

                                closeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Every tap reloads first. If an ad is already loaded it
                                        // is shown, and the reward waits for its dismissal.
                                        // Otherwise the reward is given here, but only when
                                        // CoinDisplay.isNetworkAvailable allows it.
                                        AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);

                                        // The field is read when the tap happens, so these loads
                                        // carry the listener assigned just below rather than the
                                        // one that opened this dialog.
                                        if(interstitialAd.isAdLoaded()){
                                            AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);
                                            interstitialAd.show();

                                        }else{
                                            AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);

                                            if(CoinDisplay.isNetworkAvailable(SpecialVideo.this)){

                                                // A fresh database object is opened for each credit;
                                                // this tap path runs only when no ad was ready.
                                                GiftCardDatabase giftCardDatabase = new GiftCardDatabase(SpecialVideo.this);
                                                SpinCountDownTimer timer = new SpinCountDownTimer(SpecialVideo.this, 2000, 1000, giftCardDatabase);
                                                timer.start();

                                                // The count rises before the dialog closes, so a
                                                // second tap on this dialog can't reach this branch
                                                // again.
                                                adsWatched++;
                                                dialog.dismiss();
                                                AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);

                                            }else{
                                                CoinDisplay.showOfflineMessage(SpecialVideo.this);
                                            }
                                        }
                                    }
                                });

                                // Assigned after the collect button is wired but before any tap,
                                // so taps and the load just below use this listener; its
                                // onAdLoaded shows each ad as soon as it arrives.
                                interstitialListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                        Log.e(logTag, "Interstitial ad displayed.");
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {

                                        // Only an uncollected win, its dialog still open, is
                                        // credited; later ads reporting here credit nothing.
                                        if(dialog.isShowing() && CoinDisplay.isNetworkAvailable(SpecialVideo.this)){

                                            GiftCardDatabase giftCardDatabase = new GiftCardDatabase(SpecialVideo.this);
                                            SpinCountDownTimer timer = new SpinCountDownTimer(SpecialVideo.this, 2000, 1000, giftCardDatabase);
                                            timer.start();

                                            // This path adds to the same counter as the direct
                                            // collect tap, so each credited win counts once
                                            // whichever way it came.
                                            adsWatched++;

                                            // This block starts the 12-hour countdown, schedules a
                                            // wake-up broadcast, sets the "Adscard" pref and shows
                                            // the countdown dialog.
                                            if(adsWatched == 0){

                                                startTimer();
                                                Activity activity = SpecialVideo.this;
                                                //Adding 12 hour in current time
                                                GregorianCalendar cal_12 = new GregorianCalendar();
                                                // Adds 43,200,000 ms to the current wall-clock time;
                                                // for example, now + 43,200,000 is exactly 12 hours
                                                // later.
                                                Long timeAfter12Hours = cal_12.getTimeInMillis() + AlarmManager.INTERVAL_HALF_DAY;
                                                Intent intent = new Intent(activity, AlertReceiver.class);
                                                intent.putExtra("id2", 3);
                                                // Request code 3 with FLAG_UPDATE_CURRENT reuses one
                                                // pending intent and updates its extras, so a second
                                                // schedule replaces the first alarm rather than
                                                // adding one.
                                                PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                                AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                                                // RTC_WAKEUP fires at a wall-clock time and wakes
                                                // the device if it is asleep.
                                                alarmManager.set(AlarmManager.RTC_WAKEUP, timeAfter12Hours, pendingIntent);
                                                BoolPrefs.putBoolean(getApplicationContext(), "Adscard", true);

                                                continueButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Opens MainActivity and then finishes, so Back does
                                                        // not come back to this screen.
                                                        Intent intent = new Intent(SpecialVideo.this,MainActivity.class);
                                                        startActivity(intent);
                                                        timerDialog.dismiss();
                                                        finish();
                                                    }
                                                });
                                                timerDialog.show();
                                            }
                                            // The collect dialog closes only when
                                            // CoinDisplay.isNetworkAvailable passes. Otherwise it stays open
                                            // and the not-ready message is shown.
                                            dialog.dismiss();
                                            // Reloads with this same listener so an ad is ready
                                            // for the next collect tap.
                                            AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);

                                        }else if(dialog.isShowing()){
                                            CoinDisplay.showOfflineMessage(SpecialVideo.this);
                                        }
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Ad error callback
                                        AdHelper.logAdError(adError, AdHelper.buildLogMessage("Interstitial ad failed to load: "), logTag);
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
                                // This load carries the listener just built, so as soon as its ad
                                // loads it is shown on top of the collect dialog.
                                AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);

                                Log.e(logTag, "Interstitial ad dismissed.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                AdHelper.logAdError(adError, AdHelper.buildLogMessage("Interstitial ad failed to load: "), logTag);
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
                        AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);



                    }else{
                        // Fewer than 5 ads counted: the countdown dialog is shown instead, and its
                        // exit button closes the screen.
                        timerDialog.show();
                        exitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timerDialog.dismiss();
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Redraws while running; when stopped with less than 12 hours left, it clears the pref and
     * resets to a full 12 hours. For example, a finished timer at 0 ms is reset to 43,200,000,
     * while a stopped one already at exactly 43,200,000 is left alone.
     */
    public final void refreshTimerState(){
        if(timerRunning == true){
            System.out.print("hsduh");
            updateTimerText();
        }else if(millisLeft < AlarmManager.INTERVAL_HALF_DAY){
            // Once the pref is false, updateTimerText stops writing to the dialog text, so the
            // reset value is not displayed.
            BoolPrefs.putBoolean(getApplicationContext(),"special_video",false);
            millisLeft = AlarmManager.INTERVAL_HALF_DAY;
            updateTimerText();
        }

    }

    /**
     * Starts from the current millisLeft; with 43,200,000 left, endTime becomes now + 43,200,000,
     * and onStart later uses that to catch up time spent away.
     */
    public final void startTimer(){
        //the end time is the current system time + the amount of time we have left
        endTime = System.currentTimeMillis() + millisLeft;

        //the countdowntimer has two arguments. The first is the amount of time we want it
        //to run, the second is the countdown interval in ms (every second).
        countDownTimer = new CountDownTimer(millisLeft, 1000){

            @Override
            public void onTick(long millisUntilFinished) {
                //every tick we set the time remaining to be whatever is remaining

                millisLeft = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                //when the timer finishes, we update the UI with the new values
                timerRunning = false;
                // The last tick often leaves a little above 0, and refreshTimerState then sees
                // less than 12 hours and resets the state.
                refreshTimerState();
            }
        }.start();

        // Set only after start so that refreshTimerState takes the running branch and draws the
        // starting time at once.
        timerRunning = true;
        refreshTimerState();
    }

    /**
     * Splits millisLeft into hours within a day, minutes within the hour and seconds within the
     * minute; 3,723,500 ms gives 1 h, 62 − 60 = 2 min and 3723 − 3720 = 3 s, shown as "01:02:03".
     * Whole days are dropped, so 25 hours shows as "01:00:00".
     */
    public final void updateTimerText(){
        int hours =(int) (TimeUnit.MILLISECONDS.toHours(millisLeft) - (int)TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisLeft)));
        int minutes = (int)(TimeUnit.MILLISECONDS.toMinutes(millisLeft) -(int) TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisLeft)));
        int seconds = (int)(TimeUnit.MILLISECONDS.toSeconds(millisLeft) - (int)TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisLeft)));
        timeText = String.format(Locale.getDefault(),"%02d:%02d:%02d",hours,minutes,seconds);

        // The string is always rebuilt, but the dialog text changes only while the countdown pref
        // is set.
        if(BoolPrefs.getBoolean(getApplicationContext(),"special_video",false)){
            timerText.setText(timeText);
        }

    }

    /**
     * super finishes this activity by default, and MainActivity is then started so Back lands
     * there instead of on whatever screen was below.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Restores the saved countdown, defaulting to 12 hours and not running, and then works out how
     * much time passed while the screen was stopped.
     */
    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences prefs3 =  getSharedPreferences("prefs3", MODE_PRIVATE);
        millisLeft = prefs3.getLong("millisLeft1", AlarmManager.INTERVAL_HALF_DAY);
        timerRunning = prefs3.getBoolean("timerRunning1", false);

        // Draws the saved value first; while running it is replaced just below by the value
        // computed from endTime.
        updateTimerText();
        refreshTimerState();

        if(timerRunning){
            endTime = prefs3.getLong("endTime1",0);
            // For example, a saved endTime 5,000 ms in the future leaves 5,000 ms and the timer
            // restarts; a past endTime gives a negative value, which is clamped to 0 below.
            millisLeft = endTime - System.currentTimeMillis();

            if(millisLeft < 0){
                millisLeft = 0;
                timerRunning = false;
                updateTimerText();
                // With the timer stopped at 0, this resets the countdown to 12 hours and clears
                // the pref, ending the countdown.
                refreshTimerState();
            }else{
                startTimer();
            }
        }
    }

    /**
     * Saves remaining time, running flag and end time, then cancels the ticker so that nothing
     * counts while stopped; onStart rebuilds it from endTime.
     */
    @Override
    public void onStop() {
        super.onStop();

        SharedPreferences prefs3 = getSharedPreferences("prefs3", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs3.edit();

        editor.putLong("millisLeft1", millisLeft);
        editor.putBoolean("timerRunning1", timerRunning);
        editor.putLong("endTime1", endTime);

        // apply writes asynchronously, so onStop does not block on disk.
        editor.apply();


        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The ads hold this screen and their listeners; a load still pending is dropped.
        bannerAd.destroy();
        bannerAd2.destroy();
        bannerAd3.destroy();
        bannerAd4.destroy();
        rewardedVideoAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
