package com.garroto.sm_parent.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.garroto.sm_parent.ActivityMenu.Activity.Assessment_Dashboard;
import com.garroto.sm_parent.ActivityMenu.Activity.Attandance;
import com.garroto.sm_parent.ActivityMenu.Activity.BookList;
import com.garroto.sm_parent.ActivityMenu.Activity.ClassWork;
import com.garroto.sm_parent.ActivityMenu.Activity.Complaint;
import com.garroto.sm_parent.ActivityMenu.Activity.Diary;
import com.garroto.sm_parent.ActivityMenu.Activity.ExamTimeTable;
import com.garroto.sm_parent.ActivityMenu.Activity.FeeChallans;
import com.garroto.sm_parent.ActivityMenu.Activity.Leave.Leave_Application;
import com.garroto.sm_parent.ActivityMenu.Activity.Notification_Screen;
import com.garroto.sm_parent.ActivityMenu.Activity.PTM;
import com.garroto.sm_parent.ActivityMenu.Activity.Polls.PollList;
import com.garroto.sm_parent.ActivityMenu.Activity.Quiz.QuizList;
import com.garroto.sm_parent.ActivityMenu.Activity.School;
import com.garroto.sm_parent.ActivityMenu.Activity.Subject_Detail;
import com.garroto.sm_parent.ActivityMenu.Activity.TimeTable;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Splash;
import com.garroto.sm_parent.Adapter.DialogButton;
import com.garroto.sm_parent.Model.Error_Model;
import com.garroto.sm_parent.Model.SMGuardian_Model;
import com.garroto.sm_parent.Model.utrolerights_Model;
import com.garroto.sm_parent.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * App configuration and the helpers every screen shares: dialogs, server images, the drawer menu.
 */
public class BaseClass {

    //<editor-fold desc="Configuration">
    // This app's client, user category, role, app and instance on the sign-in service.
    public static int clientid = 2;
    /**
     * These identify this app to the sign-in service.
     */
    public static int usercatid = 2;
    public static String rolecode = "GUARDIAN";
    public static String appcode = "SMPARENT";
    public static String instancecode = "SCHOOL1";

    /** The sign-in service: the one server address setting. */
    public static String smurl = "http://localhost:8089/api/";
    /** The school API; Splash.Login sets it from the signed-in instance. */
    public static String mainurl = smurl;

    /**
     * Null until set at sign-in or read by getGuardiandtl.
     */
    public static SMGuardian_Model guardiandtl;

    /**
     * US symbols keep "." as the decimal separator, so 12.5 gives "12.50". The format is shared
     * and DecimalFormat is not thread-safe, so use it on one thread.
     */
    public static NumberFormat percentformat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    //</editor-fold>

    //<editor-fold desc="Dialogs">
    public static void showError(Context con, String message) {
        // Showing a dialog needs an Activity context.
        new AlertDialog.Builder(con)
                .setTitle(con.getResources().getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showError(Context con, List<Error_Model> errors) {
        showError(con, Return_showError(con, errors));
    }

    /** The error descriptions, one per line. */
    public static String Return_showError(Context con, List<Error_Model> errors) {
        StringBuilder message = new StringBuilder();
        for (Error_Model error : errors) {
            // A newline goes between descriptions, with none at the end. An empty list gives "".
            if (message.length() > 0) {
                message.append("\n");
            }
            // A null description still adds an empty line.
            message.append(error.getDescription() != null ? error.getDescription().trim() : "");
        }
        return message.toString();
    }

    /** A dialog with one or two buttons (negative may be null), built but not shown. */
    public static AlertDialog showDialog(Context con, String title, String message, DialogButton positive, DialogButton negative) {
        // Not cancelable: Back or a tap outside does not close it, so one of the buttons must.
        AlertDialog.Builder builder = new AlertDialog.Builder(con)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive.getText(), positive.getListener());
        if (negative != null) {
            builder.setNegativeButton(negative.getText(), negative.getListener());
        }
        return builder.create();
    }

    public static AlertDialog showDialog(Context con, String title, List<Error_Model> errors, DialogButton positive, DialogButton negative) {
        return showDialog(con, title, Return_showError(con, errors), positive, negative);
    }

    /** Shows the message with an OK button. */
    public static void showDialog(Context con, String title, String message) {
        // An AlertDialog button dismisses the dialog after its listener, so a null listener just
        // closes it.
        showDialog(con, title, message, new DialogButton("OK", null), null).show();
    }

    /** A 401 (session expired) signs in again; any other code shows the errors. */
    public static void Show_ResponseError(Context con, int code, List<Error_Model> errors) {
        // Only 401 sends the user to sign in again.
        if (code == 401) {
            Show_ResponseError_Relogin(con, code, errors);
        } else {
            showError(con, errors);
        }
    }

    /** Shows the errors; OK restarts from Splash, which signs in again with the remembered credentials. */
    public static void Show_ResponseError_Relogin(final Context con, int code, List<Error_Model> errors) {
        showDialog(con, con.getResources().getString(R.string.app_name), errors, new DialogButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(con, Splash.class);
                // CLEAR_TASK with NEW_TASK finishes every screen of the task, so Back cannot
                // return to the expired session. NEW_TASK also allows a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                con.startActivity(intent);
            }
        }), null).show();
    }
    //</editor-fold>

    //<editor-fold desc="Server images">
    // An image is read from <imageUrl><folder><id or file name>; imageUrl is the server root
    // (Splash stores it at sign-in). A missing image leaves the view as it was.

    public static void Set_Image(Context con, String folder, Integer imageid, ImageView imageView) {
        // A null id leaves the view as it was.
        if (imageid != null) {
            Load_Image(imageRoot(con) + folder + imageid, imageView);
        }
    }

    public static void Set_Image(Context con, String folder, String filename, ImageView imageView) {
        Set_Image_Filename(con, folder, filename, imageView);
    }

    public static void Set_Image_Filename(Context con, String folder, String filename, ImageView imageView) {
        if (filename != null && !filename.equals("")) {
            Load_Image(imageRoot(con) + folder + filename, imageView);
        }
    }

    /** A file on the school's file server, by its path there. */
    public static void Set_Image_Filename(Context con, String filename, ImageView imageView) {
        Set_Image_Filename(con, "", filename, imageView);
    }

    /** An attachment: a full URL (external file server) or a path on the school's file server. */
    public static void Attachment_Image_Filename(Context con, String filename, ImageView imageView) {
        if (filename.startsWith("http://") || filename.startsWith("https://")) {
            Load_Image(filename, imageView);
        } else {
            Set_Image_Filename(con, filename, imageView);
        }
    }

    /** An attachment whose typeid (GenEnum.FileServer) says where it is kept. */
    public static void Attachment_Image_Filename(Context con, String filename, ImageView imageView, int typeid) {
        // Any typeid other than external is taken as a path on the school's file server.
        if (typeid == GenEnum.FileServer.external.getId()) {
            Load_Image(filename, imageView);
        } else {
            Set_Image_Filename(con, filename, imageView);
        }
    }

    /**
     * This resolves the root the same way as CommonMethod.getFileUrl; keep the two in step.
     */
    private static String imageRoot(Context con) {
        String root = Preference_class.getPref(con).getString("imageUrl", "");
        return root.equals("") ? smurl.replace("api/", "") : root;
    }

    /** Downloads on a background thread and sets the bitmap on the main thread. */
    private static void Load_Image(final String url, final ImageView imageView) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each image gets its own thread, with no cache. When one view gets several loads, the
        // last to finish sets the image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // A status other than 200 leaves the view unchanged.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            return;
                        }
                        InputStream in = connection.getInputStream();
                        // decodeStream gives null for data that is not an image.
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        if (bitmap != null) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Failures are only logged, and the view keeps its current image.
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //</editor-fold>

    //<editor-fold desc="Stored values">
    /** A value stored as JSON in the preferences, read as the given type (null when absent). */
    public static Object Get_Json(Context con, String key, Type type) {
        // A missing key reads as "", which Gson turns into null.
        return new Gson().fromJson(Preference_class.getPref(con).getString(key, ""), type);
    }

    /** The signed-in guardian, from memory or from the preferences. */
    public static SMGuardian_Model getGuardiandtl(Context con) {
        // After the first read the guardian is cached for the process, so later preference changes
        // are not seen while this field is set.
        if (guardiandtl == null) {
            guardiandtl = (SMGuardian_Model) Get_Json(con, "guardiandtl", SMGuardian_Model.class);
        }
        return guardiandtl;
    }
    //</editor-fold>

    //<editor-fold desc="Drawer menu">
    // Drawer item, the role right it needs (as the dashboard tiles), and the screen it opens.
    private static final int[][] MENU = {
            {R.id.nav_diary, R.string.Menu_diary},
            {R.id.nav_notification, R.string.Menu_notification},
            {R.id.nav_attendance, R.string.Menu_StuAttendance},
            {R.id.nav_classwork, R.string.Menu_ClassWork},
            {R.id.nav_feechallan, R.string.Menu_feechallan},
            {R.id.nav_timetable, R.string.Menu_TimeTable},
            {R.id.nav_examtimetable, R.string.Menu_examschedule},
            {R.id.nav_ptm, R.string.Menu_ptmrequest},
            {R.id.nav_subject, R.string.Menu_StudentSubject},
            {R.id.nav_complaint, R.string.Menu_complaint},
            {R.id.nav_assessment, R.string.Menu_assessment},
            {R.id.nav_school, R.string.Menu_school},
            {R.id.nav_leave, R.string.Menu_leaveapplication},
            {R.id.nav_poll, R.string.Menu_poll},
            {R.id.nav_booklist, R.string.Menu_SMBook},
            {R.id.nav_quiz, R.string.Menu_Quiz},
    };
    /**
     * MENU_SCREENS[i] is the screen opened by MENU[i]. The two arrays must keep the same length
     * and order.
     */
    private static final Class<?>[] MENU_SCREENS = {
            Diary.class, Notification_Screen.class, Attandance.class, ClassWork.class, FeeChallans.class,
            TimeTable.class, ExamTimeTable.class, PTM.class, Subject_Detail.class, Complaint.class,
            Assessment_Dashboard.class, School.class, Leave_Application.class, PollList.class,
            BookList.class, QuizList.class,
    };

    /** Opens the screen of a drawer item. */
    public static void Displaymenu(Activity con, int itemId) {
        // An id not in MENU does nothing.
        for (int i = 0; i < MENU.length; i++) {
            if (MENU[i][0] == itemId) {
                con.startActivity(new Intent(con, MENU_SCREENS[i]));
                return;
            }
        }
    }

    /** Hides the drawer items whose role right the user lacks, as the dashboard hides its tiles. */
    public static void hideMenu(Activity con, NavigationView navigationView) {
        // With no "roleright" stored, rights is null and every drawer item is hidden.
        List<utrolerights_Model> rights = (List<utrolerights_Model>) Get_Json(con, "roleright", new TypeToken<List<utrolerights_Model>>() {
        }.getType());
        Menu menu = navigationView.getMenu();
        for (int[] entry : MENU) {
            MenuItem item = menu.findItem(entry[0]);
            // Entries whose item is not in this drawer's menu are skipped.
            if (item != null) {
                // The right is matched by the exact text of the item's string resource, compared
                // case-sensitively with getRightId.
                item.setVisible(hasRight(rights, con.getResources().getString(entry[1])));
            }
        }
    }

    private static boolean hasRight(List<utrolerights_Model> rights, String rightId) {
        if (rights != null) {
            for (utrolerights_Model right : rights) {
                if (rightId.equals(right.getRightId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void hide_keyboard(Activity con) {
        // The decor view supplies a window token when nothing has focus.
        View view = con.getCurrentFocus() != null ? con.getCurrentFocus() : con.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    //</editor-fold>

    /** True when the field holds nothing but spaces. */
    public boolean isEmpty(EditText editText) {
        // This is an instance method, so the caller needs a BaseClass object.
        return editText.getText().toString().trim().equals("");
    }
}
