/*
 * Turns coins into a cash withdrawal. It shows the current coin total, converts an entered coin
 * count to rupees, and on submit records the withdrawal locally and posts it to the server.
 * onCreate fills the total through CoinDisplay.showTotalCoins, derives the starting rupee value
 * from it, and installs a text watcher that recomputes rupees as the coin field changes. The
 * fields coins, rupees and coinString are shared by that watcher and the withdraw button, so the
 * button acts on the rupee value left by the last successful parse. A submit that passes every
 * check writes the remaining balance and a transaction row, queues a Volley POST, and then shows a
 * dialog that returns to MainActivity.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.Request;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;
import com.mirinix.realcashplaygames.LoginActivity.VolleyErrorListener;
import com.mirinix.realcashplaygames.LoginActivity.VolleyResponseListener;
import com.mirinix.realcashplaygames.LoginActivity.PostRequest;
import com.mirinix.realcashplaygames.LoginActivity.PostRequest.ContentType;
import com.mirinix.realcashplaygames.LoginActivity.StringPostRequest;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Withdraw extends AppCompatActivity {

    public Button doneButton;
    public EditText coinInput,mobileInput, paytmName;
    public TextView amountText;
    public LinearLayout paytmCard;
    public CardView withdrawButton;
    public TextView totalSpin,totalRupee;
    /**
     * Last coin count parsed from the input field, set only by the text watcher.
     */
    public int coins;
    /**
     * Holds a whole number even though it is declared float. Every assignment divides an int by
     * 1000 with integer division, so 2500 coins gives 2.0.
     */
    public float rupees;
    public String coinString;

    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialAdListener;
    public AdView bannerAd;
    /**
     * One helper shared by the balance read and both withdrawal writes.
     */
    public final GiftCardDatabase dbHelper = new GiftCardDatabase(this);
    public final String tag = Withdraw.class.getSimpleName();

    @Override
    public void onBackPressed() {
        // The back key always leads to MainActivity and closes this screen.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerAdPlaceholder = this.findViewById(R.id.banner_container);
        bannerAdPlaceholder.addView(this.bannerAd);
        this.bannerAd.loadAd();

        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Same behaviour as elsewhere in the app: onAdLoaded shows the interstitial at once, so
        // each load call below ends in a display.
        this.interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdHelper.logAdError(adError, new StringBuilder("Interstitial ad failed to load: "), tag);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }
        };
        // First interstitial load, started as the screen opens.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        // To dismiss the keyboard
        LinearLayout main = findViewById(R.id.mainLinearlayout);
        main.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                CoinDisplay.hideKeyboard(Withdraw.this);
                // Returning false leaves the touch unconsumed, so the layout's own touch handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });

        totalSpin    = findViewById(R.id.total_spin);
        totalRupee   = findViewById(R.id.total_rupee);
        withdrawButton    = findViewById(R.id.btnwptm);
        paytmCard    = findViewById(R.id.paytmcard);
        coinInput     = findViewById(R.id.coin);
        amountText   = findViewById(R.id.amount);
        mobileInput  = findViewById(R.id.mobileno);
        paytmName     = findViewById(R.id.ptmname);

        // The instance is not kept; later code reads the static AppPrefs.sharedPreferences after
        // another such call.
        new AppPrefs(this);

        // Writes the total coins into totalSpin, and the next line reads them back from that view.
        // The text must therefore be a plain integer string, otherwise parseInt throws.
        CoinDisplay.showTotalCoins(dbHelper, totalSpin);

        int totalSpinValue = Integer.parseInt(totalSpin.getText().toString());
        // Integer division: whole thousands of coins only
        rupees = (totalSpinValue / 1000);

        // Set before the watcher is attached, so this pre-fill does not trigger a recompute and
        // rupees keeps the value from above.
        coinInput.setText(totalSpin.getText().toString());

        // Only the colour of the amount text differs between the two branches.
        if (rupees<1000){
            // Concatenating a float produces its decimal form, so 2 rupees shows as "2.0".
            totalRupee.setText("" + rupees);
            amountText.setText("" + rupees);
            amountText.setTextColor(Color.parseColor("#FF0000"));
            withdrawButton.setBackgroundColor(Color.parseColor("#FF0000"));
        }
        else {
            totalRupee.setText("" + rupees);
            amountText.setText("" + rupees);
            amountText.setTextColor(Color.parseColor("#388E3C"));
            withdrawButton.setBackgroundColor(Color.parseColor("#FF0000"));
        }

        // Recomputes rupees on every edit, but only while the parsed count is within
        // totalSpinValue. Above it, a toast appears and rupees keeps its previous value: with a
        // balance of 5000, typing 6000 leaves the rupees from the last valid entry.
        coinInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                try {
                    coinString = coinInput.getText().toString();
                    // An empty or non-numeric field throws here. The catch below absorbs it, so
                    // coins and rupees keep their previous values.
                    coins = Integer.parseInt(coinInput.getText().toString());

                    if(coins <= totalSpinValue){
                        // Parses the same text as coins, so CoinValue always equals coins here.
                        int CoinValue = Integer.parseInt(coinString);
                        rupees = CoinValue / 1000;

                        // Recolours only the amount text; the button colour set in onCreate is
                        // left alone.
                        if (rupees<1000){
                            amountText.setText("" + rupees);
                            amountText.setTextColor(Color.parseColor("#000033"));
                        }
                        else {
                            amountText.setText("" + rupees);
                            amountText.setTextColor(Color.parseColor("#388E3C"));
                        }

                    } else{
                        Toast.makeText(Withdraw.this, "Insufficient Coin for Withdraw Money.", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e){

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {}
        });

        // Every tap starts an interstitial load first. If the device is online, the fields are
        // then checked in order, stopping at the first problem: rupees of at least 30, a non-empty
        // coin field, a non-empty email, a non-empty name, and coins no greater than the shown
        // total.
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                    if (CoinDisplay.isNetworkAvailable(Withdraw.this)){

                        coinString = coinInput.getText().toString();
                        // The text of mobileInput is what the server receives as pmno, and the
                        // text of paytmName is sent as pname.
                        String email = mobileInput.getText().toString();
                        String mPaypalAccount = paytmName.getText().toString();

                        // rupees is whatever the watcher or onCreate last set, not a fresh parse
                        // of the field. So 30000 coins gives 30 and passes, while 29999 gives 29
                        // and gets the limit toast.
                        if (rupees >= 30) {
                            if(coinString.isEmpty()) {
                                coinInput.setError("Enter The Coin");
                            }
                            else if (email.isEmpty()) {
                                mobileInput.setError("Enter The Email Id");

                            }
                            else if (mPaypalAccount.isEmpty()) {
                                paytmName.setError("Enter The Name");

                            }
                            else if (Integer.parseInt(coinString) > Integer.parseInt(totalSpin.getText().toString())) {
                                Toast.makeText(Withdraw.this, "Insufficient Coin for Withdraw Money.", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                String ansTcoin=totalSpin.getText().toString();
                                String ansWcoin=coinInput.getText().toString();
                                int iTcoin=Integer.parseInt(ansTcoin);
                                int iWcoin=Integer.parseInt(ansWcoin);
                                // Coins left after this withdrawal: 45000 total minus 30000
                                // requested leaves 15000. This remainder, not the withdrawn
                                // amount, goes into the withdraw row and to saveWithdrawal.
                                int AfterWamount=iTcoin-iWcoin;

                                SQLiteDatabase db = dbHelper.getReadableDatabase();

                                ContentValues contentValues = new ContentValues();
                                contentValues.put("wamount"     ,AfterWamount);
                                contentValues.put("woption"     ,"Paypal Withdraw");
                                // The pattern "hh:mm:ss a" below gives 12-hour time with an AM/PM
                                // marker. Both formats use the device's default locale and time
                                // zone.
                                String dtw          = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                                contentValues.put("date"       ,dtw);
                                Date d              = new Date();
                                String CTIME        = new SimpleDateFormat("hh:mm:ss a").format(d);
                                contentValues.put("time"       ,CTIME);


                                // With CONFLICT_REPLACE, a row clashing on a unique or primary key
                                // replaces the old one instead of failing. The returned row id, or
                                // -1 on error, is only logged.
                                long insert = db.insertWithOnConflict("withdraw",
                                        null,
                                        contentValues,
                                        SQLiteDatabase.CONFLICT_REPLACE);

                                Log.e("withdraw", "insert_wh:" + insert +"   "+CTIME+"      "+dtw);
                                db.close();

                                // Receives the remaining coins, the same value written to the
                                // withdraw table just above.
                                dbHelper.saveWithdrawal(AfterWamount);

                                //Adding Tranjection*******************************************************
                                SQLiteDatabase db1 =    dbHelper.getReadableDatabase();
                                // This row records the coins withdrawn rather than the remainder.
                                // It is built here but only inserted after the server request has
                                // been queued.
                                ContentValues contentValues1 = new ContentValues();
                                contentValues1.put("main_cat"      , "Paypal Withdraw");
                                contentValues1.put("amount"    , iWcoin);
                                String dt1       = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                                contentValues1.put("date"      , dt1);
                                Date d1=new Date();
                                String CT1       = new SimpleDateFormat("hh:mm:ss a").format(d1);
                                contentValues1.put("time"      , CT1);
                                Log.e("WITHDROW", "insert_trns: "+"Paypal Withdraw"+"  "+iWcoin+"  "+dt1+"  "+CT1+" "+rupees+" "+mPaypalAccount+"  "+email);

                                // Sending the withdrawal request to the server
                                String URLstring = Json.baseUrl + "JSONWithdraw.php";

                                // The response and error listeners come from the helper package.
                                // Nothing here waits for them, so the local records and the dialog
                                // do not depend on the server's reply.
                                PostRequest postVolleyRequest = new StringPostRequest(Request.Method.POST, URLstring, new VolleyResponseListener(), new VolleyErrorListener());
                                Log.e("Res","OTPJson: "+dt1+" "+CT1);
                                new AppPrefs(Withdraw.this);
                                // Falls back to a fixed default when usernumber was never stored.
                                String nn = AppPrefs.sharedPreferences.getString("usernumber", "8888888888");
                                String r1=String.valueOf(iWcoin);
                                // The float's text form, so 30 rupees is sent as "30.0".
                                String r2=String.valueOf(rupees);
                                postVolleyRequest.params.put("wdate",new ContentType("text/plain",dt1));
                                postVolleyRequest.params.put("wtime",new ContentType("text/plain", CT1));
                                postVolleyRequest.params.put("wcoin",new ContentType("text/plain",r1 ));
                                postVolleyRequest.params.put("umno",new ContentType("text/plain",nn ));
                                postVolleyRequest.params.put("pmno",new ContentType("text/plain",email ));
                                postVolleyRequest.params.put("pname",new ContentType("text/plain", mPaypalAccount));
                                postVolleyRequest.params.put("wrs",new ContentType("text/plain", r2));
                                postVolleyRequest.params.put("Content-Type",new ContentType("text/plain","application/json; charset=utf-8"));
                                // Hands the request to the app-wide Volley queue; this call
                                // returns at once and the POST runs in the background.
                                MyApplication.getInstance().addToRequestQueue(postVolleyRequest);

                                Log.e("Res","OTPJson: "+dt1+" "+CT1+"  "+r1+" "+nn+"  "+email+"  "+mPaypalAccount+"   "+r2);

                                //Adding Tranjection*******************************************************
                                long insert1 = db1.insertWithOnConflict("tranjection",
                                        null,
                                       contentValues1,
                                        SQLiteDatabase.CONFLICT_REPLACE);

                                Log.e("insert_db","insert_data:"+insert1+"   "+CT1+"      "+dt1+"  Paypal Withdraw");
                                // Each of the two writes opens and closes its own database handle.
                                db1.close();

                                // Refreshes the shown total, which the next submit compares
                                // against instead of the value read in onCreate.
                                CoinDisplay.showTotalCoins(dbHelper, totalSpin);

                                // Confirmation dialog
                                View alertLayout = getLayoutInflater().inflate(R.layout.payment_done_dialog, null, false);
                                final Dialog builder = new Dialog(Withdraw.this);
                                builder.setContentView(alertLayout);
                                // Not cancelable, so the dialog's only exit is its done button,
                                // which returns to MainActivity.
                                builder.setCancelable(false);

                                doneButton = alertLayout.findViewById(R.id.home);

                                doneButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        builder.dismiss();
                                        startActivity(new Intent(Withdraw.this, MainActivity.class));
                                        finish();
                                    }
                                });

                                builder.show();

                            }
                        } else {

                            // Reached when rupees is below 30, that is, fewer than 30000 coins in
                            // the last parsed value.
                            Toast.makeText(Withdraw.this, "You Doesn't Withdrawal Limit is 30,000 coin.", Toast.LENGTH_SHORT).show();

                        }
                        }
                        else {

                               // Offline taps write nothing and send nothing; only the message is
                               // shown.
                               CoinDisplay.showOfflineMessage(Withdraw.this);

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
