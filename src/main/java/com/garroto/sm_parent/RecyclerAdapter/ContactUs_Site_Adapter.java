/*
 * Shows one image per site entity and opens the entity's value as a web address when the row is
 * tapped. Binding sets the drawable from the entity's image resource id. The click handler calls
 * goToWebPage, which adds a scheme where one is missing and asks the user to pick a browser
 * through a chooser.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Model.EntityDetailModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.ViewHolder.ContactUs_Site_Holder;

import java.util.ArrayList;
import java.util.List;

public class ContactUs_Site_Adapter extends RecyclerView.Adapter<ContactUs_Site_Holder> {
    List<EntityDetailModel> list = new ArrayList<>();
    Activity context;

    public ContactUs_Site_Adapter(Activity context, List<EntityDetailModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ContactUs_Site_Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_site_layout, viewGroup, false);
        return new ContactUs_Site_Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactUs_Site_Holder holder, int i) {
        final EntityDetailModel entity = list.get(i);
        if (entity != null) {
            holder.riv_site.setImageDrawable(context.getResources().getDrawable(entity.getImageid()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while opening, such as a null value failing at startsWith or
                    // no app able to handle the intent, is printed and the tap is ignored.
                    try {
                        goToWebPage(entity.getValue());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void goToWebPage(String url) {
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(Intent.createChooser(intent, "Browse with"));
    }
}
