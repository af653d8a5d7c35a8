package com.garroto.sm_parent.ActivityMenu.Main_Classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.Error_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.Login_Model;
import com.garroto.sm_parent.Model.SignUpGuardian_Model;
import com.garroto.sm_parent.Model.User_Model;
import com.garroto.sm_parent.Model.utuser_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Preference_class;

import java.util.List;

/**
 * Collects a mobile number, registers it as a guardian sign-up, then requests an OTP and moves to
 * the verification screen when the OTP request succeeds.
 */
public class AccountSetup extends AppCompatActivity {
    EditText etcellno;
    Button btnsubmit;

    ApiGeneric apiGeneric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setup);
        initcontrols();
    }

    private void initcontrols() {
        btnsubmit = findViewById(R.id.btnsubmit);
        etcellno = findViewById(R.id.etcellno);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-up request is sent only when the number field is non-empty; otherwise a
                // toast asks for the number and nothing is posted.
                if (!new BaseClass().isEmpty(etcellno)) {
                    // The hint value 1 is the only value OpenScreen acts on; with any other value it
                    // neither opens the verification screen nor finishes this one.
                    GetSignUp(AccountSetup.this, 1, etcellno.getText().toString(), BaseClass.clientid, BaseClass.usercatid, BaseClass.rolecode);
                } else {
                    Toast.makeText(AccountSetup.this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btnlogin).setOnClickListener(view -> startActivity(new Intent(this, Login.class)));
    }


    /**
     * Posts the guardian sign-up without a token; the OTP request in GetMobileno is made only
     * after this call returns a non-null response object.
     */
    public void GetSignUp(final Context con, final int hintid, final String contactno, final int Clientid, final int usercatid, final String rolecode) {
        SignUpGuardian_Model signUpGuardian_model = new SignUpGuardian_Model();
        signUpGuardian_model.setClientid(Clientid);
        signUpGuardian_model.setContactno(contactno);
        signUpGuardian_model.setUsercatid(usercatid);
        signUpGuardian_model.setRolecode(rolecode);

        JsonConvert_Model<SignUpGuardian_Model> requestObject = new JsonConvert_Model<>();
        requestObject.setData(signUpGuardian_model);
        requestObject.setReturnObject(true);
        apiGeneric = new ApiGeneric();
        apiGeneric.Post_DataWithOutToken(Api_Call.SignUpGuardian, requestObject, false, con, true, new TypeToken<utuser_Model>() {
        }.getType(), new IApiClient<utuser_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<utuser_Model> dataObject) {
                if (dataObject != null) {
                    // The OTP request reuses the same number and client id that were sent for
                    // sign-up, so the OTP goes to the number just registered.
                    GetMobileno(con, hintid, contactno, Clientid);
                } else {
                    BaseClass.showError(con, "Guardian detail not found");
                }
            }
        });
    }


    public void GetMobileno(final Context con, final int hint, final String no, final int userClientId) {
        apiGeneric = new ApiGeneric();
        JsonConvert_Model<Login_Model> AccLogin_model = new JsonConvert_Model<>();
        Login_Model accLogin_model = new Login_Model();
        User_Model accPassLogin_Model = new User_Model();
        accPassLogin_Model.setUsername(no);
        accPassLogin_Model.setUserclientid(userClientId);
        accLogin_model.setUser(accPassLogin_Model);
        AccLogin_model.setData(accLogin_model);
        AccLogin_model.setReturnObject(true);
        apiGeneric.PutLogin_Data(Api_Call.RequestOTP, AccLogin_model, true, con, true, new TypeToken<String>() {
        }.getType(), new IApiClient<String>() {
            @Override
            public void GetResponse(JsonConvert_Model<String> dataObject) {
                // A null error list with empty or null data opens nothing and shows nothing, so
                // the user stays on this screen without feedback.
                if (dataObject.getErrors() == null) {
                    if (dataObject.getData() != null && !dataObject.getData().equals("")) {
                        OpenScreen(con, hint, no);
                    }
                } else {
                    List<Error_Model> errors = dataObject.getErrors();
                    if (errors != null) {
                        String Message = "";
                        int i = 0;
                        // Builds a numbered list of error descriptions, one per line, for example
                        // "1) first\n2) second\n".
                        while (i < errors.size()) {
                            Message = Message + String.valueOf(i + 1) + ") " + errors.get(i).getDescription() + "\n";
                            i++;
                        }

                        // an SMS sending failure still continues to the verification screen
                        if (Message.contains("Error while sending sms, please try again later.")) {
                            OpenScreen(con, hint, no);
                        } else {
                            // Any other error is shown in a dialog titled with the app name, and
                            // the user stays on this screen.
                            BaseClass.showDialog(con, getResources().getString(R.string.app_name), Message);
                        }
                    }
                }
            }
        });
    }

    private void OpenScreen(Context con, int hintid, String Mobile) {
        if (hintid == 1) {
            // The number is saved under "mobileNo" before the verification screen starts, so that
            // screen can read it from preferences.
            Preference_class.setPref(con).putString("mobileNo", Mobile).commit();
            Intent inti = new Intent(con, Verification.class);
            // Finishing before starting the next activity removes this screen from the back stack.
            finish();
            con.startActivity(inti);
        }
    }
}
