/*
 * Loads the selected child's fee challans from the server, lists them, and writes the outstanding
 * balance into the dues label of the hosting FeeChallans activity. initcontrols needs both the
 * current student and the guardian to be set. Call_Child_Detail then requests the challans with
 * their ids, and a non-empty response goes to Fill_Adapter, which binds each FeeChallanhdr_Model
 * to a row. Paid challans show their paid date. Unpaid ones still within validity show a view
 * button that generates the challan document through Check_File, and tapping any row opens
 * FeeChallan_History.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.FeeChallan_History;
import com.garroto.sm_parent.ActivityMenu.Activity.FeeChallans;
import com.garroto.sm_parent.ActivityMenu.Activity.Fee_Challan.GenerateClass;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.FeeChallan_Model;
import com.garroto.sm_parent.Model.FeeChallanhdr_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class Frag_fee_challan_detail extends Fragment {

    ApiGeneric apiGeneric;

    View root;
    ListView lvfeechallan;
    CustListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.frag_fee_challan, null);
        initcontrols();
        return root;
    }

    private void initcontrols() {

        lvfeechallan = root.findViewById(R.id.lvfeechallan);

        // Without a selected student or a logged-in guardian no request is made; an error message
        // is shown instead.
        if(Base_Activity.stdinfo != null && BaseClass.guardiandtl != null)
            Call_Child_Detail(Base_Activity.stdinfo.getId() , BaseClass.guardiandtl.getId());
        else
            BaseClass.showError(getActivity() , getResources().getString(R.string.ChildError));



    }

    private void Call_Child_Detail(long stdid, Integer guardianid) {

        apiGeneric = new ApiGeneric();
        // A LinkedHashMap keeps the parameters in insertion order, studentid then guardianid.
        LinkedHashMap<String, String> hashMap= new LinkedHashMap<String, String>();
        hashMap.put("studentid", String.valueOf(stdid));
        hashMap.put("guardianid", String.valueOf(guardianid));

        // The TypeToken carries the response type so the call can parse the payload as
        // FeeChallan_Model.
        Type utype = new TypeToken<FeeChallan_Model>(){}.getType();

        apiGeneric.Get_Data(Api_Call.FeeChallan, hashMap, false, getActivity(), true,
                utype, new IApiClient<FeeChallan_Model>() {
                    @Override
                    public void GetResponse(JsonConvert_Model<FeeChallan_Model> dataModel) {

                        FeeChallan_Model detail = dataModel.getData();
                        // A null payload or an empty challan list hides the list and leaves the
                        // dues label as it was.
                        if(detail != null && detail.getChallanDetail() != null &&
                                detail.getChallanDetail().size() > 0){

                            Fill_Adapter(detail.getChallanDetail());
                            // Writes the balance to the dues label of the FeeChallans screen
                            // holding this list. Only a trailing ".0" goes: 1500.0 shows as
                            // "1500", 10.05 stays "10.05".
                            ((FeeChallans) getActivity()).tvdues.setText(String.valueOf(detail.getBalanceamount()).replaceAll("\\.0$", ""));
                            // Made visible again in case an earlier response had hidden it.
                            lvfeechallan.setVisibility(View.VISIBLE);
                        }else
                            lvfeechallan.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Binds each challan header to a row. It also wires the row's view button to generate that
     * challan and the row itself to open its history.
     */
    public void Fill_Adapter(List<FeeChallanhdr_Model> FeeChalanList){

        adapter = new CustListAdapter<FeeChallanhdr_Model>(new CustList<FeeChallanhdr_Model>() {
            @Override
            public View getNewView(int pos, View convertView, ViewGroup parent, LayoutInflater inflater, List<FeeChallanhdr_Model> list) {

                ViewHolder holder;
                // A new row is inflated and its views looked up only when none is recycled; a
                // recycled row brings its holder back from the tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_stdfee_challan, null);

                    holder = new ViewHolder();

                    holder.tvduedate = convertView.findViewById(R.id.tvduedate);
                    holder.tvfeemonth = convertView.findViewById(R.id.tvfeecycle);
                    holder.tvfeeamount = convertView.findViewById(R.id.tvamount);
                    holder.tvpaiddate = convertView.findViewById(R.id.tvpaiddate);
                    holder.tvchallanno = convertView.findViewById(R.id.tvchallanno);
                    holder.tvstatus = convertView.findViewById(R.id.tvstatus);
                    holder.llpaid = convertView.findViewById(R.id.llpaid);
                    holder.ivstatus = convertView.findViewById(R.id.ivstatus);

                    holder.btnview = convertView.findViewById(R.id.btnview);
                    holder.rlview = convertView.findViewById(R.id.rlview);
                    holder.v_view = convertView.findViewById(R.id.v_view);

                    convertView.setTag(holder);

                }
                else {
                    holder = (Frag_fee_challan_detail.ViewHolder) convertView.getTag();
                }

                final FeeChallanhdr_Model model = list.get(pos);

                try{
                    holder.tvchallanno.setText(model.getChallanno());
                    // A collection header on the challan marks it as paid: the paid block is
                    // shown, and the view button and its container are hidden.
                    if(model.getsMFeecollectionhdr() != null) {

                        // The paid date is shown as dd-MMM-yy, or left blank when the collection
                        // has no transaction date.
                        holder.tvpaiddate.setText((model.getsMFeecollectionhdr().getTransdate() != null ?
                                Helper.Retdate(model.getsMFeecollectionhdr().getTransdate(), "dd-MMM-yy") : ""));
                        holder.llpaid.setVisibility(View.VISIBLE);

                        holder.btnview.setVisibility(View.GONE);
                        holder.rlview.setVisibility(View.GONE);
                        holder.v_view.setVisibility(View.GONE);
                    }
                    else {
                        holder.llpaid.setVisibility(View.GONE);
                        // Viewing is allowed while the validity date, with its time removed, is
                        // today or later; a missing or unparsable validity allows none.
                        if (model.getChallanvalidity() != null && Helper.Retdate_(model.getChallanvalidity()) != null &&
                                (Helper.removeTime(null, Helper.Retdate_(model.getChallanvalidity())).after(Helper.removeTime(null, new Date())) ||
                                Helper.removeTime(null, Helper.Retdate_(model.getChallanvalidity())).equals(Helper.removeTime(null, new Date())))) {

                            holder.btnview.setVisibility(View.VISIBLE);
                            holder.rlview.setVisibility(View.VISIBLE);
                            holder.v_view.setVisibility(View.VISIBLE);
                        } else {
                            holder.btnview.setVisibility(View.GONE);
                            holder.rlview.setVisibility(View.GONE);
                            holder.v_view.setVisibility(View.GONE);
                        }
                    }

                    // The due date arrives as dd-MMM-yyyy and is shown as dd-MMM-yy; a missing or
                    // unparsable one shows empty.
                    holder.tvduedate.setText((model.getDuedate() != null && Helper.ParseDate_new(model.getDuedate(), "dd-MMM-yyyy") != null ?
                            Helper.FormatDateToSQL(Helper.ParseDate_new(model.getDuedate(), "dd-MMM-yyyy"), "dd-MMM-yy") : ""));
                    // The fee period's text is shown, or blank when the challan has no period.
                    holder.tvfeemonth.setText((model.getSMPerioddtl() != null ? model.getSMPerioddtl().getStxt() : ""));
                    // Only a trailing ".0" is removed from the amount, e.g. 2500.0 shows "Rs.
                    // 2500" and 2500.5 stays "Rs. 2500.5".
                    holder.tvfeeamount.setText("Rs. " + String.valueOf(model.getAmount()).replaceAll("\\.0$", ""));
                    // The status starts with no text or icon, in the layout's colour, so a recycled
                    // row keeps none of the previous challan's; an id of 0 means no status.
                    holder.tvstatus.setText("");
                    holder.ivstatus.setImageDrawable(null);
                    holder.tvstatus.setTextColor(0xFF212121);
                    if(model.getLov() != null && model.getLov().getId() != 0) {

                        holder.tvstatus.setText(model.getLov().getStxt());
                        // Paid, partly paid and unpaid each get their own icon and colour. Any
                        // other non-zero id shows its text with the default colour and no icon.
                        if (model.getLov().getId() == GenEnum.FeeStatus.Paid.getStatus()) {
                            holder.ivstatus.setImageDrawable(getResources().getDrawable(R.drawable.paid_icon));
                            holder.tvstatus.setTextColor(getResources().getColor(R.color.green));
                        } else if (model.getLov().getId() == GenEnum.FeeStatus.PartialPaid.getStatus()) {
                            holder.ivstatus.setImageDrawable(getResources().getDrawable(R.drawable.partial_paid_icon));
                            holder.tvstatus.setTextColor(getResources().getColor(R.color.yellow));
                        } else if (model.getLov().getId() == GenEnum.FeeStatus.Unpaid.getStatus()) {
                            holder.ivstatus.setImageDrawable(getResources().getDrawable(R.drawable.unpaid_icon));
                            holder.tvstatus.setTextColor(getResources().getColor(R.color.red));
                        }
                    }

                    // The listener is set on every bind, so a recycled row acts on the challan now
                    // shown in it.
                    holder.btnview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String filename = "file.pdf";
                            if(model != null)
                                filename = model.getChallanno() + ".pdf";

                            // Asks Check_File to produce the document for this challan.
                            Check_File(getActivity(), model, filename);
                        }
                    });

                    // Tapping the row opens FeeChallan_History and passes this challan under
                    // "data".
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), FeeChallan_History.class).putExtra("data", model));
                        }
                    });

                }catch(Exception e){
                    e.printStackTrace();
                }
                return convertView;
            }
        },getActivity(), FeeChalanList);

        lvfeechallan.setAdapter(adapter);
    }

    class ViewHolder {
        TextView tvduedate, tvfeemonth, tvfeeamount, tvpaiddate, tvchallanno, tvstatus;
        LinearLayout llpaid;
        ImageView ivstatus;
        Button btnview;
        RelativeLayout rlview;
        View v_view;
    }

    /**
     * Creates a GenerateClass for the hosting activity and asks it to generate the challan for the
     * given model.
     */
    private void Check_File(Context context, FeeChallanhdr_Model model, String filename){

        GenerateClass generateClass = new GenerateClass(getActivity());
        generateClass.GenerateChallan(model);
    }
}
