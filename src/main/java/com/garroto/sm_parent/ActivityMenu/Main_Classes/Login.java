/*
 * Collects a username and password, rejects input that is empty after trimming, commits whether to
 * remember the login, and hands the sign-in to Splash.Login with this screen as its context. The
 * remember choice is committed first because Splash.Login reads it to decide whether to keep the
 * mobile number.
 */
package com.garroto.sm_parent.ActivityMenu.Main_Classes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Preference_class;

public class Login extends AppCompatActivity {
    ApiGeneric apiGeneric;
    Button btnlogin;

    EditText etusername;
    EditText etpassword;
    CheckBox chklogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initcontrols();
    }

    private void initcontrols() {
        btnlogin=findViewById(R.id.btnlogin);
        etusername=findViewById(R.id.etusername);
        etpassword=findViewById(R.id.etpassword);
        chklogin=findViewById(R.id.chklogin);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this emptiness check trims; the values passed on below are sent untrimmed.
                if (etusername.getText().toString().trim().equals("") || etpassword.getText().toString().trim().equals(""))
                {
                    BaseClass.showError(Login.this,"Enter Username or password");
                }
                else
                {
                    if (chklogin.isChecked()) {
                        Preference_class.setPref(Login.this).putBoolean("isRemember",true).commit();
                    }
                    else
                    {
                        Preference_class.setPref(Login.this).putBoolean("isRemember",false).commit();
                    }
                    // Login is an instance method of Splash, so a plain Splash object serves only
                    // to call it. Every dialog and screen change it makes uses this activity, and
                    // false keeps a failed sign-in on this screen instead of opening the setup.
                    Splash splash = new Splash();
                    splash.Login(Login.this, etusername.getText().toString(), etpassword.getText().toString(), false);
                }
            }
        });
    }


}
