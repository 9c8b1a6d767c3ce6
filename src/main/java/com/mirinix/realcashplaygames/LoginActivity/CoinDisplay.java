/*
 * Static helpers shared by the screens: the home grid's tile data, a single progress dialog that
 * request listeners later dismiss, network checks, the coin balance and transaction list read from
 * GiftCardDatabase, and wake-up alarms that tell AlertReceiver when a lockout ends. State lives in
 * static fields, so prepareDialog must run before any request whose listener dismisses dialog. The
 * ProgressDialog keeps the activity it was built with for as long as dialog holds it.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valnoren.tnoapp.AlertReceiver;
import com.valnoren.tnoapp.R;

import java.util.ArrayList;
import java.util.List;

public class CoinDisplay {

    /** The progress dialog shown while a transaction is posted. */
    public static Dialog dialog;

    /**
     * Being static, its rows are shared by every screen for the life of the process. Being final,
     * only its contents ever change.
     */
    public static final List<TransactionItem> otpItems = new ArrayList<>();

    /** The home grid: one tile for each earning or account screen (see TaskClickListener). */
    public static final String[] taskNames = {"Spin Wheel", "Lucky Spin", "Scratch Card", "Super Offer",
            "Video Reward", "Shayari", "Profile", "Refer Code", "Enter Refer Code", "Transactions",
            "Withdraw", "How to Use"};
    /**
     * Parallel to taskNames and TaskClickListener.screens, entry i of all three is one tile: index
     * 3 is "Super Offer", tile_super_offer and TaskActivity. Each array holds 12 entries. Adding,
     * removing or reordering one without the others pairs a tile with the wrong screen or overruns
     * an array.
     */
    public static final int[] taskImages = {R.drawable.tile_spin, R.drawable.tile_lucky_spin,
            R.drawable.tile_scratch, R.drawable.tile_super_offer, R.drawable.tile_video,
            R.drawable.tile_shayari, R.drawable.tile_profile, R.drawable.tile_refer_code,
            R.drawable.tile_refer_collect, R.drawable.tile_transaction, R.drawable.tile_withdraw,
            R.drawable.tile_howto};

    /**
     * Only a focused view has a window token to hand the input method. With nothing focused, the
     * call is skipped and the keyboard is left as it is.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Builds the dialog but doesn't show it. Each call replaces the static one, so a listener
     * later dismisses whichever was prepared last. Because it isn't cancelable, it stays until
     * TransactionResponseListener or TransactionErrorListener dismisses it.
     */
    public static void prepareDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        dialog = progressDialog;
    }

    /**
     * getActiveNetworkInfo gives null when no network is active, which counts as offline. A
     * network that exists but is still connecting also gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void showOfflineMessage(Context context) {
        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /** The last withdraw amount when there is one, else the sum of the transactions, else "00". */
    public static void showTotalCoins(GiftCardDatabase database, TextView coinView) {
        String withdrawAmount = database.getLastWithdrawAmount();
        String total = database.getTotalAmount();
        // Both values are read before choosing. Withdraw "150" with total "300" shows 150, no
        // withdraw with total "300" shows 300, and both null shows "00".
        coinView.setText(withdrawAmount != null ? withdrawAmount : total != null ? total : "00");
    }

    /**
     * Clears the caller's list first, so repeated calls refill it instead of appending duplicates.
     * The select's column order matches TransactionData's constructor, so main_cat lands in cart,
     * and changing one means changing the other.
     */
    public static void loadTransactions(Context context, List<TransactionData> transactions) {
        transactions.clear();
        SQLiteDatabase db = new GiftCardDatabase(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("select id, main_cat, amount, date, time from tranjection", null);
        while (cursor.moveToNext()) {
            transactions.add(new TransactionData(cursor.getString(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        }
        // Every row is already copied into the list as strings, so closing the cursor and database
        // here leaves the list usable.
        cursor.close();
        db.close();
    }

    /** Spin wheel: tells AlertReceiver ("id" = 1) when its lockout ends. */
    public static void scheduleReset(Activity activity, long delayMillis) {
        scheduleAlert(activity, "id", 1, delayMillis);
    }

    /** Lucky spin: tells AlertReceiver ("id3" = 4) when its lockout ends. */
    public static void scheduleTimer(Activity activity, long delayMillis) {
        scheduleAlert(activity, "id3", 4, delayMillis);
    }

    /**
     * The id is both the extra's value that AlertReceiver reads and the PendingIntent request
     * code, so each alert keeps its own pending broadcast. Calling again with the same id replaces
     * that alarm's time and, through FLAG_UPDATE_CURRENT, its extras. RTC_WAKEUP counts wall-clock
     * time and wakes the device, so a delayMillis of 3600000 fires one hour after the call.
     */
    public static void scheduleAlert(Activity activity, String extra, int id, long delayMillis) {
        Intent alertIntent = new Intent(activity, AlertReceiver.class);
        alertIntent.putExtra(extra, id);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis,
                PendingIntent.getBroadcast(activity, id, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void loadInterstitial(AdmobInterstitial interstitial, String adUnitId) {
        interstitial.setAdUnitId(adUnitId);
        interstitial.loadAd();
    }
}
