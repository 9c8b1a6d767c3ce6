/*
 * Shows the coin balance and the list of past transactions, with a banner and an interstitial ad
 * around them. onCreate reads two amounts from GiftCardDatabase to fill the balance. It then asks
 * CoinDisplay.loadTransactions to fill the shared Json.transactions list and binds that list
 * through CoinAdapter and CoinViewHolder. The adapter reads Json.transactions directly on every
 * call, so the list has to be filled before the adapter is attached. Both ways out, the back key
 * and the back image, return to MainActivity and start another interstitial load, and onDestroy
 * releases both ads.
 */
package com.valnoren.tnoapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class Transaction extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView totalCoin;
    public ImageView backButton;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialAdListener;
    /**
     * Log tag built from the class name and used by every listener callback below.
     */
    public final String tag = Transaction.class.getSimpleName();
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Going back always lands on MainActivity, which is started before this screen finishes.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();

        // Reuses the listener built in onCreate, whose onAdLoaded calls show() as soon as this
        // load completes.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this.interstitialAdListener).build());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        // The banner is created in code, added to the banner_container layout, loaded at once and
        // destroyed in onDestroy.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Only onAdLoaded acts: it shows the ad straight away, so every load call in this class
        // leads directly to a display. The other callbacks only log, and errors go through
        // AdHelper.logAdError.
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
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this.interstitialAdListener).build());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        totalCoin = findViewById(R.id.total_coin);
        backButton = findViewById(R.id.back);
        // The back image does the same as the back key: open MainActivity, finish, and load
        // another interstitial.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Transaction.this, MainActivity.class);
                startActivity(i);
                finish();

                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }
        });
        // Balance rule: a non-null last withdrawal amount wins, then the total amount, then the
        // literal "00". For example, a null last withdrawal and a total of "250" shows 250.
        GiftCardDatabase db = new GiftCardDatabase(Transaction.this);
        String total_ammount = db.getTotalAmount();
        String last_withdarawal_ammount = db.getLastWithdrawAmount();
        if (last_withdarawal_ammount == null) {
            if (total_ammount == null) {
                totalCoin.setText("00");
            } else {
                totalCoin.setText(total_ammount);
            }
        } else {
            totalCoin.setText(last_withdarawal_ammount);
        }

        // Fills the shared Json.transactions list that CoinAdapter reads, so it must run before
        // the adapter is attached.
        CoinDisplay.loadTransactions(this, Json.transactions);
        recyclerView = findViewById(R.id.trans_recycle);

        CoinAdapter ca = new CoinAdapter();
        // Vertical and not reversed, so the first entry of the list is drawn at the top.
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(ca);
        // Forces every row to bind against the list as it stands right after loading.
        ca.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adapter with one row type over Json.transactions. It keeps no copy, so its count and its
     * rows always reflect the shared list at bind time.
     */
    public class CoinAdapter extends RecyclerView.Adapter {

        /**
         * Private, so only the enclosing Transaction activity can create it.
         */
        private CoinAdapter() {

        }

        @Override
        public int getItemCount() {
            return Json.transactions.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CoinViewHolder coinViewHolder = (CoinViewHolder) holder;
            // Row number is the stored id followed by a dot, so id 3 shows as "3.".
            coinViewHolder.id.setText(Json.transactions.get(position).id + ".");
            coinViewHolder.cart.setText(Json.transactions.get(position).cart);
            coinViewHolder.amount.setText(Json.transactions.get(position).amount);
            coinViewHolder.date.setText(Json.transactions.get(position).date);
            coinViewHolder.time.setText(Json.transactions.get(position).time);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, because
            // RecyclerView attaches rows itself.
            View view = getLayoutInflater().inflate(R.layout.coindata_item, parent, false);

            return new CoinViewHolder(view);
        }
    }

    /**
     * Looks up the row's views once per inflated row, so onBindViewHolder only has to set text.
     */
    public class CoinViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public final TextView id;
        public final TextView cart;
        public final TextView amount;
        public final TextView date;
        public final TextView time;


        public CoinViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            id = itemView.findViewById(R.id.idTextview);
            cart = itemView.findViewById(R.id.cartTextview);
            amount = itemView.findViewById(R.id.amountTextview);
            date = itemView.findViewById(R.id.dateTextview);
            time = itemView.findViewById(R.id.timeTextview);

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
