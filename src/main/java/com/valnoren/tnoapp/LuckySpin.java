/*
 * Runs the lucky-spin screen. The player picks a number on a toggle group and spends one of a
 * daily stock of 50 spins, and WheelResultListener checks where the wheel stops. Spins left are
 * kept in AppPrefs under "leftSSpin" and reset to 50 when the stored "luckySpinDate" differs from
 * today. Reaching zero starts a one-day CountDownTimer and sets the "lucky_timer" flag, after
 * which the spin button shows a blocking countdown dialog instead. onStop saves the countdown to
 * "prefs9", and onStart rebuilds it from the saved end time. The public fields are shared with the
 * listener classes, which read them and replace adListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;
import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.nex3z.togglebuttongroup.button.CircularToggle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LuckySpin extends AppCompatActivity {
    /**
     * Read by WheelResultListener when the wheel stops, which starts the lockout at zero.
     */
    public static int spinsLeft;
    public Button exitButton;
    public Dialog timerDialog;
    public TextView timerText;
    public CountDownTimer countDownTimer;
    /**
     * True while countDownTimer is counting; it decides whether resetSpinsIfDue only refreshes the
     * label or may refill.
     */
    public boolean timerRunning ;
    /**
     * Wall-clock time in milliseconds at which the countdown ends, saved in onStop so onStart can
     * count time spent away.
     */
    public long endTime ;
    /**
     * Remaining countdown in milliseconds; onStart defaults it to one day when nothing was saved.
     */
    public long millisLeft ;
    public String remainingTimeText="a";
    public ImageView backButton;
    public SingleSelectToggleGroup choicesGroup;
    public ImageView spinButton;
    public SpinningWheelView wheel;
    public  TextView spinLeftText;
    public TextView totalCoinText;
    /**
     * Number picked on the toggle group; 0 means no pick, and the spin button then refuses to
     * spin.
     */
    public int selectedChoice = 0;
    public InterstitialAd interstitialAd;
    /**
     * Listener passed with each interstitial load; the click listeners replace it with
     * LossAdListener or WinAdListener, so loads after that report there.
     */
    public InterstitialAdListener adListener;
    public AdView adView;
    public final String logTag = LuckySpin.class.getSimpleName();


    // Refills the daily spins once the countdown is no longer running
    public final void resetSpinsIfDue() {
        // While counting, only the label is refreshed and spins are never refilled.
        if (timerRunning) {
            System.out.print("hsduh");
            updateTimerText();
        }else {
            // Any remainder below a full day counts as finished. E.g. after onFinish, or with 0 ms
            // restored in onStart, 0 < 86,400,000, so spins refill and millisLeft goes back to a
            // full day. No later call refills again until a countdown has run.
            if (millisLeft < AlarmManager.INTERVAL_DAY){
                AppPrefs.editor.putInt("leftSSpin", 50);
                AppPrefs.editor.commit();
                spinsLeft = AppPrefs.sharedPreferences.getInt("leftSSpin", 50);
                spinLeftText.setText("50");
                BoolPrefs.putBoolean(getApplicationContext(), "lucky_timer", false);
                millisLeft = AlarmManager.INTERVAL_DAY;
                updateTimerText();
                // The lockout is over, so its dialog no longer covers the wheel.
                timerDialog.dismiss();


            }

        }
    }
    public final void startTimer() {
        // endTime is what onStop stores, so the countdown can be rebuilt from the clock after the
        // screen returns.
        endTime = System.currentTimeMillis() + millisLeft;

        // Ticks once a second from the current millisLeft, copying each remaining value back so
        // the label and onStop see it.
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                resetSpinsIfDue();
            }
        }.start();

        // Set only after start(), so the resetSpinsIfDue call that follows just refreshes the
        // label instead of refilling spins.
        timerRunning = true;
        resetSpinsIfDue();
    }

    public final void updateTimerText() {

        // Whole days are removed, so the label shows only the part within the day. E.g. 90,061,000
        // ms is 1 day, 1 h, 1 min, 1 s and displays "01:01:01".
        int hours = (int) (TimeUnit.MILLISECONDS.toHours(millisLeft) -
                TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisLeft)));

        int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(millisLeft) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisLeft)));

        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millisLeft) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisLeft)));

        remainingTimeText = String.format(Locale.getDefault(),
                "%02d:%02d:%02d", hours, minutes, seconds);
        // The label is written only during the lockout; remainingTimeText is always kept current.
        if (BoolPrefs.getBoolean(getApplicationContext(), "lucky_timer", false)){
            timerText.setText(remainingTimeText);
        }

    }
    @Override
    public void onBackPressed() {
        // Leaves for MainActivity and closes this screen, then requests an interstitial with the
        // current adListener.
        super.onBackPressed();

        Intent intent = new Intent(LuckySpin.this,  MainActivity.class);
        startActivity(intent);
        finish();
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spin);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GiftCardDatabase database = new GiftCardDatabase(this);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LuckySpin.this,  MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Constructed before the first AppPrefs.sharedPreferences or AppPrefs.editor access in this method.
        new AppPrefs(this);

        // Not cancelable, so only its exit button or resetSpinsIfDue close it.
        timerDialog = new Dialog(this);
        timerDialog.setContentView(R.layout.count_timer);
        timerDialog.setCancelable(false);
        timerText = timerDialog.findViewById(R.id.txt_timer);
        exitButton = timerDialog.findViewById(R.id.exit);
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        adView.loadAd();

        // Entering during the lockout shows the countdown at once, and its exit button leaves
        // through onBackPressed.
        if (BoolPrefs.getBoolean(getApplicationContext(), "lucky_timer", false)) {
            timerDialog.show();
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timerDialog.dismiss();
                    onBackPressed();
                }
            });
            // Half a second later, a label that reads zero closes the dialog instead of holding
            // the player on an expired countdown.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (timerText.getText().toString().matches("00:00:00")) {
                        timerDialog.dismiss();
                    }
                }
            }, 500);
        }
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Default listener: each ad is shown once it loads, and dismissal only logs. The click
        // listeners later swap it for their own.
        adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                StringBuilder message = AdHelper.buildLogMessage("Interstitial ad failed to load: ");
                AdHelper.logAdError(adError, message, logTag);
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


            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());

        choicesGroup = findViewById(R.id.group_choices);
        spinButton = findViewById(R.id.spin_now);
        wheel = findViewById(R.id.wheel);
        spinLeftText = findViewById(R.id.spin_left);
        totalCoinText = findViewById(R.id.total_coin);

        // Any toggle's text must parse as an int, or parseInt throws here.
        choicesGroup.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
                // The pick is the number on the checked toggle; clearing the toggles reports no id.
                if (checkedId != View.NO_ID) {
                    CircularToggle checked = group.findViewById(checkedId);
                    selectedChoice = Integer.parseInt(checked.getText().toString());
                }
            }
        });


        // The coin label prefers the last withdrawal figure, then the total, then "00".
        String getCoin = database.getTotalAmount();
        String getCoinWithDraw = database.getLastWithdrawAmount();

        if (getCoinWithDraw==null){
            if (getCoin==null){
                totalCoinText.setText("00");
            }else {
                totalCoinText.setText(getCoin);
            }
        }else {
            totalCoinText.setText(getCoinWithDraw);
        }

        wheel.setItems(R.array.dummy);
        wheel.setEnabled(false);
        // Each stop of the wheel goes to WheelResultListener, which judges the pick and opens the
        // result dialog.
        wheel.setOnRotationListener(new WheelResultListener(this));



        // The date is kept as dd-MM-yyyy, so any change of calendar day since the stored date
        // refills the spins.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = sdf.format(new Date());
        String checkDate = AppPrefs.sharedPreferences.getString("luckySpinDate", "dateL");

        if (checkDate == "dateL") {
            AppPrefs.editor.putString("luckySpinDate", currentDate);
            AppPrefs.editor.commit();


        }
        // "dateL" never matches a real date, so a first run also refills to 50 here.
        if (!checkDate.equals(currentDate)) {
            AppPrefs.editor.putString("luckySpinDate", currentDate);
            AppPrefs.editor.putInt("leftSSpin", 50);
            spinLeftText.setText("50");
            AppPrefs.editor.commit();
        }
        // Read back after any refill; 50 is used when nothing was ever stored.
        spinsLeft = AppPrefs.sharedPreferences.getInt("leftSSpin", 50);
        spinLeftText.setText("" + spinsLeft);
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
                // During the lockout the spin button only shows the countdown dialog and spends
                // nothing.
                if (BoolPrefs.getBoolean(getApplicationContext(), "lucky_timer", false)) {
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
                    timerDialog.show();
                    exitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timerDialog.dismiss();
                            onBackPressed();
                        }
                    });

                } else {
                    if (selectedChoice != 0) {
                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
                        // One spin is spent and saved before the wheel turns. E.g. 1 left becomes
                        // 0, which starts the countdown, schedules CoinDisplay's timer one day
                        // ahead and sets the lockout flag. That last spin still turns the wheel.
                        spinsLeft--;
                        AppPrefs.editor.putInt("leftSSpin", spinsLeft);
                        AppPrefs.editor.commit();
                        int game = AppPrefs.sharedPreferences.getInt("leftSSpin", -1);
                        spinLeftText.setText(game + "");
                        if (spinsLeft == 0) {
                            startTimer();
                            CoinDisplay.scheduleTimer(LuckySpin.this, AlarmManager.INTERVAL_DAY);
                            BoolPrefs.putBoolean(getApplicationContext(), "lucky_timer", true);
                        }

                        wheel.rotate(50, 4500, 50);

                    } else {

                        // No number picked, so no spin is spent.
                        Toast.makeText(LuckySpin.this, "Please Select Value", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();

        // With no saved state, millisLeft is one day and the timer is not running, so the
        // resetSpinsIfDue call below refills nothing.
        SharedPreferences prefs = getSharedPreferences("prefs9", MODE_PRIVATE);
        millisLeft = prefs.getLong("millisLeft1", AlarmManager.INTERVAL_DAY);
        timerRunning = prefs.getBoolean("timerRunning1", false);
        updateTimerText();
        // A saved remainder below a day with the timer stopped refills the spins here, before the
        // running case is checked.
        resetSpinsIfDue();
        if (timerRunning) {
            endTime = prefs.getLong("endTime1", 0);
            // Recomputed from the saved end time, so time spent away is counted. A past end is
            // clamped to 0, which refills the spins instead of restarting the timer.
            millisLeft = endTime - System.currentTimeMillis();

            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
                updateTimerText();
                resetSpinsIfDue();

            } else {
                startTimer();
            }
        }

    }
    @Override
    public void onStop() {
        super.onStop();

        // The state is saved under the same keys that onStart reads back.
        SharedPreferences.Editor editor = getSharedPreferences("prefs9", MODE_PRIVATE).edit();
        editor.putLong("millisLeft1", millisLeft);
        editor.putBoolean("timerRunning1", timerRunning);
        editor.putLong("endTime1", endTime);
        editor.apply();


        // Cancelled because onStart starts a fresh timer from endTime; this avoids two timers
        // writing millisLeft.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // The ads hold this screen and their listeners; a load still pending is dropped.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
