/*
 * A screen that asks for a referral code before moving on to MainActivity. On create it stores
 * referCodeActivityCheck as 2 in AppPrefs, before the user has done anything. Submit needs a
 * non-empty code and a network connection; it then passes the code, with the current date and
 * time, to Json.checkReferCode and opens MainActivity. Skip opens MainActivity without sending
 * anything, and both paths finish this screen.
 */
package com.valnoren.tnoapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReferCollectActivity extends AppCompatActivity {
    public Button submitButton,skipButton;
    public EditText referCodeInput;
    public String enteredCode;
    public Intent nextIntent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_collect);

        //Hide the notification bar from the top
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //On touch listener to hide keyboard when we touch outside edittext
        LinearLayout mainLinearLayout=findViewById(R.id.mainLinearlayout);
        mainLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CoinDisplay.hideKeyboard(ReferCollectActivity.this);
                // Returning false leaves the touch unconsumed, so normal handling still receives
                // it after the keyboard is hidden.
                return false;
            }
        });

        //Setting refer code check activity to 2
        AppPrefs appPrefs = new AppPrefs(this);
        // Written when the screen opens rather than on submit, so the value is stored even if the
        // user leaves without entering a code; commit writes synchronously.
        AppPrefs.editor.putInt("referCodeActivityCheck",2);
        AppPrefs.editor.commit();

        //Declaring our ids
        referCodeInput=findViewById(R.id.ReferCodeEdittext);
        submitButton =findViewById(R.id.referSubmitButton);
        skipButton=findViewById(R.id.skipCodeShareButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enteredCode=referCodeInput.getText().toString();

                // Only an empty string is rejected; the text is not trimmed, so a code made only
                // of spaces passes.
                if(enteredCode.isEmpty())
                    referCodeInput.setError("Eter Refer Code");
                else
                {
                    // Without a network the screen stays open and only the offline message
                    // appears, so the user can try again.
                    if(CoinDisplay.isNetworkAvailable(ReferCollectActivity.this))
                    {
                        //sending date and time
                        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                        Date currentTime = new Date();
                        // A 12-hour clock with an AM/PM marker, so 14:05:09 becomes "02:05:09 PM".
                        String time = new SimpleDateFormat("hh:mm:ss a").format(currentTime);

                        //check refer code ...and send date and time as well
                        Json.checkReferCode(ReferCollectActivity.this,referCodeInput.getText().toString(),date,time);

                        //Next activity declaration
                        nextIntent=new Intent(ReferCollectActivity.this,MainActivity.class);
                        // MainActivity starts as soon as checkReferCode returns; nothing here
                        // waits on or inspects a result.
                        startActivity(nextIntent);
                        finish();
                    }
                    else
                        CoinDisplay.showOfflineMessage(ReferCollectActivity.this);
                }
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
            public void onClick(View view) {
                //Next activity declaration
                nextIntent=new Intent(ReferCollectActivity.this,MainActivity.class);
                // Skip never calls Json.checkReferCode; the preference written in onCreate is all
                // this screen leaves behind.
                startActivity(nextIntent);
                finish();
             }
         });

    }
}
