package com.valnoren.tnoapp;

import android.app.AlarmManager;

import com.cooltechworks.views.ScratchTextView;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;

/**
 * Reveal callback for the scratch card. It holds the ScratchActivity it was created with: a
 * revealed card credits its value, shows the new balance and uses one of the day's scratches;
 * the last one starts the lockout.
 */
public class ScratchRevealListener implements ScratchTextView.IRevealListener {

    public final ScratchActivity scratchActivity;


    public ScratchRevealListener(ScratchActivity scratchActivity) {
        this.scratchActivity = scratchActivity;

    }

    @Override
    public void onRevealed(ScratchTextView textView) {
        int value = Integer.parseInt(textView.getText().toString());
        scratchActivity.database.saveTransaction(scratchActivity, "Scratch", value);
        CoinDisplay.showTotalCoins(scratchActivity.database, scratchActivity.totalCoinView);
        ScratchActivity.leftScratches--;
        AppPrefs.editor.putInt("leftScrate", ScratchActivity.leftScratches).commit();
        scratchActivity.leftScratchText.setText(ScratchActivity.leftScratches + "");
        if (ScratchActivity.leftScratches == 0) {
            scratchActivity.startCountdown();
            BoolPrefs.putBoolean(scratchActivity.getApplicationContext(), "scratch_card", true);
            CoinDisplay.scheduleAlert(scratchActivity, "id1", 2, AlarmManager.INTERVAL_DAY);
        }
    }
}
