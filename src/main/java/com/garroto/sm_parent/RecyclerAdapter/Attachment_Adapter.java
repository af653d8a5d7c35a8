/*
 * Binds a list of attachment records to rows showing the document name, the file-type text and a
 * file-type icon, and makes each row open its file when tapped. The typeid given at construction
 * picks where the tap handler reads the file type from: with 1 it uses getLovreftypeid, with 2 it
 * uses the row's lov id. SetData fills the row and installs the click listener, and Set_icon
 * chooses the icon. One RequestPermissionHandler is shared by every row that hands its file to
 * AttachmentUtils.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.ActivityMenu.Activity.WebActivity;
import com.garroto.sm_parent.Model.Attachment_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.CallUtils.AttachmentUtils;
import com.garroto.sm_parent.Utils.CallUtils.MXPlayer_Util;
import com.garroto.sm_parent.Utils.Fullscreen_Image;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.RequestPermissionHandler;
import com.garroto.sm_parent.ViewHolder.AttachmentHolder;

import java.util.ArrayList;
import java.util.List;

public class Attachment_Adapter extends RecyclerView.Adapter<AttachmentHolder> {
    List<Attachment_Model> list = new ArrayList<>();
    Context context;
    /**
     * Selects the file-type source in onBindViewHolder; only 1 and 2 have a branch, so with any
     * other value no row text, icon or listener is set.
     */
    int typeid;
    /**
     * Created once in the constructor and passed to every AttachmentUtils call, so all rows share
     * the same handler.
     */
    RequestPermissionHandler mRequestPermissionHandler;

    public Attachment_Adapter(Context context, List<Attachment_Model> list, int typeid) {
        this.list = list;
        this.context = context;
        this.typeid = typeid;
        mRequestPermissionHandler = new RequestPermissionHandler();
    }

    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_attachment_detail_layout, null);
        return new AttachmentHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, int position) {
        final Attachment_Model model = list.get(position);
        if (model != null) {
            // Example: with typeid 2 and a row whose lov is null, the id passed is 0, so a tap
            // takes the last branch unless 0 equals one of the file-type ids tested first.
            if (typeid == 1)
                SetData(holder, model, model.getLovreftypeid());
            else if (typeid == 2)
                SetData(holder, model, (model.getLov() != null) ? model.getLov().getId() : 0);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The id argument drives the tap dispatch, while the caption and icon always come from the
     * row's lov, so the two can disagree when typeid is 1.
     */
    private void SetData(AttachmentHolder holder, final Attachment_Model model, final int id) {
        if (model != null) {
            holder.tvlistattachname.setText(model.getDocname());
            holder.tvdocname.setText((model.getLov() != null) ? model.getLov().getStxt() : "");
            // Rows with a null lov, and ids with no icon branch, leave the image background as it
            // was.
            if (model.getLov() != null)
                Set_icon(holder, model.getLov().getId());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // id is a final parameter captured by the listener, so the branch taken is
                    // fixed at bind time, not at tap time.
                    if (id == GenEnum.File_Type.JPEG.getFileid()) {
                        // hint stays 0 when the row's typeid matches neither file server id, and
                        // that sends the image to the web view.
                        int hint = 0;
                        if (model.getTypeid() == GenEnum.FileServer.internal.getId()) {
                            hint = 5;
                        } else if (model.getTypeid() == GenEnum.FileServer.external.getId()) {
                            hint = 6;
                        }
                        // Internal images open in the fullscreen viewer, everything else in the web view
                        if (hint == 5) {
                            Intent s_intent = new Intent(context, Fullscreen_Image.class);
                            s_intent.putExtra("Response", model.getUploadpath());
                            s_intent.putExtra("hint", hint);
                            context.startActivity(s_intent);
                        } else {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url", model.getUploadpath());
                            context.startActivity(intent);
                        }
                    } else if (id == GenEnum.File_Type.Video.getFileid() || id == GenEnum.File_Type.Audio.getFileid()) {
                        // With typeid 2, audio and video go through AttachmentUtils with the
                        // shared permission handler; otherwise MXPlayer_Util opens them, given the
                        // file server type and the upload path.
                        if (typeid == 2) {
                            final AttachmentUtils attachmentUtils = new AttachmentUtils();
                            attachmentUtils.handleButtonClicked(context, mRequestPermissionHandler, model.getUploadpath(), model.getTypeid());
                        } else {
                            final MXPlayer_Util mxPlayer_util = new MXPlayer_Util(context);
                            mxPlayer_util.OpenMX_Player(model.getTypeid(), model.getUploadpath());
                        }
                    } else if (id == GenEnum.File_Type.Excel.getFileid() || id == GenEnum.File_Type.Word.getFileid() || id == GenEnum.File_Type.PDF.getFileid() || id == GenEnum.File_Type.GIF.getFileid()) {
                        final AttachmentUtils attachmentUtils = new AttachmentUtils();
                        attachmentUtils.handleButtonClicked(context, mRequestPermissionHandler, model.getUploadpath(), model.getTypeid());
                    } else if (model.getLov() != null && model.getLov().getId() == GenEnum.File_Type.Link.getFileid()) {
                        String url = model.getUploadpath();
                        // An exception from starting the view intent, such as no app able to
                        // handle the URI, is printed and the tap does nothing else.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            context.startActivity(i);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        final AttachmentUtils attachmentUtils = new AttachmentUtils();
                        attachmentUtils.handleButtonClicked(context, mRequestPermissionHandler, model.getUploadpath(), model.getTypeid());
                    }
                }
            });
        }
    }

    private void Set_icon(AttachmentHolder holder, int id) {
        if (id == GenEnum.File_Type.PDF.fileid) {
            holder.ivfile.setBackgroundResource(R.drawable.pdf_icon);
        } else if (id == GenEnum.File_Type.Word.fileid) {
            holder.ivfile.setBackgroundResource(R.drawable.icon_word);
        } else if (id == GenEnum.File_Type.Excel.fileid) {
            holder.ivfile.setBackgroundResource(R.drawable.icon_excel);
        } else if (id == GenEnum.File_Type.AUD.fileid) {
            holder.ivfile.setBackgroundResource(R.drawable.icon_audio);
        } else if (id == GenEnum.File_Type.JPEG.fileid) {
            holder.ivfile.setBackgroundResource(R.drawable.image);
        } else if (id == GenEnum.File_Type.GIF.fileid) {
            holder.ivfile.setBackgroundResource(R.drawable.icon_gif);
        } else if (id == GenEnum.File_Type.Video.fileid) {
            holder.ivfile.setBackgroundResource(R.drawable.video_icon);
        }
    }
}
