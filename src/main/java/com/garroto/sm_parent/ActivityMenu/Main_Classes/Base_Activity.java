package com.garroto.sm_parent.ActivityMenu.Main_Classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.MainActivity;
import com.garroto.sm_parent.ActivityMenu.Activity.Profile;
import com.garroto.sm_parent.Adapter.IconTextView;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IDialogListener;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMMessage_Model;
import com.garroto.sm_parent.Model.SMStudentinfo_Model;
import com.garroto.sm_parent.Model.utuser_Model;
import com.garroto.sm_parent.PushNotification.NotificationUtils;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Preference_class;
import com.garroto.sm_parent.Utils.RoundishImageView;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shared base screen that owns the navigation drawer, the student header, the date navigator and
 * the Firebase receiver that later screens inherit.
 */
public class Base_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    NavigationView navigationView;
    FrameLayout content_frame;
    LinearLayout llmainlayout;
    Activity con = this;

    /**
     * Static, so the selected student is shared by every screen built on this class; the header
     * and unread-count calls fall back to empty text or zero ids while it is null.
     */
    public static SMStudentinfo_Model stdinfo;

    public RoundishImageView ivprofilepic;
    public ImageView ivupload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_);
        navigationView = findViewById(R.id.nav__header);
        drawerLayout = findViewById(R.id.drawer_layout);
        content_frame = findViewById(R.id.content_frame);
        llmainlayout = findViewById(R.id.llmainlayout);

        FireBaseInit();
        navigationView.setNavigationItemSelectedListener(this);

        // Toggle with the icon_menu drawable; its last two arguments are the open and close
        // descriptions (string resources). The drawer's own header holds the close icon.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.icon_menu, R.string.app_name, R.string.app_name) {

            private float scaleFactor = 2f;

            @Override
            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // While the drawer opens, the main layout slides right by up to half the drawer
                // width and shrinks; at slideOffset 1 with scaleFactor 2 the scale is 0.5.
                float slideX = (drawerView.getWidth() / 2) * slideOffset;
                llmainlayout.setTranslationX(slideX);
                llmainlayout.setScaleX(1 - (slideOffset / scaleFactor));
                llmainlayout.setScaleY(1 - (slideOffset / scaleFactor));
                navigationView.setAlpha((float) 0.9);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerElevation(0f);
        drawerLayout.setDrawerListener(mDrawerToggle);
        BaseClass.hideMenu(this, navigationView);
        Front_Header(this, R.id.nav__header);
        Navigation_Detail(con, R.id.nav__header);


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity__main1, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void hideItem() {
        NavigationView navView = navigationView;
        Menu nav_Menu = navView.getMenu();
    }

    public void Front_Header(final Activity con, final int id) {
        NavigationView navigationView = con.findViewById(id);
        View headerLayout = navigationView.getHeaderView(0);
        View ll = con.findViewById(R.id.test1);
        ImageView imgbasedrawer_ = con.findViewById(R.id.imgbasedrawer_);
        NavigationView navigationData = ((NavigationView) con.findViewById(R.id.nav__header));
        View headerdata = navigationData.getHeaderView(0);
        ImageView ivclose = headerdata.findViewById(R.id.ivclose);
        TextView tvname = headerdata.findViewById(R.id.tvname);
        TextView tvcls = headerdata.findViewById(R.id.tvcls);

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            }
        });
        imgbasedrawer_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseClass.hide_keyboard(Base_Activity.this);
                ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
            }
        });
    }

    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes the drawer when it is open, else leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    ImageView viewdrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    DrawerLayout drawerLayout;

    public void Header_style(final int id, final NavigationView navigationView, Activity con) {

        MenuItem menuItem = navigationView.getMenu().findItem(id);
        SpannableString s = new SpannableString(menuItem.getTitle());
        s.setSpan(new TextAppearanceSpan(con, R.style.TextAppearance44), 0, s.length(), 0);
        menuItem.setTitle(s);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        BaseClass.Displaymenu(con, id);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fills the top bar with a title and guardian picture; BackEnable adds a back arrow that calls
     * the activity's own back handling, and isbased also fills the student header.
     */
    public void header(final Activity act, String name, boolean BackEnable, boolean isbased, boolean isclick) {
        View ll = act.findViewById(R.id.test1);
        TextView tvname = act.findViewById(R.id.tvname);
        tvname.setText(name);
        ImageView imgbasedrawer_ = act.findViewById(R.id.imgbasedrawer_);
        RoundishImageView ivuserpic = act.findViewById(R.id.ivuserpic);
        if (BaseClass.guardiandtl != null) {
            BaseClass.Set_Image(con, GenEnum.Imagessize.img64.getImageurl(), BaseClass.guardiandtl.getImageid(), ivuserpic);
        }
        imgbasedrawer_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
            }
        });
        if (BackEnable) {
            IconTextView tvback = ll.findViewById(R.id.tvback);
            tvback.setVisibility(View.VISIBLE);
            tvback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    act.onBackPressed();
                }
            });
        }
        if (isbased) {
            GetHeader(act, isclick);
        }
    }

    /**
     * Fills the drawer header with the guardian's name and number; nothing is set while
     * guardiandtl is null, and any exception is logged and ignored.
     */
    public void Navigation_Detail(Activity con, final int id) {
        try {
            NavigationView navigationView = con.findViewById(id);
            View headerLayout = navigationView.getHeaderView(0);
            View ll = con.findViewById(R.id.test1);
            TextView tvname = headerLayout.findViewById(R.id.tvname);
            TextView tvcls = headerLayout.findViewById(R.id.tvcls);
            RoundishImageView ivuserpic = headerLayout.findViewById(R.id.ivuserpic);
            if (BaseClass.guardiandtl != null) {
                tvname.setText(BaseClass.guardiandtl.getName());
                tvcls.setText(BaseClass.guardiandtl.getGuardianno());
                BaseClass.Set_Image(this.con, GenEnum.Imagessize.img64.getImageurl(), BaseClass.guardiandtl.getImageid(), ivuserpic);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void GetHeader(final Activity con, boolean isclick) {
        View layout = con.findViewById(R.id.header);
        // The header container is made visible before it is filled, so it shows even when no
        // student is set and its fields stay blank.
        con.findViewById(R.id.viewmain_layout).setVisibility(View.VISIBLE);
        ivprofilepic = layout.findViewById(R.id.ivprofilepic);
        TextView tvname = layout.findViewById(R.id.tvname);
        TextView tvcls = layout.findViewById(R.id.tvcls);
        TextView tvcampus = layout.findViewById(R.id.tvcampus);
        TextView tvsection = layout.findViewById(R.id.tvsection);
        TextView tvremarks = layout.findViewById(R.id.tvremarks);
        ivupload = layout.findViewById(R.id.ivupload);

        if (stdinfo != null) {
            tvname.setText(stdinfo.getFirstname());
            tvcls.setText(stdinfo.getSMCourse() != null ? stdinfo.getSMCourse().getStxt() : "");
            // The campus text is trimmed, but the course and section texts are shown as they
            // arrive.
            tvcampus.setText(stdinfo.getOrgLegalentity() != null ? stdinfo.getOrgLegalentity().getStxt().trim() : "");
            tvsection.setText(stdinfo.getsMSection() != null ? stdinfo.getsMSection().getStxt() : "");
            BaseClass.Set_Image(con, GenEnum.Imagessize.img64.getImageurl(), stdinfo.getFilepath(), ivprofilepic);

        }

        if (isclick) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(con, Profile.class);
                    startActivity(intent);
                }
            });
        }
    }

    ApiGeneric apiGeneric;


    /**
     * Requests pending message counts for the current student; an empty list (nothing unread)
     * also goes to the callback, so the caller can clear its counts.
     */
    public void Call_Unread_Notification(final IReturnAdapter iReturnAdapter) {
        int entityid = stdinfo != null ? stdinfo.getEntityid() : 0;
        int usertype = GenEnum.SMMessage_UserType.Student.getMsgtype();
        int MESSAGEEVENTID = 0;
        long typeId = stdinfo != null ? stdinfo.getId() : 0;
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> map1 = new LinkedHashMap<String, String>();
        map1.put("entityid", String.valueOf(entityid));
        map1.put("msgtypeid", String.valueOf(MESSAGEEVENTID));
        // The typeid key carries the user type and typerefenceid carries the student id; the
        // message type id is always 0 here.
        map1.put("typeid", String.valueOf(usertype));
        map1.put("typerefenceid", String.valueOf(typeId));

        apiGeneric.Get_Data(Api_Call.SMMessage_pendingCount, map1, false, this, false, new TypeToken<List<SMMessage_Model>>() {
        }.getType(), new IApiClient<List<SMMessage_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMMessage_Model>> dataObject) {
                List<SMMessage_Model> smmodel = dataObject.getData();
                if (smmodel != null) {
                    iReturnAdapter.GetData(smmodel);
                }
            }
        });
    }


    TextView tvdate;
    ImageView ivprevious, ivnext;
    /**
     * next and previous are the mode values passed to SetData; currentindex is the position shown
     * in the date navigator.
     */
    public int next = 1, previous = 2, currentindex = 0;

    View lldate;

    /**
     * Wires the previous and next arrows to step through the list and shows the item at
     * current_idx; displaytext holds field names read from each item by reflection.
     */
    public <T> void Navigator_Header(View con, final List<T> list, final String[] displaytext, int current_idx, final IReturnAdapter iReturnAdapter) {
        tvdate = con.findViewById(R.id.tvdate);
        ivprevious = con.findViewById(R.id.ivprevious);
        ivnext = con.findViewById(R.id.ivnext);
        ivnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetData(list, next, displaytext, iReturnAdapter);
            }
        });
        ivprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetData(list, previous, displaytext, iReturnAdapter);
            }
        });
        currentindex = current_idx;
        Fill_Data(list, displaytext, iReturnAdapter);
    }

    public <T> void SetData(List<T> list, int mode, String[] displaytext, IReturnAdapter iReturnAdapter) {
        if (mode == next) {
            // Moves forward only while another item remains; at the last item, or with a null or
            // empty list, a toast is shown and the index does not change.
            if (list != null && list.size() > 0 && list.size() > currentindex + 1) {
                currentindex += 1;
                Fill_Data(list, displaytext, iReturnAdapter);
            } else {
                Toast.makeText(this, getResources().getString(R.string.RecordError), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (list != null && list.size() > 0 && currentindex > 0) {
                currentindex -= 1;
                Fill_Data(list, displaytext, iReturnAdapter);
            } else {
                Toast.makeText(this, getResources().getString(R.string.RecordError), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void update_index(int index) {
        currentindex = index;
    }

    public <T> void Fill_Data(List<T> list, String[] displaytext, IReturnAdapter iReturnAdapter) {
        // An index outside the list leaves the arrows and the text as they were and skips the
        // adapter callback.
        if (list != null && list.size() > currentindex) {
            // Each arrow is dimmed to half opacity and disabled at its end of the list, so a
            // one-item list disables both.
            if (currentindex == 0) {
                ivprevious.setEnabled(false);
                ivprevious.setAlpha((float) 0.5);
            } else {
                ivprevious.setEnabled(true);
                ivprevious.setAlpha((float) 1.0);
            }
            if (list.size() == currentindex + 1) {
                ivnext.setEnabled(false);
                ivnext.setAlpha((float) 0.5);
            } else {
                ivnext.setAlpha((float) 1.0);
                ivnext.setEnabled(true);
            }
            // The adapter gets the list and index before the label is built, so it still runs when
            // a field name is wrong.
            iReturnAdapter.GetData(list, currentindex);
            T date = list.get(currentindex);
            try {
                String dateText = "";
                for (int i = 0; i < displaytext.length; i++) {
                    // Field names must match fields declared on the item's own class; inherited
                    // fields are not found and throw NoSuchFieldException, which leaves the label
                    // unchanged.
                    Field f = date.getClass().getDeclaredField(displaytext[i]); //NoSuchFieldException
                    f.setAccessible(true);
                    if (f.get(date) != null) {
                        // Null field values are skipped, and the values are joined with single
                        // spaces and trimmed, so fields "day" and "month" might give "12 March".
                        dateText = dateText + " " + f.get(date).toString();
                    }
                }
                tvdate.setText(dateText.trim());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }




    /*-------------------Firebase-----------------------*/
    /**
     * Firebase initialization
     **/
    private final String TAG = getClass().getSimpleName();
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Creates the receiver that reacts to registration and push broadcasts, then sends the stored
     * registration id immediately.
     */
    private void FireBaseInit() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                }
                else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    String title = intent.getStringExtra("title");
                    Intent is = new Intent(getApplicationContext(), MainActivity.class);
                    is.putExtra("message", message);
                    // Push messages that arrive while this screen is running are shown as
                    // notifications that open MainActivity in a new, cleared task.
                    showNotificationMessage(getApplicationContext(), title, message, "", is);
                }
            }
        };
        displayFirebaseRegId();
    }
    NotificationUtils notificationUtils=null;
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Fetching firebase id from shared preferences
     */
    private void displayFirebaseRegId() {
        // The id is read from the "stf_firebase" preferences; when none is stored, null is passed
        // to SaveFireBaseID, which then sends nothing.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("stf_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        SaveFireBaseID(this,regId, null);
        Log.e(TAG, "Firebase reg id: " + regId);
    }
    /**
     * Save firebase id
     * */
    public static void SaveFireBaseID(Context con,String FirebaseID,final IDialogListener iDialogListener) {
        try {
            utuser_Model userModel = new Gson().fromJson(Preference_class.getPref(con).getString("utuser", ""), utuser_Model.class);
            if (userModel != null && FirebaseID != null) {
                if (userModel.getFirebaseid() == null||userModel.getFirebaseid().equals("") ||! userModel.getFirebaseid().equals(FirebaseID)) {
                    int UserId = userModel.getUserid();
                    if (UserId!=0){
                        utuser_Model utuser_model = new utuser_Model();
                        utuser_model.setUserid(UserId);
                        utuser_model.setFirebaseid(FirebaseID);

                        JsonConvert_Model<utuser_Model> jsonConvert_model = new JsonConvert_Model<>();
                        jsonConvert_model.setData(utuser_model);
                        jsonConvert_model.setReturnObject(true);

                        new ApiGeneric().PutUT_Data(Api_Call.PutFirebaseId, jsonConvert_model, false, con, false, new TypeToken<utuser_Model>() {
                        }.getType(), new IApiClient<utuser_Model>() {
                            @Override
                            public void GetResponse(JsonConvert_Model<utuser_Model> dataObject) {
                                final utuser_Model usermodel = dataObject.getData();
                                if (usermodel != null){
                                    if (iDialogListener != null){
                                        // The listener is called with 1 only when the server
                                        // returns a user object.
                                        iDialogListener.userSelectedAValue(1);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }catch(Exception e){
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both actions go to the same receiver, which checks the action itself; the receiver is
        // registered here and removed in onPause, so broadcasts are handled only while the screen
        // is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        // register new push message receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        // clearing the notification tray
        NotificationUtils.clearNotifications(getApplicationContext());
    }
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

}
