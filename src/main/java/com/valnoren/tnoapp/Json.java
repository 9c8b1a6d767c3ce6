/*
 * Sends the app's three server calls, login, refer-code check and transaction download, as Volley
 * POST requests on the application's shared request queue. Each method builds its URL from
 * baseUrl, attaches its values through AdHelper.putParam into the request's headers map, and
 * returns at once. The answer arrives later in a listener that parses a JSON array and writes
 * coins or transactions through GiftCardDatabase. Login chains into fetchTransactions when the
 * server reports an existing user. The user identifier is read back from AppPrefs under
 * "usernumber", which the login screens store.
 */
package com.valnoren.tnoapp;

import android.app.Activity;
import android.util.Log;

import com.mirinix.realcashplaygames.LoginActivity.AdHelper;
import com.mirinix.realcashplaygames.LoginActivity.TransactionData;
import com.mirinix.realcashplaygames.LoginActivity.GiftCardDatabase;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mirinix.realcashplaygames.LoginActivity.PostRequest;
import com.mirinix.realcashplaygames.LoginActivity.StringPostRequest;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {


    public static List<TransactionData> transactions = new ArrayList<>();
    /**
     * Coins credited when login reports STATUS "false"; referCoins below are credited once a refer
     * code is accepted.
     */
    public static int registrationCoins=1000;
    public static int referCoins=300;
    /**
     * Every endpoint URL is built by AdHelper.buildUrl from this base and a file name such as
     * "JSONLogin.php".
     */
    public static String baseUrl="https://rewards-backend.example/";

    /**
     * Downloads the stored user's transactions and saves each one through GiftCardDatabase as the
     * response is parsed.
     */
    public static void fetchTransactions(Activity activity) {
        final String url = AdHelper.buildUrl(new StringBuilder(),baseUrl,"JSONAllTrans.php");

        PostRequest jsonObjectRequest = new StringPostRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response","onResponse: " + response);
                        try {
                            JSONObject jsonObject1=new JSONObject(response);
                            // The response must be an object holding an "AllTransData" array; each
                            // entry needs chid, date, time, task and coin, all read and saved as
                            // strings.
                            JSONArray jsonArray2=jsonObject1.getJSONArray("AllTransData");
                            for(int k=0;k<jsonArray2.length();k++){
                                JSONObject jsonObject=jsonArray2.getJSONObject(k);
                                Log.e("Response value","onResponse: " + jsonObject);
                                String chid=jsonObject.getString("chid");
                                String date=jsonObject.getString("date");
                                String time=jsonObject.getString("time");
                                String task=jsonObject.getString("task");
                                String coin=jsonObject.getString("coin");
                                Log.e("DATA","onResponse: " + date+"  "+task + " "+coin);
                                GiftCardDatabase cardDatabase=new GiftCardDatabase(activity);
                                // Saving happens per entry, so a response with three entries makes
                                // three saveWithdrawTransaction calls.
                                cardDatabase.saveWithdrawTransaction(chid,date,time,task,coin);
                            }

                        } catch (JSONException err){
                            err.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error","onErrorResponse: " + error.getMessage());
                    }
                });

        AppPrefs appPrefs=new AppPrefs(activity);
        // Falls back to "8888888888" when no user number is stored, so the request is still sent
        // under that number.
        String phoneNumberPrefs=appPrefs.sharedPreferences.getString("usernumber","8888888888");
        Log.e("Res","OTPJson: "+phoneNumberPrefs);
        // The identifier travels under the key "mno" here, while login and checkReferCode send it
        // as "umno".
        AdHelper.putParam("text/plain", phoneNumberPrefs, jsonObjectRequest.headers, "mno");
        jsonObjectRequest.headers.put("Content-Type",new PostRequest.ContentType("text/plain","application/json; charset=utf-8"));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Registers or signs in a user; EggActivity passes a null name. Callers continue as soon as
     * this returns, before any response.
     */
    public static void login(Activity activity, String name, String email){

        final String url = AdHelper.buildUrl(new StringBuilder(),baseUrl,"JSONLogin.php");

        PostRequest jsonObjectRequest = new StringPostRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseL","onResponse: " + response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            JSONArray jsonArray=jsonObject.getJSONArray("UserData");
                            // Only the first UserData element is read; an empty array throws and
                            // nothing is stored.
                            JSONObject jsonObject1=jsonArray.getJSONObject(0);
                            String staus=jsonObject1.getString("STATUS");
                            String message=jsonObject1.getString("MSG");
                            String refercode=jsonObject1.getString("ReferCode");
                            AppPrefs appPrefs=new AppPrefs(activity);
                            // STATUS is stored as "disable" together with the refer code before
                            // branching, so it is saved whatever its value.
                            appPrefs.editor.putString("refercode",refercode)
                                    .putString("disable",staus).commit();
                            Log.e("Status","onErrorResponse: "+staus);
                            // "true" leads to downloading past transactions; "false" credits
                            // registrationCoins each time such a response arrives; any other text
                            // does neither.
                            if("true".equals(staus)){
                                fetchTransactions(activity);

                            }
                            if("false".equals(staus)){
                                GiftCardDatabase giftCardDatabase=new GiftCardDatabase(activity);
                                giftCardDatabase.saveTransaction(activity,"Registration Coin",registrationCoins);
                            }
                        } catch (JSONException err){
                            err.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error","onErrorResponse: " + error.getMessage());
                    }
                });

        AdHelper.putParam("text/plain", name, jsonObjectRequest.headers, "name");
        AdHelper.putParam("text/plain", email, jsonObjectRequest.headers, "umno");

        jsonObjectRequest.headers.put("Content-Type",new PostRequest.ContentType("text/plain","application/json; charset=utf-8"));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
        Log.e("Res","OTPJson: "+name+" " + email);

    }


    /**
     * Sends a refer code with the given date and time plus the stored user number; the server's
     * STATUS decides whether referCoins are credited.
     */
    public static void checkReferCode(Activity activity,String referCode,String date,String time){
        final String url = AdHelper.buildUrl(new StringBuilder(),baseUrl,"JSONCheckRC.php");

        PostRequest jsonObjectRequest = new StringPostRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseL","onResponse: " + response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            JSONArray jsonArray=jsonObject.getJSONArray("CheckRC");
                            JSONObject jsonObject1=jsonArray.getJSONObject(0);
                            String staus=jsonObject1.getString("STATUS");
                            // Only the exact string "true" credits coins; a failed request or any
                            // other status credits nothing and is at most logged.
                            if("true".equals(staus)){
                                GiftCardDatabase giftCardDatabase=new GiftCardDatabase(activity);
                                giftCardDatabase.saveTransaction(activity,"ReferCode",referCoins);
                            }
                        } catch (JSONException err){
                            err.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error","onErrorResponse: " + error.getMessage());
                    }
                });
        AppPrefs appPrefs=new AppPrefs(activity);
        String phoneNumberPrefs=appPrefs.sharedPreferences.getString("usernumber","8888888888");
        AdHelper.putParam("text/plain", date, jsonObjectRequest.headers, "date");
        AdHelper.putParam("text/plain", time, jsonObjectRequest.headers, "time");
        AdHelper.putParam("text/plain", referCode, jsonObjectRequest.headers, "rcode");
        AdHelper.putParam("text/plain", phoneNumberPrefs, jsonObjectRequest.headers, "umno");
        jsonObjectRequest.headers.put("Content-Type",new PostRequest.ContentType("text/plain","application/json; charset=utf-8"));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);
        Log.e("Res","onErrorResponse: "+ date+"  "+time+"  " + referCode + "  "+phoneNumberPrefs);

    }

}
