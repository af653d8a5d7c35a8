/*
 * Offers a fixed list of three image actions, Camera, Gallery and View Profile, with ids 1, 2 and
 * 3, and reports the tapped id to a listener. onCreate removes the title, sets the layout and
 * calls initControls, which finds the list and fills the entries; Fill_Value then hands them to
 * Fill_Adapter. The adapter builds rows through a CustList callback that reuses views through a
 * ViewHolder tag. A tap on a row calls the listener with the entry's id and closes the dialog.
 */
package com.garroto.sm_parent.ActivityMenu.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Model.ImagePicker_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.RoundishImageView;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker_Dialog extends Dialog {
    ListView lv_picker;
    /**
     * Entries are appended to this list, so a second Fill_Value call on the same instance would
     * show each item twice.
     */
    List<ImagePicker_Model> lstimg = new ArrayList<>();
    CustListAdapter adapter;
    private MyDialogListener listener;

    public ImagePicker_Dialog(@NonNull Context context) {
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imagepicker_dialog);
        initControls();

    }

    private void initControls() {
        lv_picker=findViewById(R.id.lv_picker);
        Fill_Value();
    }
    /**
     * Needs lv_picker, so it only works after initControls has run in onCreate.
     */
    public void Fill_Adapter(List<ImagePicker_Model> lstimg) {
        adapter = new CustListAdapter(new CustList() {
            @Override
            public View getNewView(final int position, View inputViewholder, ViewGroup parent, LayoutInflater inflater, List objarray) {
                View view = null;
                ViewHolder holder;
                try {
                    // A recycled row already carries its ViewHolder as its tag, so the view
                    // lookups are skipped.
                    if (inputViewholder != null) {
                        view = inputViewholder;
                        holder = (ViewHolder) view.getTag();
                    } else {
                        holder = new ViewHolder();
                        view = inflater.inflate(R.layout.image_layout_view, null);
                        holder.tvname = (TextView) view
                                .findViewById(R.id.tvname);

                        holder.profile_pic = view.findViewById(R.id.imgpic);
                        view.setTag(holder);
                    }
                    // objarray is the list given to CustListAdapter below, so position indexes
                    // lstimg.
                    final ImagePicker_Model image = (ImagePicker_Model) objarray.get(position);

                    holder.tvname.setText(image.getName());
                    holder.profile_pic.setImageResource(image.getImageid());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setListener must be called before the user taps. With no listener,
                            // the tap throws a NullPointerException before dismiss() is reached.
                            listener.userSelectedAValue(image.getId());
                            dismiss();
                        }
                    });

                }
                catch (Exception e){
                    e.printStackTrace();
                }
                return view;
            }

            class ViewHolder {
                TextView tvname;
                RoundishImageView profile_pic ;
            }
        }, getContext(), lstimg);
        lv_picker.setAdapter(adapter);
    }

    /**
     * The ids set here are the values reported through userSelectedAValue: 1 Camera, 2 Gallery, 3
     * View Profile.
     */
    private void Fill_Value() {
        ImagePicker_Model img=new ImagePicker_Model();
        img.setId(1);
        img.setImageid(R.drawable.camera);
        img.setName("Camera");
        lstimg.add(img);

        img=new ImagePicker_Model();
        img.setId(2);
        img.setImageid(R.drawable.gallery);
        img.setName("Gallery");
        lstimg.add(img);

        img=new ImagePicker_Model();
        img.setId(3);
        img.setImageid(R.drawable.icon_driver_pic);
        img.setName("View Profile");
        lstimg.add(img);
        Fill_Adapter(lstimg);
    }

    public interface MyDialogListener {
        void userCanceled();
        void userSelectedAValue(int id);
    }

    /**
     * Returns null until setListener has been called.
     */
    public MyDialogListener getListener() {
        return listener;
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(MyDialogListener listener) {
        this.listener = listener;
    }


}
