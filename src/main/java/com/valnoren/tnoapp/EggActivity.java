/*
 * Provides a sign-in screen for a returning user that takes only an email address. Once the field
 * passes a pattern check, it starts the server login through Json.login with no name, records the
 * user as logged in with that email in AppPrefs and moves on to MainActivity. The login request
 * finishes in the background, so navigation never waits for its answer. A text link leads to the
 * full LoginActivity instead.
 */
package com.valnoren.tnoapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.mirinix.realcashplaygames.LoginActivity.CoinDisplay;
import com.mirinix.realcashplaygames.LoginActivity.AppPrefs;

public class EggActivity extends AppCompatActivity {
    public Button loginButton, registerButton;
    public EditText otpEdit, emailEdit;
    public String email;
    public TextView loginTextView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egg);

        AppPrefs appPrefs=new AppPrefs(this);


        emailEdit=findViewById(R.id.PhoneEdittext);
        otpEdit=findViewById(R.id.OtpEdittext);
        registerButton=findViewById(R.id.registerButton);
        loginButton=findViewById(R.id.getotpButtonss);
        loginTextView=findViewById(R.id.lo);

        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EggActivity.this,LoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so back from LoginActivity does not return here.
                finish();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinDisplay.hideKeyboard(EggActivity.this);
                email=emailEdit.getText().toString();
                if(email.isEmpty()){
                    if(email.isEmpty()){
                        emailEdit.setError("Enter Numer");
                    }
                }
                else if(!email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")){
                    Toast.makeText(EggActivity.this, "Enter Vailed Email", Toast.LENGTH_SHORT).show();
                }else{
                    Json.login(EggActivity.this,null,email);
                    // commit writes synchronously, so MainActivity already sees LoginORnot as 1
                    // and the email under "usernumber", which Json later reads for its requests;
                    // username is cleared because this path has no name.
                    appPrefs.editor.putInt("LoginORnot",1).putString("username",null).putString("usernumber",email).commit();
                    if(!String.valueOf(-1).equals(email)){
                        EggActivity.this.startActivity(new Intent(EggActivity.this,MainActivity.class));
                        EggActivity.this.finish();
                    }else {
                        Toast.makeText(EggActivity.this, "You Go Register", Toast.LENGTH_SHORT).show();
                    }
                    Toast.makeText(EggActivity.this, "ReLogin Successfully", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
