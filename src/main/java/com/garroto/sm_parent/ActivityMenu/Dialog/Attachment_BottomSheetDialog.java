/*
 * Shows a list of attachment types as a grid in a bottom sheet and hands the tapped entry back to
 * the caller. The caller supplies the list and an IReturnAdapter callback through the constructor.
 * setupDialog inflates the layout, attaches the inner adapter and hooks a sheet callback that
 * dismisses the fragment once the sheet is swiped fully hidden. Each grid cell picks its icon and
 * label by comparing the entry's id with the GenEnum.File_Type ids, and a tap on the cell calls
 * GetData with that entry.
 */
package com.garroto.sm_parent.ActivityMenu.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.lov_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.GenEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@SuppressLint("ValidFragment")
public class Attachment_BottomSheetDialog extends BottomSheetDialogFragment {
    public int GALLERY_WITH_VIDEO = 1003;
    public int GALLERY_WITH_Image = 1004;
    public int GALLERY_WITH_File = 1005;
    /**
     * Entries to show; if null, the grid is left without an adapter and stays empty.
     */
    List<lov_Model> data;
    /**
     * Receives the tapped entry; the sheet stays open after a tap unless the callback closes it.
     */
    IReturnAdapter<lov_Model> iReturnAdapter;
    GridView gvattach_dialog;
    @SuppressLint("ValidFragment")
    public Attachment_BottomSheetDialog(List<lov_Model> data,IReturnAdapter<lov_Model> iReturnAdapter) {
        this.data=data;
        this.iReturnAdapter=iReturnAdapter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        // The layout is inflated here rather than in onCreateView and is set straight onto the
        // dialog, so its parent is the bottom sheet container when the behavior lookup below runs.
        super.setupDialog(dialog, style);

        final View view = View.inflate(getContext(), R.layout.attachment_bottomdialog_layout, null);
        dialog.setContentView(view);

       gvattach_dialog = view.findViewById(R.id.gvattach_dialog);
       if (data!=null){
            adapter=new CustListAdapter(getContext(),data);
            adapter.notifyDataSetChanged();
            gvattach_dialog.setAdapter(adapter);
       }

        // This cast depends on setContentView having placed the view inside the sheet's
        // CoordinatorLayout child; calling it before setContentView would leave the parent null.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View)view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if(behavior != null && behavior instanceof BottomSheetBehavior){
            ((BottomSheetBehavior)behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * Without this callback a sheet dragged down to hidden would leave the fragment attached with
     * nothing visible; dismissing on STATE_HIDDEN removes it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    CustListAdapter adapter;
    /**
     * Binds each lov_Model to an icon-and-label cell; ids double as positions.
     */
    class CustListAdapter extends BaseAdapter {
        private Context activity;
        private LayoutInflater inflater;

        public List<lov_Model> viotion_data;
        public CustListAdapter(Context activity, List<lov_Model> violation_data) {
            this.activity = activity;
            this.viotion_data = violation_data;
        }

        @Override
        public int getCount() {
            // Only built when data is non-null, so this list is never null here.
            return viotion_data.size();
        }

        @Override
        public Object getItem(int position) {
            return viotion_data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater is fetched once, on the first cell, and reused for the rest.
            if (inflater == null) {
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // Recycled cells keep their old icon and text, so an id that matches none of the
            // branches below shows whatever the reused cell last held, or the layout's default on
            // a fresh cell.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.attach_icon_layout, null);
            try{
                final TextView tvname=convertView.findViewById(R.id.tvname);
                LinearLayout llattach=convertView.findViewById(R.id.llattach);
                CircleImageView civicon=convertView.findViewById(R.id.civicon);
                final lov_Model m = viotion_data.get(position);
                long id = m.getId();
                try {
                    // The checks run in order and stop at the first id that matches; each branch
                    // sets both the icon and the label shown under it, e.g. an id equal to
                    // File_Type.PDF.fileid gives the PDF icon and the text "PDF".
                    if (m.getId() == GenEnum.File_Type.Camera.fileid) {
                        try {
                            civicon.setImageResource(R.drawable.camera);
                            tvname.setText("Camera");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if (m.getId() == GenEnum.File_Type.Word.fileid) {
                        try {
                            civicon.setImageResource(R.drawable.icon_word);
                            tvname.setText("Word");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if (m.getId() == GenEnum.File_Type.Excel.fileid) {
                        try {
                            civicon.setImageResource(R.drawable.icon_excel);
                            tvname.setText("Excel");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if (m.getId() == GenEnum.File_Type.JPEG.fileid) {
                        try {
                            civicon.setImageResource(R.drawable.image);
                            tvname.setText("Image");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if (m.getId() == GenEnum.File_Type.PDF.fileid) {
                        try {
                            civicon.setImageResource(R.drawable.pdf_icon);
                            tvname.setText("PDF");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if (m.getId() == GenEnum.File_Type.Audio.fileid) {
                        try {
                            civicon.setImageResource(R.drawable.icon_audio);
                            tvname.setText("Audio");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if (m.getId() == GenEnum.File_Type.Video.fileid) {
                        try {
                            civicon.setImageResource(R.drawable.video_icon);
                            tvname.setText("Video");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if (m.getId() == GenEnum.File_Type.GIF.fileid) {
                        try {
                            civicon.setImageResource(R.drawable.icon_gif);
                            tvname.setText("Gif");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }


                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // The whole row is clickable, not just the icon; m is captured per cell, so each
                // listener reports its own entry even after the cell is recycled, since a new
                // listener replaces the old one.
                llattach.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    iReturnAdapter.GetData(m);
                    }
                });
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return convertView;
       }
    }

}
