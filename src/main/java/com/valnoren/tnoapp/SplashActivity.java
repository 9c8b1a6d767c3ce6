package com.valnoren.tnoapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.Request;
import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.NoInternetCancelListener;
import com.mirinix.realcashplaygames.LoginActivity.RefreshClickListener;
import com.mirinix.realcashplaygames.LoginActivity.OpenDataClickListener;
import com.mirinix.realcashplaygames.LoginActivity.LoginResponseListener;
import com.mirinix.realcashplaygames.LoginActivity.LoginErrorListener;
import com.mirinix.realcashplaygames.LoginActivity.DisableResponseListener;
import com.mirinix.realcashplaygames.LoginActivity.DisableErrorListener;
import com.mirinix.realcashplaygames.LoginActivity.PostRequest;
import com.mirinix.realcashplaygames.LoginActivity.StringPostRequest;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

public class SplashActivity extends AppCompatActivity {


    // Variables to store login status values
    public int loginStatus;
    public int referCodeCheck;

    // Buttons of the no internet dialog
    public Button refreshButton;
    public Button openDataButton;

    // Dialog for displaying no internet message
    public Dialog noInternetDialog;

    // Runs the delayed check; its callbacks are dropped when the splash is destroyed
    public Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
new AppPrefs(this);
// Both values are -1 when nothing is stored. Only loginStatus 1 counts as logged in.
loginStatus=AppPrefs.sharedPreferences.getInt("LoginORnot",-1);
referCodeCheck=AppPrefs.sharedPreferences.getInt("referCodeActivityCheck",-1);

        handler = new Handler();
        // Holds the splash screen for 3000 ms before checking the connection and navigating.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                navigateOnConnection(SplashActivity.this);

            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        // A splash left within the three seconds neither checks the connection nor navigates.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Static so the refresh and cancel listeners can call it again with the same activity. Each
     * call sends both requests and builds a new no-internet dialog.
     */
    public static void navigateOnConnection(SplashActivity splashActivity) {

            String url1= Json.baseUrl+ "JSONDisable.php";
            PostRequest postRequest1 = new StringPostRequest(Request.Method.POST, url1,
                    new DisableResponseListener(splashActivity),
                    new DisableErrorListener()
            );
            // Falls back to "8888888888" when no number is stored, and that placeholder is sent as
            // umno.
            String mobileNumber =AppPrefs.sharedPreferences.getString("usernumber", "8888888888");
            AdHelper.putParam("text/plain", mobileNumber, postRequest1.params, "umno");
            // Content type entry
            postRequest1.params.put("Content-Type",new PostRequest.ContentType("text/plain", "application/json; charset=utf-8"));
            //Adding the  request to volley
            MyApplication.getInstance().addToRequestQueue(postRequest1);
            Log.e("Res", "OTPJson:  "+mobileNumber);

            //-----------------------------------------Account Login--------
            String url= Json.baseUrl+ "JSONLogin.php";
            PostRequest postRequest = new StringPostRequest(Request.Method.POST, url,
                    new LoginResponseListener(splashActivity),
                    new LoginErrorListener()
            );
            String umno =AppPrefs.sharedPreferences.getString("usernumber", "8888888888");
            String name =AppPrefs.sharedPreferences.getString("username", "Name");
            if(umno!="8888888888") {
                AdHelper.putParam("text/plain", name, postRequest.params, "name");
                AdHelper.putParam("text/plain", umno, postRequest.params, "umno");
                // Content type entry
                postRequest.params.put("Content-Type", new PostRequest.ContentType("text/plain", "application/json; charset=utf-8"));
                //Adding the  request to volley
                MyApplication.getInstance().addToRequestQueue(postRequest);
            }
            Log.e("Res", "OTPJson: ");

            // Create the no internet dialog
            splashActivity.noInternetDialog = new Dialog(splashActivity);
            splashActivity.noInternetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            splashActivity.noInternetDialog.setContentView(R.layout.nointernet_dilog_item);
            splashActivity.noInternetDialog.setCanceledOnTouchOutside(false);
            splashActivity.noInternetDialog.setOnCancelListener(new NoInternetCancelListener(splashActivity));

            splashActivity. refreshButton = splashActivity.noInternetDialog.findViewById(R.id.refreshButton);
            splashActivity. openDataButton = splashActivity.noInternetDialog.findViewById(R.id.openDataButton);

            // Check for internet connection
            ConnectivityManager connectivityManager = (ConnectivityManager) splashActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Either network being present and connected counts as online; a device without one of
            // them (no mobile radio, say) gets null for it.
            if ((networkInfoWifi != null && networkInfoWifi.isConnected()) || (networkInfoMobile != null && networkInfoMobile.isConnected())) {
                // If there is an internet connection, dismiss the dialog (if shown) and navigate to the appropriate activity
                if (splashActivity.noInternetDialog.isShowing()) {
                    splashActivity.noInternetDialog.dismiss();
                }

                // Check if the user is logged in
                if (splashActivity.loginStatus == 1) {
                    // Both refer code states open the main activity
                    if (  splashActivity.referCodeCheck == 2) {
                        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                        // Finishing the splash keeps Back from returning to it.
                        splashActivity.finish();
                    }
                    else {
                        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                        splashActivity.finish();
                    }
                }
                // If the user is not logged in, navigate to the login activity
                else {
                    splashActivity.startActivity(new Intent(splashActivity, LoginActivity.class));
                   splashActivity. finish();
                }
            }
            // If there is no internet connection, show the no internet dialog
            else {
                // Offline, the dialog stays up. The refresh and open-data buttons are wired on
                // every offline pass.
                splashActivity.noInternetDialog.show();

                // Set the refresh button click listener
                splashActivity.refreshButton.setOnClickListener(new RefreshClickListener(splashActivity));

                // Set the open data button click listener
                splashActivity.openDataButton.setOnClickListener(new OpenDataClickListener(splashActivity));
            }






    }


}
