/*
 * Runs the main screen. It shows a coin balance read from the local transaction database, along
 * with its value at 10000 coins per unit. It offers a 100-coin bonus once per calendar day and
 * lists tasks from static CoinDisplay arrays in a two-column grid. onCreate wires the drawer, two
 * ad formats, push notification setup, the logout and account-disabled dialogs, and a background
 * thread that re-reads the balance each second while it still shows "00". The exit and logout
 * paths reset the transaction table before finishing, and onDestroy stops the thread and releases
 * both ads.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.AdmobInterstitial;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;
import com.mirinix.realcashplaygames.LoginActivity.OneSignal;
import com.mirinix.realcashplaygames.LoginActivity.TaskClickListener;
import com.mirinix.realcashplaygames.LoginActivity.TransactionItem;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
      /**
       * Shared by the exit, daily-bonus and logout handlers; it is built with the activity as soon
       * as the object exists, before onCreate runs.
       */
      public final GiftCardDatabase dbHelper = new GiftCardDatabase(this);

    public AdmobInterstitial admobInterstitial;
    /**
     * Assigned only after the daily-bonus block in onCreate, but the bonus Collect handler reads
     * it and interstitialListener only on a tap, by which time onCreate has set both.
     */
    public InterstitialAd interstitialAd;
    public DrawerLayout drawerLayout;
    public View headerView;
    public InterstitialAdListener interstitialListener;
    public RewardedVideoAd rewardedVideoAd;
    public RewardedVideoAdListener rewardedVideoListener;
    public final String logTag = MainActivity.class.getSimpleName();
    public RecyclerView taskRecyclerView;

    public CardView logoutCardView;
    public TextView namedTextView,userNameTextView,userNumberTextView;
    public ImageView profileImageView;

    /**
     * Started near the end of onCreate and interrupted in onDestroy.
     */
    public Thread workerThread;
    public TextView totalCoinTextView,totalRupiyTextView;
    public TextView firstTextView;
    public Intent launchIntent;

    /**
     * Called from onCreate, from onResume and, through runOnUiThread, from the poll thread; it
     * looks its two views up on every call, so the first call needs no earlier setup of those
     * fields.
     */
    public void updateCoinDisplay() {
        GiftCardDatabase transactionDb = new GiftCardDatabase(this);

        String coins = transactionDb.getTotalAmount();

        String withdrawCoins = transactionDb.getLastWithdrawAmount();

        Log.e("COINNNN", "CoinCount: "+coins+"   "+withdrawCoins);
        totalCoinTextView = findViewById(R.id.TootalCoinTextView);
        totalRupiyTextView = findViewById(R.id.TootalRupiyTextView);
        // A non-null last withdraw amount takes priority over the total; only when both are null
        // does the placeholder "00" appear, and the poll thread in onCreate keeps calling this
        // until that text changes.
        if (withdrawCoins == null && coins==null) {
            totalCoinTextView.setText("00");

        } else  if (withdrawCoins == null) {

            totalCoinTextView.setText(coins);
        }else if (withdrawCoins != null ) {
            totalCoinTextView.setText(withdrawCoins);
        }
        // The shown figure is divided by 10000 for the second view, e.g. "25000" gives 2.5 and
        // "00" gives 0.0.
        float coinRupes= Float.valueOf(totalCoinTextView.getText().toString()) / 10000;
        totalRupiyTextView.setText(String.valueOf(coinRupes));

    }


    /**
     * Back does not close the screen directly; it opens a confirmation dialog whose buttons
     * decide.
     */
    @Override
    public void onBackPressed() {

        final Dialog exitDialog = new Dialog(MainActivity.this);
        exitDialog.setContentView(R.layout.exit_dialog_item);

        Button exitButton=exitDialog.findViewById(R.id.exitButton);
        Button cancleButton=exitDialog.findViewById(R.id.cancleButton);


        exitDialog.show();


        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The transaction table is recreated before finish, so the locally stored
                // transactions do not survive leaving through this dialog.
                dbHelper.recreateTransactionTable();
                finish();
            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        drawerLayout = findViewById(R.id.drawerLayouts);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Roz App");
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.bh));
        setSupportActionBar(toolbar);


        // Loaded here, but shown only from onResume once isAdLoaded reports a finished load.
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_REWARDED_PLACEMENT_ID");
        rewardedVideoListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                AdHelper.logAdError(adError, AdHelper.buildLogMessage("Rewarded video ad failed to load: "), logTag);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The video waits for onResume, so a load alone puts nothing on screen.
                Log.d(logTag, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {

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


        // onResume follows onCreate right away; if this load is still pending then, onResume
        // starts a second load with the same listener.
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoListener)
                        .build());
        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

         // The header's named view is filled in at the end of onCreate.
         headerView = navigationView.getHeaderView(0);
        // Ties the toolbar's drawer icon to the drawer's open and closed state; syncState sets the
        // icon for the current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.Navigation_drawer_open, R.string.Navigation_drawer_closed);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        // The daily reward is granted once per calendar day.
        final String keyToday = "" + year + "-" + month + "-" + day;

        // The key is the year, the zero-based month and the day, joined by dashes so that no two
        // days share one.
        final SharedPreferences sp = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // A key that was never written reads as false, so the first launch of each day offers the
        // bonus; keys from past days stay in PREFS, since nothing here removes them.
        boolean already = sp.getBoolean(keyToday, false);
        if (already == false) {
                // Without a network the dialog is skipped and the key stays unset, so the bonus is
                // offered again on a later launch that day.
                if (CoinDisplay.isNetworkAvailable(MainActivity.this)) {
                    final Dialog bonusDialog = new Dialog(MainActivity.this);
                    bonusDialog.setContentView(R.layout.eggcoll);

                    Button collectButton = bonusDialog.findViewById(R.id.btncol);
                    TextView bonusTextView = bonusDialog.findViewById(R.id.hj);

                    bonusDialog.show();
                    collectButton.setText("Collect");


                    try {
                        bonusDialog.show();
                    } catch (Exception e) {
                    }
                    bonusTextView.setText("100");
                    collectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dbHelper.saveTransaction(MainActivity.this, " Daily Task Done", 100);
                            // The day counts as collected only once the bonus is credited.
                            sp.edit().putBoolean(keyToday, true).apply();
                            // Uses the same priority as updateCoinDisplay: if a last withdraw
                            // amount exists, it is shown instead of the new total. The per-unit
                            // view keeps its old value until the next updateCoinDisplay call, such
                            // as on resume.
                            String coins = dbHelper.getTotalAmount();

                            String withdrawCoins=dbHelper.getLastWithdrawAmount();

                            if (withdrawCoins == null && coins==null) {
                                totalCoinTextView.setText("00");

                            } else  if (withdrawCoins == null) {

                                totalCoinTextView.setText(coins);
                            }else if (withdrawCoins != null ) {

                                totalCoinTextView.setText(withdrawCoins);
                            }
                            bonusDialog.dismiss();
                            // A fresh interstitial load follows each collection; its listener's
                            // onAdLoaded shows the ad as soon as it arrives.
                            AdHelper.loadInterstitial(interstitialAd.buildLoadAdConfig(), interstitialListener, interstitialAd);

                        }
                    });

                }
                   // The toast appears on every launch where today's key is unset, whether or not
                   // the network check let the dialog open.
                   Toast.makeText(MainActivity.this, "daily reward", Toast.LENGTH_SHORT).show();
        }
        // Built after the bonus block; the load below and the load after a bonus collection both
        // use interstitialListener.
        interstitialAd=new InterstitialAd(this,"YOUR_INTERSTITIAL_PLACEMENT_ID");
       interstitialListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdHelper.logAdError(adError, AdHelper.buildLogMessage("Interstitial ad failed to load: "), logTag);
            }

            @Override
            public void onAdLoaded(Ad ad) {
               Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // Showing from onAdLoaded means every successful load, including the launch load
                // below, puts the ad on screen at once.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(logTag, "Interstitial ad dismissed.");
            }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());
        // A second interstitial goes through AdmobInterstitial, with its unit id read from the
        // inter2 string resource.
        String interstitialId = getString(R.string.inter2);
        admobInterstitial = new AdmobInterstitial(this);

        CoinDisplay.loadInterstitial(admobInterstitial, interstitialId);
        CoinDisplay.loadTransactions(this, Json.transactions);
        // First balance draw; if both amounts are still null it shows "00", and the poll thread
        // below keeps retrying.
        updateCoinDisplay();

        // Push notification setup.
        OneSignal.Builder builder = OneSignal.startInit(this);
        OneSignal.OSInFocusDisplayOption displayOption = OneSignal.OSInFocusDisplayOption.Notification;
        // This builder turns carry-over off for any later init; the check below applies the flag
        // of the builder being replaced.
        builder.mDisplayOptionCarryOver = false;
        builder.mDisplayOption = displayOption;
        builder.mUnsubscribeWhenNotificationsAreDisabled = true;
        // Read before the static builder is replaced a few steps later, so the previous builder's
        // settings are still reachable here.
        OneSignal.Builder currentBuilder = OneSignal.mInitBuilder;
        if (currentBuilder.mDisplayOptionCarryOver) {
            builder.mDisplayOption = currentBuilder.mDisplayOption;
        }
        OneSignal.mInitBuilder = builder;
        Context initContext = builder.mContext;
        // The builder is kept in the static mInitBuilder, so clearing its context stops that
        // static field from holding this activity; the local copy serves the init call.
        builder.mContext = null;
        try {
            // metaData comes from the manifest's application meta-data; if none is declared it is
            // null, and the getString call throws, which the Throwable catch reports without
            // stopping onCreate.
            Bundle metaData = initContext.getPackageManager().getApplicationInfo(initContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // A project number longer than four characters loses its first four, e.g. "abcd1234"
            // becomes "1234"; a shorter or null value passes through unchanged.
            OneSignal.init(initContext, projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber,
                    metaData.getString("onesignal_app_id"), OneSignal.mInitBuilder.mNotificationOpenedHandler, OneSignal.mInitBuilder.mNotificationReceivedHandler);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Refresh the coin display every second while it still shows the placeholder.
        workerThread = new Thread() {
            @Override
            public void run() {
                try {
                    // totalCoinTextView was set by the updateCoinDisplay call above, so it is
                    // non-null when the thread starts. The loop ends once the text differs from
                    // "00", or when onDestroy interrupts the thread and makes sleep throw.
                    while ("00".equals(totalCoinTextView.getText().toString())) {
                        Thread.sleep(1000);
                        // View changes must happen on the UI thread, so each refresh is posted
                        // there rather than run on this worker.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateCoinDisplay();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        workerThread.start();
        firstTextView = findViewById(R.id.firstTextview);
        // The new instance is discarded; it runs before the static AppPrefs.sharedPreferences and
        // editor are read below.
        new AppPrefs(MainActivity.this);
        userNameTextView = findViewById(R.id.userNametextview);
        userNumberTextView = findViewById(R.id.userNumberTextView);
        profileImageView = findViewById(R.id.editProfileImageView);
        taskRecyclerView =findViewById(R.id.TaskRecyclerView);
        logoutCardView=findViewById(R.id.LogoutCardView);
        logoutCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.logout_item);

                Button logoutButton=dialog.findViewById(R.id.logoutButton);
                Button cancleLButton=dialog.findViewById(R.id.cancleLButton);

                dialog.show();

                logoutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FirebaseAuth.getInstance().signOut();

                        // Logout resets the same table as the exit dialog, then also clears the
                        // in-memory Json.transactions list and sets the stored login value to -1.
                        dbHelper.recreateTransactionTable();
                        dialog.dismiss();
                        Json.transactions.clear();
                        AppPrefs.editor.putInt(AppPrefs.loginKey, -1);
                        // commit writes synchronously, so the -1 login value is stored before
                        // finish closes the screen.
                        AppPrefs.editor.commit();


                        finish();
                    }
                });

                cancleLButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       dialog.dismiss();
                    }
                });

            }
        });
        // Any stored value other than exactly "disable" leaves the screen usable; matches needs
        // the regex to cover the whole string, and this one has no special characters.
        String disable=AppPrefs.sharedPreferences.getString(AppPrefs.disableKey, "czxcx");
        String gmail= AppPrefs.sharedPreferences.getString(AppPrefs.emailKey, "support@mail.example");
        Log.e("STATUS", "onCreate: "+disable );
       if(disable.matches("disable")){

           final Dialog disabledDialog = new Dialog(MainActivity.this);
           disabledDialog.setContentView(R.layout.disable_item);

           // Not cancelable, so back or an outside tap cannot dismiss it; its button is the way
           // out.
           disabledDialog.setCancelable(false);

           disabledDialog.show();

           Button disableButton=disabledDialog.findViewById(R.id.disableButton);
           TextView gmailTextView=disabledDialog.findViewById(R.id.gmailTextView);
           gmailTextView.setText(gmail);

           disableButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   // Unlike logout, this path clears only the stored login value; it neither signs
                   // out of Firebase nor resets the transaction table.
                   AppPrefs.editor.putInt(AppPrefs.loginKey, -1);
                   AppPrefs.editor.commit();
                   disabledDialog.dismiss();
                   finish();

               }
           });
       }
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager mLayoutManager =
                new GridLayoutManager(MainActivity.this, 2, RecyclerView.VERTICAL, false);


        TaskAdapter taskAdapter = new TaskAdapter();
        taskRecyclerView.setLayoutManager(mLayoutManager);
        taskRecyclerView.setAdapter(taskAdapter);
        // OTP data
        GiftCardDatabase lh= new GiftCardDatabase(MainActivity.this);
        SQLiteDatabase db=lh.getReadableDatabase();
        // Every row of OTPTB is read; the loop runs getCount times, with moveToFirst before it and
        // moveToNext after each row's log line.
        Cursor cursor=db.rawQuery("select * from OTPTB",null);
        cursor.moveToFirst();
        CoinDisplay.otpItems.clear();
        for(int i=0;i<cursor.getCount();i++){

            TransactionItem transaction = new TransactionItem();
            // Logs the first three columns of the current row.
            Log.e("OTP Insert", "onClick: "+cursor.getString(0)+"   "+cursor.getString(1)+"   "+cursor.getString(2) );
            cursor.moveToNext();
            // One item is appended per row to the static list, which each onCreate refills.
            CoinDisplay.otpItems.add(transaction);
        }
        cursor.close();
        db.close();

        // Missing profile values fall back to the literal "Name" and "Number".
        String usernameTxt=AppPrefs.sharedPreferences.getString(AppPrefs.userNameKey,"Name");
        String usernumberTxt=AppPrefs.sharedPreferences.getString(AppPrefs.userNumberKey,"Number");
        userNameTextView.setText(usernameTxt);
        userNumberTextView.setText(usernumberTxt);

        String namedTxt1= AppPrefs.sharedPreferences.getString(AppPrefs.userNameKey, "Name");
        // Looked up in the drawer header captured earlier, not in the activity layout.
        namedTextView = headerView.findViewById(R.id.named);
        namedTextView.setText(namedTxt1);


    }
    /**
     * Holds a task cell's image and name views, found once per inflated cell.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {

        public final ImageView taskImageView;
        public final TextView taskNameView;

        public TaskViewHolder(View view) {
            super(view);
            taskImageView = view.findViewById(R.id.taskImageView);
            taskNameView = view.findViewById(R.id.tasknameTextView);

        }

    }
    /**
     * Binds CoinDisplay's parallel static arrays. The count comes from taskImages, so taskNames
     * needs at least as many entries, or binding throws ArrayIndexOutOfBoundsException.
     */
    public class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {


        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params without attaching; RecyclerView
            // attaches the view itself.
            View inflated = getLayoutInflater().inflate(R.layout.task_item, parent, false);
            return new TaskViewHolder(inflated);
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, int position) {
            holder.taskNameView.setText(CoinDisplay.taskNames[position]);

            Integer image = CoinDisplay.taskImages[position];
            // Each image entry is a resource id, which Glide loads into the cell.
            Glide.with(MainActivity.this).load(image).into(holder.taskImageView);
            // A new TaskClickListener is made per bind, given this adapter and the position at
            // bind time.
            holder.itemView.setOnClickListener(new TaskClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            return CoinDisplay.taskImages.length;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer has no menu items of its own: selecting only closes it.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as the selected one.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, which also refreshes the per-unit figure that the bonus handler
        // leaves unchanged.
        updateCoinDisplay();

        // A video that is already loaded is shown; otherwise one is loaded for the next visit.
        // Closing a video resumes this screen with none loaded, so it does not show another.
        if (rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        } else {
            rewardedVideoAd.loadAd(
                    rewardedVideoAd.buildLoadAdConfig()
                            .withAdListener(rewardedVideoListener)
                            .build());
        }

    }

    @Override
    public void onDestroy() {
        // Ends the coin poll, which would otherwise outlive the screen.
        workerThread.interrupt();
        // The ads hold this screen and their listeners; a load still pending is dropped.
        rewardedVideoAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
