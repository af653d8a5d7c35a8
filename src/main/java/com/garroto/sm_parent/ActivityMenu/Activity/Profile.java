package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.sm_parent.ActivityMenu.Dialog.ImagePicker_Dialog;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Address;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Contact;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Personal;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Fullscreen_Image;

/**
 * The selected student's profile: personal, address and contact details in tabs, read by the
 * fragments from stdinfo. The picture's upload icon offers Camera, Gallery and View Profile; a
 * taken or picked picture is shown on the header only (nothing in the app sends it).
 */
public class Profile extends Base_Activity {

    /** Read by the three fragments when they build their views: their fields become editable. */
    public static boolean isedit;

    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_profile, contentFrameLayout);
        header(this, getResources().getString(R.string.Profile), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.maintab);
        // Tab order is Personal, Address, Contact.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new Frag_Personal(), "Personal");
        adapter.addFrag(new Frag_Address(), "Address");
        adapter.addFrag(new Frag_Contact(), "Contact");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // The upload icon is made visible here and opens the picture dialog.
        ivupload.setVisibility(View.VISIBLE);
        ivupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Picture_Dialog();
            }
        });
    }

    private void Picture_Dialog() {
        ImagePicker_Dialog dialog = new ImagePicker_Dialog(this);
        dialog.setListener(new ImagePicker_Dialog.MyDialogListener() {
            @Override
            public void userCanceled() {
            }

            @Override
            public void userSelectedAValue(int id) {
                // 1 Camera, 2 Gallery, 3 View Profile; the request code is the choice.
                if (id == 1) {
                    // The request code is the choice, so onActivityResult can tell camera (1) from
                    // gallery (2).
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), id);
                } else if (id == 2) {
                    // Any image type can be picked.
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), id);
                } else {
                    // The header shows the picture by its file name, as Fullscreen_Image's hint 4 reads it.
                    Intent in = new Intent(Profile.this, Fullscreen_Image.class);
                    in.putExtra("hint", 4);
                    in.putExtra("Response", stdinfo.getFilepath());
                    startActivity(in);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the picture unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                // With no output file given, the camera returns only a small Bitmap in the "data"
                // extra, and that is shown.
                ivprofilepic.setImageBitmap((Bitmap) data.getExtras().get("data"));
            } else if (requestCode == 2) {
                // The gallery returns a content Uri, and the header image loads it directly.
                ivprofilepic.setImageURI(data.getData());
            }
        }
    }
}
