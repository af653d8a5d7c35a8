/*
 * Shows the photos of one gallery event in a grid and opens the tapped photo full screen. The
 * photos arrive as a serialized List<Attachment_Model> under the "response" extra, and each one is
 * drawn from its upload path. The grid and the full-screen view both load a photo from the same
 * upload path.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Model.Attachment_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Fullscreen_Image;

import java.util.List;

/**
 * The photos of one gallery event (its attachments, extra "response"); a tap shows one full screen.
 */
public class GalleryList extends Base_Activity {

    GridView gvgallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_gallery_list, contentFrameLayout);
        header(this, getResources().getString(R.string.Gallery), true, false, false);
        gvgallery = findViewById(R.id.gvgallery);
        // Unchecked cast: the extra has to be a List of Attachment_Model, or the grid will fail
        // when it reads an item.
        Fill_Adapter((List<Attachment_Model>) getIntent().getSerializableExtra("response"));
    }

    private void Fill_Adapter(final List<Attachment_Model> photos) {
        // Each cell is loaded from the attachment's upload path, and no network list request is
        // made here.
        gvgallery.setAdapter(new CustListAdapter<>(new CustList<Attachment_Model>() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List<Attachment_Model> list) {
                if (convertView == null) {
                    // The root of view_gallery_image is used as the ImageView itself, so that
                    // layout's root has to be an ImageView for the cast below to work.
                    convertView = inflater.inflate(R.layout.view_gallery_image, parent, false);
                }
                BaseClass.Attachment_Image_Filename(GalleryList.this, list.get(position).getUploadpath(), (ImageView) convertView);
                return convertView;
            }
        }, this, photos));
        gvgallery.setOnItemClickListener((parent, view, position, id) -> {
            // With "hint" 6, Fullscreen_Image finds the photo as this grid does (Attachment_Image_Filename).
            Intent intent = new Intent(this, Fullscreen_Image.class);
            // The extra key here is "Response" with a capital R, unlike the "response" key this
            // screen reads.
            intent.putExtra("Response", photos.get(position).getUploadpath());
            intent.putExtra("hint", 6);
            startActivity(intent);
        });
    }
}
