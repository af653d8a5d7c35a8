/*
 * Binds a list of entity records to contact rows that show the first name and email taken from
 * each record's employee header.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Model.EREmployeeinfohdr_Model;
import com.garroto.sm_parent.Model.EntityDetailModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.ViewHolder.ContactUs_PRO_Holder;

import java.util.ArrayList;
import java.util.List;

public class ContactUs_PRO_Adapter extends RecyclerView.Adapter<ContactUs_PRO_Holder> {
    List<EntityDetailModel> list = new ArrayList<>();
    Context context;

    /**
     * The list is kept by reference, so changes made to it show up after a notify call.
     */
    public ContactUs_PRO_Adapter(Context context, List<EntityDetailModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ContactUs_PRO_Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves adding the view to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_contactus, viewGroup, false);
        return new ContactUs_PRO_Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactUs_PRO_Holder holder, int i) {
        EntityDetailModel model = list.get(i);
        // A null record or a null header leaves both text views as they were.
        if (model != null && model.getEREmployeeinfohdr() != null) {
            EREmployeeinfohdr_Model detailModel = model.getEREmployeeinfohdr();
            holder.tvname.setText(detailModel.getFirstname());
            holder.tvemail.setText(detailModel.getEmailid());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
