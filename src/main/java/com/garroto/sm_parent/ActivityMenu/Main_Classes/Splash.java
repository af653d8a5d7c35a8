/*
 * Decides where the app goes on launch, and carries out sign-in both for this screen and for the
 * Login screen. On start it reads stored flags: a first launch goes to the introduction slider,
 * and a remembered login with both stored credentials signs in at once. Anything else opens
 * AccountSetup after timer milliseconds through handler. Login posts the credentials and stores
 * the token, API address, user and role rights in preferences; CallGuardian_Det then fetches the
 * guardian record by employee id and opens ChildList. When islogin is true, marking a sign-in
 * started here, each failure dialog's OK leads to AccountSetup; from the Login screen those
 * dialogs only close.
 */
package com.garroto.sm_parent.ActivityMenu.Main_Classes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.ChildList;
import com.garroto.sm_parent.Adapter.DialogButton;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.Apps_Model;
import com.garroto.sm_parent.Model.Error_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.Login_Model;
import com.garroto.sm_parent.Model.SMGuardian_Model;
import com.garroto.sm_parent.Model.User_Model;
import com.garroto.sm_parent.Model.UtroledtlModel;
import com.garroto.sm_parent.Model.utinstances_Model;
import com.garroto.sm_parent.Model.utrole_Model;
import com.garroto.sm_parent.Model.utrolerights_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Preference_class;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Splash extends AppCompatActivity {
    ApiGeneric apiGeneric;
    /**
     * Delay in milliseconds before OpenScreen moves on; a direct sign-in does not wait for it.
     */
    int timer=4000;
    ImageView ivedumanlogo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initcontrols();
    }

    private void initcontrols() {
        ivedumanlogo=findViewById(R.id.ivedumanlogo);
        // The logo shows for every Clientid resource value except "1".
        if(getResources().getString(R.string.Clientid).equals("1"))
        {
            ivedumanlogo.setVisibility(View.GONE);
        }
        else
        {
            ivedumanlogo.setVisibility(View.VISIBLE);
        }
        // isFirsttime stays false until the slider's button sets it, so a fresh install, which
        // reads the default false, goes to the slider.
        if(Preference_class.getPref(Splash.this).getBoolean("isFirsttime",false))
        {
            boolean isRemember=Preference_class.getPref(Splash.this).getBoolean("isRemember",false);
            if(isRemember)
            {
                String username=Preference_class.getPref(Splash.this).getString("mobileNo","");
                String password=Preference_class.getPref(Splash.this).getString("password","");
                // Both stored values must be non-empty. A failed startup sign-in (400 or 401)
                // blanks them and clears isRemember, so the next launch falls through to
                // AccountSetup.
                if(username.equals("") || password.equals(""))
                {
                    OpenScreen(AccountSetup.class);
                }
                else
                {
                    // true marks this as a startup sign-in, whose failure dialogs send the user to
                    // AccountSetup.
                    Login(Splash.this, username, password, true);
                }
            }
            else
            {
                OpenScreen(AccountSetup.class);

            }

        }
        else {
            OpenScreen(SliderActivity.class);

        }
    }

    // The delayed opening of the next screen; a splash left before then opens nothing.
    Handler handler=new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void OpenScreen(final Class pClass)
    {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pClass is the activity to open; calling finish() before startActivity takes the
                // splash off the back stack.
                Intent openNewActivity=new Intent(Splash.this, pClass);
                finish();
                startActivity(openNewActivity);

            }
        },timer);
    }

    /**
     * Every dialog and screen change uses context rather than this activity, which is why the
     * Login screen can call this on a plain Splash object.
     */
    public void Login(final Activity context, String mobileno, final String Password, final boolean islogin)
    {


        Login_Model login_model = new Login_Model();
        User_Model user=new User_Model();
        user.setUsername(mobileno);
        user.setOtppassword(Password);
        user.setUserclientid(BaseClass.clientid);
        login_model.setUser(user);
        JsonConvert_Model<Login_Model> jsonConvert_model = new JsonConvert_Model<>();
        jsonConvert_model.setData(login_model);
        jsonConvert_model.setReturnObject(true);
        apiGeneric = new ApiGeneric();
        apiGeneric.PutLogin_Data(Api_Call.Login, jsonConvert_model, true, context, true, new TypeToken<Login_Model>() {

        }.getType(), new IApiClient<Login_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<Login_Model> jsonConvert_model) {

                // Only a null error list counts as success. Any list, even an empty one, takes the
                // failure branch below.
                List<Error_Model> errors = jsonConvert_model.getErrors();
                if (errors == null) {

                    if (jsonConvert_model.getData() != null && jsonConvert_model.getData().getUser() != null) {
                        Login_Model model = jsonConvert_model.getData();
                        User_Model userModel = model.getUser();

                        // Without a session the token is stored as an empty string, replacing any
                        // older one.
                        Preference_class.setPref(context).putString("accessToken", model.getSession()!=null?model.getSession().getToken():"").commit();
                        // The password is stored on every success, but the mobile number only when
                        // remember is on. The startup check reads these values only while
                        // isRemember is true.
                        Preference_class.setPref(context).putString("password", Password).commit();
                        if (Preference_class.getPref(context).getBoolean("isRemember", false)) {
                            Preference_class.setPref(context).putString("mobileNo", mobileno).commit();
                            Preference_class.setPref(context).putString("password", Password).commit();
                        }
                        // Takes the first app whose appcode equals BaseClass.appcode and, inside
                        // it, the first instance whose instancecode equals BaseClass.instancecode.
                        // The outer break ends the search after that app even when no instance
                        // matched; then no URL, user id or isLogin flag is written, and the
                        // sign-in still continues.
                        List<Apps_Model> appdetail = model.getApps();
                        for (int i = 0; i < appdetail.size(); i++) {
                            if (BaseClass.appcode.equals(appdetail.get(i).getAppcode())) {
                                List<utinstances_Model> utinstances = appdetail.get(i).getUtdatabase().getUtinstances();
                                for (int j = 0; j < utinstances.size(); j++) {
                                    if (utinstances.get(j).getInstancecode().equals(BaseClass.instancecode)) {
                                        // "api/" is appended to the instance URL, so an apiurl
                                        // "X/" becomes "X/api/", and the same value goes into
                                        // BaseClass.mainurl for in-memory use. The image URL comes
                                        // from BaseClass.smurl with "api/" removed, not from the
                                        // instance.
                                        Preference_class.setPref(context).putString("apiurl", utinstances.get(j).getApiurl()+"api/").commit();
                                        Preference_class.setPref(context).putString("imageUrl", BaseClass.smurl.replace("api/","")).commit();
                                        Preference_class.setPref(context).putInt("userid", userModel.getUserid()).commit();
                                        Preference_class.setPref(context).putBoolean("isLogin",true).commit();
                                        BaseClass.mainurl =utinstances.get(j).getApiurl()+"api/"; break;
                                    }
                                }
                                break;
                            }
                        }

                        User_Model login = model.getUser();
                        if (login != null) {
                            // The utuser part is stored as JSON; Gson writes a null utuser as the
                            // text "null".
                            Preference_class.setPref(context).putString("utuser", new Gson().toJson(login.getUtuser())).commit();
                            String result = null;
                            // Rights default to an empty list, stored as "[]", when no role detail
                            // has the mobile menu's controller id. Otherwise the first matching
                            // detail's rights are used.
                            List<utrolerights_Model> utroleright = new ArrayList<>();
                            utrole_Model role = login.getUtrole();
                            // roleright is written only when a role is present; without one, any
                            // value from an earlier sign-in stays.
                            if (role != null) {
                                List<UtroledtlModel> utroledtl = role.getUtroledtl();
                                if (utroledtl != null) {
                                    if (utroledtl.size() > 0) {
                                        for (int i = 0; i < utroledtl.size(); i++) {
                                            if (utroledtl.get(i).getControllerId().equals(GenEnum.MobileMenu.mobilemenu.getMobile())) {
                                                utroleright = utroledtl.get(i).getUtroleright();
                                                break;
                                            }
                                        }
                                    }
                                }
                                result = new Gson().toJson(utroleright);

                                Preference_class.setPref(context).putString("roleright", result).commit();
                            }
                            // A missing utuser, a null empid and 0 all count as no guardian, and
                            // each shows the invalid-guardian dialog instead of fetching.
                            Integer empid = 0;
                            if (login.getUtuser() != null) {
                                empid = login.getUtuser().getEmpid();

                            }
                            if (empid != null && empid != 0) {

                                // The employee id is passed on as the guardian lookup id.
                                CallGuardian_Det(context, empid, islogin);
                            } else {
                                 Show_InvalidGuardian(context, islogin);
                            }


                        }
                    } else {
                        Show_InvalidGuardian(context, islogin);
                    }

                }
                else {


                    // For 400 and 401, the error descriptions are joined with no separator, so "A"
                    // and "B" show as "AB". Other codes go to showError with the raw list.
                    if (jsonConvert_model.getCode() == 401 || jsonConvert_model.getCode() == 400) {
                        String message = "";
                        for (int i = 0; i < jsonConvert_model.getErrors().size(); i++) {
                            message += jsonConvert_model.getErrors().get(i).getDescription();
                        }
                        BaseClass.showDialog(context, context.getResources().getString(R.string.app_name), message, new DialogButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only on a startup sign-in does OK forget the remembered login
                                // and blank the stored credentials, so the next launch stops
                                // replaying them, and then open AccountSetup. From the Login
                                // screen the dialog just closes.
                                if(islogin) {
                                    Preference_class.setPref(context).putBoolean("isRemember", false).commit();
                                    Preference_class.setPref(context).putString("password", "").commit();
                                    Preference_class.setPref(context).putString("mobileNo","").commit();
                                    Intent openNewActivity = new Intent(context, AccountSetup.class);
                                    context.finish();
                                    context.startActivity(openNewActivity);
                                }
                            }
                        }), null).show();
                    }
                    else
                    {
                        BaseClass.showError(context, jsonConvert_model.getErrors());
                    }
                }
            }
        });


    }

    /** A sign-in that names no guardian: the error, and from the start (islogin) OK opens the setup. */
    private void Show_InvalidGuardian(final Activity context, final boolean islogin)
    {
        BaseClass.showDialog(context, context.getResources().getString(R.string.app_name), "Invalid Guardian Detail", new DialogButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(islogin) {
                    Intent openNewActivity = new Intent(context, AccountSetup.class);
                    context.finish();
                    context.startActivity(openNewActivity);
                }
            }
        }), null).show();
    }

    /**
     * pointid is the employee id from the sign-in, sent as the "id" parameter.
     */
    private void CallGuardian_Det(final Activity cont,final Integer pointid,final boolean islogin)
    {
        // A fresh ApiGeneric replaces the one used for the sign-in request.
        apiGeneric=new ApiGeneric();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id",String.valueOf(pointid));
        apiGeneric.Get_Data(Api_Call.GuardianDetail, params, false, cont, true, new TypeToken<SMGuardian_Model>() {
        }.getType(), new IApiClient<SMGuardian_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<SMGuardian_Model> jsonConvert_model) {
                if(jsonConvert_model.getErrors()==null)
                {
                    // Success needs a model with a non-null id. A null model or a null id shows
                    // the invalid-guardian dialog, and an error list shows its errors; in each
                    // case OK leads to AccountSetup only for a startup sign-in.
                    SMGuardian_Model model=jsonConvert_model.getData();
                    if(model!=null)
                    {
                        if(model.getId()!=null)
                        {

                            // The guardian is kept three ways: its id as personId, the whole
                            // record as JSON, and in BaseClass.guardiandtl for the running
                            // process.
                            Preference_class.setPref(cont).putInt("personId",model.getId()).commit();
                            Preference_class.setPref(cont).putString("guardiandtl", new Gson().toJson(model)).commit();
                            BaseClass.guardiandtl=model;
                            Intent a=new Intent(cont,ChildList.class);
                            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                            // ChildList in the task, and finishing the calling screen removes that
                            // screen too.
                            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            cont.finish();
                            cont.startActivity(a);
                        }
                        else
                        {
                            BaseClass.showDialog(cont, cont.getResources().getString(R.string.app_name), "Invalid Guardian detail", new DialogButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if(islogin) {
                                        Intent openNewActivity = new Intent(cont, AccountSetup.class);
                                        cont.finish();
                                        cont.startActivity(openNewActivity);
                                    }
                                }
                            }), null).show();
                        }
                    }
                    else
                    {
                        BaseClass.showDialog(cont, cont.getResources().getString(R.string.app_name), "Invalid Guardian detail", new DialogButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if(islogin) {
                                    Intent openNewActivity = new Intent(cont, AccountSetup.class);
                                    cont.finish();
                                    cont.startActivity(openNewActivity);
                                }
                            }
                        }), null).show();
                    }

                }
                else
                {
                    BaseClass.showDialog(cont, cont.getResources().getString(R.string.app_name), jsonConvert_model.getErrors(), new DialogButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if(islogin) {
                                Intent openNewActivity = new Intent(cont, AccountSetup.class);
                                cont.finish();
                                cont.startActivity(openNewActivity);
                            }
                        }
                    }), null).show();
                }

            }
        });
    }
}
