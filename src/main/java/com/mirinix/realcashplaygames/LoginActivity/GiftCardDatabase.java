/*
 * SQLite helper for a local giftcard.db with coin transactions, users, withdrawals and an OTPTB
 * table. Earned coins are both posted through the Volley request queue and inserted locally, while
 * withdrawals go either to their own table or into the transaction table under a caller-supplied
 * id. Each method opens its own handle for the work; totals and the latest withdrawal are read
 * back with raw queries.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.volley.Request;

import com.valnoren.tnoapp.Json;
import com.valnoren.tnoapp.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GiftCardDatabase extends SQLiteOpenHelper {

    public GiftCardDatabase(Context context) {
        // Schema version 1; raising it makes SQLiteOpenHelper call onUpgrade, which drops and
        // rebuilds every table.
        super(context, "giftcard.db", null, 1);
    }

    /**
     * Runs only when the database file is first created; the tranjection schema here is repeated
     * in recreateTransactionTable and both must match.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        String createTB = "create table tranjection(" +
                "id integer primary key AUTOINCREMENT," +
                "main_cat text," +
                "amount integer," +
                "date text," +
                "time text)";

        sqLiteDatabase.execSQL(createTB);

        String createTU = "create table user(" +
                "uid integer primary key AUTOINCREMENT," +
                "fname text," +
                "lname text," +
                "email text," +
                "mno text," +
                "country text)";

        sqLiteDatabase.execSQL(createTU);

        String createTW = "create table withdraw(" +
                "id integer primary key AUTOINCREMENT," +
                "woption text," +
                "wamount integer," +
                "date text," +
                "time text)";

        sqLiteDatabase.execSQL(createTW);

        // OTPTB has no AUTOINCREMENT, so its id is a plain SQLite rowid alias.
        String createTOTP = "create table OTPTB(" +
                "id integer primary key," +
                "Name text," +
                "PhoneNumber text" +
                ")";

        sqLiteDatabase.execSQL(createTOTP);
    }

    /**
     * Any version change drops all four tables and rebuilds them through onCreate, so every stored
     * row is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        sqLiteDatabase.execSQL("drop table tranjection");
        sqLiteDatabase.execSQL("drop table user");
        sqLiteDatabase.execSQL("drop table withdraw");
        sqLiteDatabase.execSQL("drop table OTPTB ");
        onCreate(sqLiteDatabase);
    }

    /**
     * Empties the transaction history by dropping and rebuilding tranjection; getTotalAmount then
     * returns null until a new row is added.
     */
    public void recreateTransactionTable() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("drop table tranjection");

        String createTB = "create table tranjection(" +
                "id integer primary key AUTOINCREMENT," +
                "main_cat text," +
                "amount integer," +
                "date text," +
                "time text)";

        db.execSQL(createTB);

        db.close();
    }

    /**
     * Records an earned coin amount twice: it queues a POST to JSONTrans.php with the saved
     * number, date, time, task and coin, then inserts the same row locally without waiting for the
     * server.
     */
    public void saveTransaction(Activity aty, String option, int amount) {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues data = new ContentValues();

        data.put("main_cat", option);
        data.put("amount", amount);
        // Date is stored as dd-MM-yyyy text and time as 12-hour hh:mm:ss with an AM/PM marker, so
        // neither column sorts chronologically as text.
        SimpleDateFormat currentDate = new SimpleDateFormat("dd-MM-yyyy");
        Date todayDate = new Date();
        String thisDate = currentDate.format(todayDate);

        data.put("date", thisDate);
        SimpleDateFormat currentTime = new SimpleDateFormat("hh:mm:ss a");
        Date timee = new Date();
        String cTime = currentTime.format(timee);
        data.put("time", cTime);

        String urllive = Json.baseUrl + "JSONTrans.php";

        PostRequest mSignUpRequest = new StringPostRequest(Request.Method.POST, urllive, new TransactionResponseListener(), new TransactionErrorListener());

        // The dialog is shown before the request is queued; if show throws, it is dismissed when
        // still showing and the error only logged, so saving continues.
        CoinDisplay.prepareDialog(aty);
        try {
            CoinDisplay.dialog.show();
        } catch (Exception e) {
            if(CoinDisplay.dialog.isShowing()){
                CoinDisplay.dialog.dismiss();

            }
            Log.e("E","TransectionJson: "+e.getMessage());
        }

        // AppPrefs is constructed with the activity before its static sharedPreferences is read;
        // with no saved usernumber a fixed default is sent.
        new AppPrefs(aty);

        String mno = AppPrefs.sharedPreferences.getString("usernumber", "8888888888");
        Log.e("Res", "OTPJson: " + thisDate + " " + mno);

        mSignUpRequest.params.put("mno", new PostRequest.ContentType("text/plain", mno));
        mSignUpRequest.params.put("date", new PostRequest.ContentType("text/plain", thisDate));
        mSignUpRequest.params.put("time", new PostRequest.ContentType("text/plain", cTime));
        mSignUpRequest.params.put("task", new PostRequest.ContentType("text/plain", option));
        mSignUpRequest.params.put("coin", new PostRequest.ContentType("text/plain", String.valueOf(amount)));
        mSignUpRequest.params.put("Content-Type", new PostRequest.ContentType("text/plain", "application/json; charset=utf-8"));

        MyApplication.getInstance().addToRequestQueue(mSignUpRequest);


        // id is omitted, so AUTOINCREMENT assigns it and CONFLICT_REPLACE has nothing to replace;
        // r is the new row id, or -1 if the insert failed.
        long r = db.insertWithOnConflict("tranjection", null, data, SQLiteDatabase.CONFLICT_REPLACE);
        Log.e("insert_db", "insert_data:" + r+"   "+cTime+"      "+thisDate+"  "+option);

        db.close();

    }

    /**
     * Writes a withdrawal into tranjection rather than withdraw, using the caller's id;
     * CONFLICT_REPLACE overwrites a row with the same id, so saving one id twice leaves a single
     * row.
     */
    public void saveWithdrawTransaction(String id, String date, String time, String woption, String wamount) {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues data = new ContentValues();

        data.put("id", id);
        data.put("main_cat", woption);
        data.put("amount", wamount);

        data.put("date", date);

        data.put("time", time);
        Log.e("WITHDROW","insert_trns: "+woption+"  "+wamount+"  "+date+"  "+time);

        long r = db.insertWithOnConflict("tranjection", null, data, SQLiteDatabase.CONFLICT_REPLACE);
        Log.e("insert_db", "insert_data:" + r+"   "+time+"      "+date+"  "+woption);

        db.close();

    }

    /**
     * SUM over no rows yields SQL NULL, so this returns null rather than "0" for an empty table;
     * withdrawals saved into tranjection are included in the sum.
     */
    public String getTotalAmount() {
        SQLiteDatabase db = this.getReadableDatabase();

        String sql = "select SUM(amount) as Total FROM tranjection";
        Cursor myC = db.rawQuery(sql,null);
        myC.moveToFirst();
        String total = myC.getString(myC.getColumnIndex("Total"));
        myC.close();
        db.close();
        return total;

    }
    /**
     * Stores only wamount, date and time in withdraw; woption stays null and id comes from
     * AUTOINCREMENT.
     */
    public void saveWithdrawal(int amount) {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues data = new ContentValues();

        data.put("wamount", amount);
        SimpleDateFormat currentDate = new SimpleDateFormat("dd-MM-yyyy");
        Date todayDate = new Date();
        String thisDate = currentDate.format(todayDate);

        data.put("date", thisDate);
        SimpleDateFormat currentTime = new SimpleDateFormat("hh:mm:ss a");
        Date timee = new Date();
        String cTime = currentTime.format(timee);
        data.put("time", cTime);

        long r = db.insertWithOnConflict("withdraw", null, data, SQLiteDatabase.CONFLICT_REPLACE);
        Log.e("withdraw", "insert_wh:" + r+"   "+cTime+"      "+thisDate);

        db.close();

    }

    /**
     * The highest id is the most recent insert; on an empty table moveToFirst fails, reading the
     * column throws and is swallowed, and null is returned.
     */
    public String getLastWithdrawAmount(){
        SQLiteDatabase db = this.getReadableDatabase();

        String sql = "select wamount FROM withdraw order by id desc limit 1";
        Cursor myC = db.rawQuery(sql,null);
       myC.moveToFirst();
        String wamount=null;
        try {
         wamount = myC.getString(myC.getColumnIndex("wamount"));
        }catch (Exception e){}
        myC.close();
        return wamount;
    }
}
