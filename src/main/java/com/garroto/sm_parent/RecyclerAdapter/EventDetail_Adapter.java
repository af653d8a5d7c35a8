/*
 * Binds a month's events to small rows showing each event's description and start date, and opens
 * a gallery of that event's attachments on tap. Each row's click listener captures its own model,
 * so the tapped row, not the last one bound, supplies the attachments.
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

import com.garroto.sm_parent.ActivityMenu.Activity.Gallery.GalleryList;
import com.garroto.sm_parent.Model.OrgEventtypeModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Fullscreen_Image;
import com.garroto.sm_parent.Utils.Helper;
import com.garroto.sm_parent.ViewHolder.EventDetail_Holder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventDetail_Adapter extends RecyclerView.Adapter<EventDetail_Holder> {
    List<OrgEventtypeModel> list = new ArrayList<>();
    Context context;

    /**
     * The list is held by reference; rows come from whatever it holds when RecyclerView asks for
     * them.
     */
    public EventDetail_Adapter(Context context, List<OrgEventtypeModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public EventDetail_Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_monthwise_eventdetail_layout, viewGroup, false);
        return new EventDetail_Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetail_Holder holder, int i) {
        final OrgEventtypeModel model = list.get(i);
        // The row model is assumed non-null here.
        holder.tveventname.setText(model.getDescription());
        // A null start date shows an empty label instead of calling Helper.Retdate with the "MMM,
        // dd" pattern.
        holder.tvdate.setText((model.getStartdate() != null) ? Helper.Retdate(model.getStartdate(), "MMM, dd") : "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GalleryList.class);
                // The attachment list is sent as a Serializable extra under "response", so the
                // list returned by getAttachments must be Serializable at runtime, or the cast
                // throws ClassCastException when the row is tapped.
                intent.putExtra("response", (Serializable) model.getAttachments());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void OpenScreen(String type, Uri response) {
        if (type != null && !type.equals("") && type.startsWith("image/")) {
            Intent s_intent = new Intent(context, Fullscreen_Image.class);
            s_intent.putExtra("Response", String.valueOf(response));
            s_intent.putExtra("hint", 3);
            context.startActivity(s_intent);
        }
    }
}
