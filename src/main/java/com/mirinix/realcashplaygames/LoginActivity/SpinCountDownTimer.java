/*
 * Countdown behind SpecialVideo's reward.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.os.CountDownTimer;

import com.valnoren.tnoapp.SpecialVideo;

/**
 * The video reward: when the count ends, 20 coins are credited and the balance is shown.
 */
public class SpinCountDownTimer extends CountDownTimer {
    public final SpecialVideo activity;
    public final GiftCardDatabase database;

    public SpinCountDownTimer(SpecialVideo activity, long millisInFuture, long countDownInterval, GiftCardDatabase database) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.database = database;
    }

    /**
     * Ticks change nothing on screen; only the end of the count matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The row is saved before showTotalCoins reads the database, so that read sees it.
        // Cancelling the timer early means onFinish never runs and nothing is credited.
        database.saveTransaction(activity, "Special Video", 20);
        CoinDisplay.showTotalCoins(database, activity.totalSpinText);
    }
}
