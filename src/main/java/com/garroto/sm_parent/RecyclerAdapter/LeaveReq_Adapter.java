/*
 * Binds a student's leave requests to rows showing the leave reason, the approval status and the
 * start and end of the period, and reports a tapped row's request back through IReturnAdapter. The
 * status text is coloured by approval state. The period is shown as dates or as times depending on
 * the leave unit.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.SMStudentleaveModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;
import com.garroto.sm_parent.ViewHolder.LeaveReqHolder;

import java.util.ArrayList;
import java.util.List;

public class LeaveReq_Adapter extends RecyclerView.Adapter<LeaveReqHolder> {
    List<SMStudentleaveModel> list = new ArrayList<>();
    Context context;
    /**
     * Receives the tapped request through GetData; the adapter does nothing else with it.
     */
    IReturnAdapter iReturnAdapter;

    public LeaveReq_Adapter(Context context, List<SMStudentleaveModel> list, IReturnAdapter iReturnAdapter) {
        this.context = context;
        this.list = list;
        this.iReturnAdapter = iReturnAdapter;
    }

    @NonNull
    @Override
    public LeaveReqHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_leave_req, viewGroup, false);
        return new LeaveReqHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaveReqHolder holder, int i) {
        final SMStudentleaveModel model = list.get(i);
        holder.tvleavetype.setText((model.getSMReason() != null) ? model.getSMReason().getStxt() : "");
        holder.tvstatus.setText((model.getLov1() != null) ? model.getLov1().getStxt() : "");
        // These date values are a default: the Days branch below writes the same text, the Hours
        // branch replaces it with times, and any other unit keeps it with the captions left unset.
        holder.tvfrom.setText((model.getFromdate() != null) ? Helper.Retdate(model.getFromdate(), "dd-MMM-yy") : "");
        holder.tvto.setText((model.getTilldate() != null) ? Helper.Retdate(model.getTilldate(), "dd-MMM-yy") : "");
        // Approved is green and Reject red; other statuses take the layout's text colour, also on a
        // recycled view.
        if (model.getApprovalstatusid() == GenEnum.LeaveRequest.Approved.getStatus()) {
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.green));
        } else if (model.getApprovalstatusid() == GenEnum.LeaveRequest.Reject.getStatus()) {
            holder.tvstatus.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tvstatus.setTextColor(Color.parseColor("#212121"));
        }
        // Example: a request whose unit id equals LeaveUnit.Days shows both ends with "dd-MMM-yy"
        // under From Date and Till Date, while one equal to Hours passes the same dates to
        // Helper.RetTime under From Time and Till Time.
        if (model.getLeaveunitid() == GenEnum.LeaveUnit.Days.getId()) {
            holder.tvfrom.setText((model.getFromdate() != null) ? Helper.Retdate(model.getFromdate(), "dd-MMM-yy") : "");
            holder.tvto.setText((model.getTilldate() != null) ? Helper.Retdate(model.getTilldate(), "dd-MMM-yy") : "");
            holder.capfrom.setText("From Date");
            holder.capto.setText("Till Date");
        } else if (model.getLeaveunitid() == GenEnum.LeaveUnit.Hours.getId()) {
            holder.tvfrom.setText((model.getFromdate() != null) ? Helper.RetTime(model.getFromdate()) : "");
            holder.tvto.setText((model.getTilldate() != null) ? Helper.RetTime(model.getTilldate()) : "");
            holder.capfrom.setText("From Time");
            holder.capto.setText("Till Time");
        }

        // The listener captures this row's model, so each tap returns its own request even after
        // other rows have been bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iReturnAdapter.GetData(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
