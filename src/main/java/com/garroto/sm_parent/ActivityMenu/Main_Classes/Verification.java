package com.garroto.sm_parent.ActivityMenu.Main_Classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Preference_class;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the one-time password sent to the number AccountSetup stored, typed or filled from the SMS
 * that MySMSBroadCastReceiver relays, and signs in with it through Splash.Login.
 */
public class Verification extends AppCompatActivity {
    EditText etotp;
    Button btnverify;
    String mobileNo;

    /**
     * Only registered between onResume and onPause, so an SMS that arrives while the screen is
     * paused does not fill the field.
     */
    BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The relayed text is "\r\nMessage: <body>\r\n"; the password is its first run of digits.
            Matcher otp = Pattern.compile("\\d{4,}").matcher(intent.getStringExtra("message"));
            if (otp.find()) {
                etotp.setText(otp.group());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        initcontrols();
    }

    private void initcontrols() {
        // If no number is stored, this is empty and the screen shows a blank number.
        mobileNo = Preference_class.getPref(this).getString("mobileNo", "");
        etotp = findViewById(R.id.etotp);
        btnverify = findViewById(R.id.btnverify);
        ((TextView) findViewById(R.id.tvmobile)).setText(mobileNo);
        btnverify.setOnClickListener(view -> {
            if (!new BaseClass().isEmpty(etotp)) {
                // The one-time password becomes the remembered password of the automatic sign-in.
                Preference_class.setPref(this).putBoolean("isRemember", true).commit();
                new Splash().Login(this, mobileNo, etotp.getText().toString(), false);
            } else {
                Toast.makeText(this, "Please enter the one-time password", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each registration here is undone in onPause, so the receiver is never registered twice.
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("otp"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
        super.onPause();
    }
}
