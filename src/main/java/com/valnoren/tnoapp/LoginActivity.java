/*
 * Runs the first sign-in: the user enters a name and an email and must accept the terms shown in a
 * dialog. On a valid entry the screen calls Json.login, stores the login flag, name and email in
 * AppPrefs, and either goes straight to MainActivity or first asks for a refer code, depending on
 * whether "referCodeActivityCheck" is 2. Touching the layout background hides the keyboard, and on
 * creation the screen asks for the SMS read and receive permissions. The server response is
 * handled inside Json, so this screen never waits for it.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import androidx.core.content.ContextCompat;
import com.mirinix.realcashplaygames.LoginActivity.SkipCodeListener;
import com.mirinix.realcashplaygames.LoginActivity.SubmitCodeListener;
import androidx.core.app.ActivityCompat;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

public class LoginActivity extends AppCompatActivity {
    public EditText emailEdit,otpEdit,nameEdit;
    public Button loginButton,registerButton;
    public String name;
    /**
     * Static, so the last entered email outlives this activity instance and is shared by every
     * instance.
     */
    public static String email;
    public Intent nextIntent;
    public CheckBox termsCheckBox;
    public TextView termsTextView,eggTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppPrefs appPrefs=new AppPrefs(this);

        eggTextView=findViewById(R.id.egggo);
        eggTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so back from EggActivity returns here.
                Intent intent=new Intent(LoginActivity.this,EggActivity.class);
                startActivity(intent);
            }
        });

        nameEdit=findViewById(R.id.NameEdittext);
        emailEdit=findViewById(R.id.PhoneEdittext);
        otpEdit=findViewById(R.id.OtpEdittext);
        registerButton=findViewById(R.id.registerButton);
        loginButton=findViewById(R.id.getotpButton);
        termsCheckBox=findViewById(R.id.tcCheckBoc);
        termsTextView=findViewById(R.id.tcTextView);

        LinearLayout linearLayout=findViewById(R.id.mainLinearlayout);
        LinearLayout linearLayout1=findViewById(R.id.slinear);

        // Returning false leaves the touch unconsumed, so the layout's other touch handling still
        // runs after the keyboard is hidden.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CoinDisplay.hideKeyboard(LoginActivity.this);
                return false;
            }
        });

        linearLayout1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CoinDisplay.hideKeyboard(LoginActivity.this);
                return false;
            }
        });

        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // A new dialog is built on each tap; the terms text is set after show, which still
                // updates the visible view.
                Dialog dialog=new Dialog(LoginActivity.this);
                dialog.setContentView(R.layout.tc_item);
                TextView termsTextView=dialog.findViewById(R.id.tconditionTextview);
                Button doneButton=dialog.findViewById(R.id.doneButton);
                termsTextView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.white));
                dialog.show();
                termsTextView.setText("Terms of Service\n" +
                        "\n" +
                        "Make Money Real Cash & Play Games Terms of Service\n" +
                        "\n" +
                        "India\n" +
                        "\n" +
                        "Make Money Real Cash & Play Games is a provided by \"Account name\", Located at Example Road,Sample City,Sample State,India.\n" +
                        "\n" +
                        "Your Use of Make Money Real Cash & Play Games\n" +
                        "\n" +
                        "You Must have a valid Make Money Real Cash & Play Games Account. You will receive notifications on the same device on which the Make Money Real Cash & Play Games app is installed.\n" +
                        "\n" +
                        "Information Collected from you\n" +
                        "\n" +
                        "Your Collected Information From Make Money Real Cash & Play Games is not provided to third party. If you send illegal(wrong) information may be your Make Money Real Cash & Play Games account is disabled by admin and you are responsible for that situations.\n" +
                        "May be you collect coins from illegal ways that time admin disable your accounts.\n" +
                        "\n" +
                        "Rewards & Redeem Coins\n" +
                        "\n" +
                        "If you collect coins by completing task after we send money as we decided. if you collect coin by wrong way that time we not able to send money of you or its happen again and again may be your account is disabled by us, so collect coins in right way to earn money.");

                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pressing done ticks the terms box, which the login button checks before
                        // doing anything else.
                        termsCheckBox.setChecked(true);
                        dialog.dismiss();
                    }
                });
            }
        });

        // These reads happen before the user types, so they usually give empty text; the click
        // handler reads both fields again.
        email=emailEdit.getText().toString();
        name=nameEdit.getText().toString();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms box is checked first, so nothing is validated or sent until the terms
                // are accepted.
                if(termsCheckBox.isChecked()){
                    CoinDisplay.hideKeyboard(LoginActivity.this);
                    email=emailEdit.getText().toString();
                    name=nameEdit.getText().toString();
                    // Both fields are marked at once when both are empty, rather than stopping at
                    // the first one.
                    if(email.isEmpty()||name.isEmpty()){
                        if(name.isEmpty()){
                            nameEdit.setError("Enter Name");
                        }
                        if(email.isEmpty()){
                            emailEdit.setError("Enter Email");
                        }
                    }
                    else if(!(email.matches("[a-zA-Z0-9._-]+@[a-zA-Z]+\\.+[a-zA-Z]+"))){
                        Toast.makeText(LoginActivity.this, "Enter Vailed Email", Toast.LENGTH_SHORT).show();
                    }else if(termsCheckBox.isChecked()) {

                        Json.login(LoginActivity.this,name,email);
                        // Saved right after the request is queued and before any answer, so the
                        // user counts as logged in even if the server request fails.
                        appPrefs.editor.putInt("LoginORnot",1).putString("username",name).putString("usernumber",email).commit();
                        // A stored 2 skips the refer code step; the default -1 or any other value
                        // shows the refer code dialog first.
                        if(appPrefs.sharedPreferences.getInt("referCodeActivityCheck",-1)==2){

                            LoginActivity.this.startActivity(new Intent(LoginActivity.this,MainActivity.class));
                            LoginActivity.this.finish();

                        }
                        else {

                            Dialog dialog=new Dialog(LoginActivity.this);
                            dialog.setContentView(R.layout.scanco);
                            Button codebutton= dialog.findViewById(R.id.referSubmitButton);
                            Button skipButton=dialog.findViewById(R.id.skipCodeShareButton);
                            EditText codeEdittext=dialog.findViewById(R.id.ReferCodeEdittext);
                            dialog.show();


                            // Submit gets the activity, the code field and the dialog, skip gets
                            // the activity and the dialog; what happens next is decided inside
                            // those listener classes.
                            codebutton.setOnClickListener(new SubmitCodeListener(LoginActivity.this,codeEdittext,dialog));

                            skipButton.setOnClickListener(new SkipCodeListener(LoginActivity.this,dialog));

                        }

                        // Shown on both paths straight after the request is sent, not after the
                        // server answers.
                        Toast.makeText(LoginActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();

                    }

                }else {
                    Toast.makeText(LoginActivity.this, "Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                }


                }
        });
        // Each permission is asked for separately with request code 99; both branches of the
        // rationale check make the same request, and no result is handled here, so a denial simply
        // leaves the permission off.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_SMS")) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_SMS"},
                        99);
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_SMS"},
                        99);
            }
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECEIVE_SMS")) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECEIVE_SMS"},
                        99);
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECEIVE_SMS"},
                        99);
            }
        }
    }
}
