/*
 * Displays one image full screen with pinch zoom inside the base activity's content frame. The int
 * extra "hint" selects how the "Response" extra is read and which loader fills the ImageView.
 * PhotoViewAttacher is then bound to that view.
 */
package com.garroto.sm_parent.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.R;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Fullscreen_Image extends Base_Activity {

    Activity con = this;
    ImageView viewimage1;
    PhotoViewAttacher pAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_display__image, contentFrameLayout);
        header(con, getResources().getString(R.string.Image), true, false, false);
        initcontrol();
    }

    private void initcontrol() {
        viewimage1 = findViewById(R.id.viewimage1);
        // A missing hint reads as 0, which only shows a toast. A hint outside 1 to 6 still
        // attaches zoom to an empty view.
        int type = getIntent().getIntExtra("hint",0);
        if(type != 0)
        {
            if(type == 1)
            {
                // Type 1 carries an int id, and 0 is treated as absent.
                int file = getIntent().getIntExtra("Response",0);
                if (file != 0) {
                    BaseClass.Set_Image(con, GenEnum.Imagessize.Actual.getImageurl(), file, viewimage1);
                }
            }
            else if(type == 2) {
                // Type 2 requires a File object in the extras; the bitmap is decoded from that
                // object rather than from a path string.
                File file = (File) getIntent().getExtras().get("Response");
                Bitmap bitmap = Utilityimage.decodeFile(file);
                viewimage1.setImageBitmap(bitmap);
            }
            else if(type == 3) {
                // Type 3 requires the string extra to be present, because it is parsed straight
                // into a Uri.
                Uri file = Uri.parse(getIntent().getStringExtra("Response"));
                viewimage1.setImageURI(file);
            }
            else if(type == 4) {
                String file = getIntent().getStringExtra("Response");
                if (file != null && !file.equals("")) {
                    BaseClass.Set_Image_Filename(con, GenEnum.Imagessize.Actual.getImageurl(), file, viewimage1);
                }
            }
            else if(type == 5) {
                String file = getIntent().getStringExtra("Response");
                if (file != null && !file.equals("")) {
                    BaseClass.Set_Image_Filename(con, file, viewimage1);
                }
            }
            else if(type == 6) {
                String file = getIntent().getStringExtra("Response");
                if (file != null && !file.equals("")) {
                    BaseClass.Attachment_Image_Filename(con, file, viewimage1);
                }
            }
            // The attacher is created after the image is set, and update() is called so the zoom
            // matrix fits the loaded content with FIT_XY.
            pAttacher = new PhotoViewAttacher(viewimage1);
            pAttacher.setScaleType(ImageView.ScaleType.FIT_XY);
            pAttacher.update();
        }
        else {
            Toast.makeText(con, "No image found", Toast.LENGTH_SHORT).show();
        }
    }

}
