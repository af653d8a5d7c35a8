/*
 * Shows a student's fee challans one academic year at a time. Creating the view first wires the
 * header arrows, then requests the fee history for the ids in Base_Activity.stdinfo and
 * BaseClass.guardiandtl. The callback stores the returned years in list and shows the one at
 * currentindex. The arrows change currentindex through Check_Currentindex, and FillData then sets
 * the arrows' enabled state, the year label and a fresh challan adapter from Fill_Adapter. Each
 * challan row's history button opens FeeChallan_History with that challan as the "data" extra.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment;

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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.FeeChallan_History;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.AcademicFeeHistory_Model;
import com.garroto.sm_parent.Model.FeeChallanhdr_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

public class Frag_FeeChallan_acadyear extends Fragment {
    View root;
    ListView lvacadyear_detail;
    View lldate;
    ApiGeneric apiGeneric;
    TextView tvdate;
    ImageView ivnext, ivprevious;
    /**
     * Position in list of the year on screen. It starts at 0, and Check_Currentindex only moves it
     * while the new value stays within 0 to size-1.
     */
    int currentindex = 0;
    /**
     * Fee history from the server, one element per academic year, each carrying its challans. It
     * stays null until the response arrives, so every navigation and fill path checks it first.
     */
    List<AcademicFeeHistory_Model> list;
    CustListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.frag_feechallan_acadyear, null);
        initcontrols();
        return root;
    }

    private void initcontrols() {
        lvacadyear_detail = root.findViewById(R.id.lvacadyear_detail);
        // The arrow listeners are set before the request, and taps that come before the response
        // do nothing because list is still null.
        Date_Header();
        // The student and guardian records must both be present; otherwise no request is made, an
        // error is shown and the list keeps its layout state.
        if (Base_Activity.stdinfo != null && BaseClass.guardiandtl != null) {
            Call_Child_Detail(Base_Activity.stdinfo.getId(), BaseClass.guardiandtl.getId());
        } else {
            BaseClass.showError(getActivity(), getResources().getString(R.string.ChildError));
        }
    }

    private void Date_Header() {
        lldate = root.findViewById(R.id.lldate);
        tvdate = lldate.findViewById(R.id.tvdate);
        ivprevious = lldate.findViewById(R.id.ivprevious);
        ivnext = lldate.findViewById(R.id.ivnext);

        ivnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check_Currentindex(currentindex, 1);
            }
        });
        ivprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check_Currentindex(currentindex, 2);
            }
        });
    }

    /**
     * guardianid is boxed, so a null guardian id becomes the text "null" through String.valueOf rather
     * than throwing.
     */
    private void Call_Child_Detail(long stdid, Integer guardianid) {
        apiGeneric = new ApiGeneric();
        final LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("studentid", String.valueOf(stdid));
        hashMap.put("guardianid", String.valueOf(guardianid));

        // The Gson TypeToken carries the full generic type, so the response data can be parsed
        // into a List of AcademicFeeHistory_Model rather than a raw list.
        final Type type = new TypeToken<List<AcademicFeeHistory_Model>>() {
        }.getType();

        apiGeneric.Get_Data(Api_Call.AcademicFeeHistory, hashMap, false, getActivity(), false, type, new IApiClient<List<AcademicFeeHistory_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<AcademicFeeHistory_Model>> listJsonConvert_model) {
                list = listJsonConvert_model.getData();
                // A null or empty result only hides the list view; the arrows and year label keep
                // whatever they showed before.
                if (list != null && list.size() > 0) {
                    // On the first response currentindex is still 0, so the first element of the
                    // returned list is shown.
                    FillData(currentindex);
                    lvacadyear_detail.setVisibility(View.VISIBLE);
                } else {
                    lvacadyear_detail.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * idtype 1 moves forward and any other value moves back. The parameter shadows the field: the
     * back check reads the field, the new index is computed from the value passed in, and writes
     * go to this.currentindex.
     */
    private void Check_Currentindex(int currentindex, int idtype) {
        if (idtype == 1) {
            if (list != null && list.size() > 0) {
                // Example: with 3 years and index 1 the index becomes 2; at index 2 the test 3 > 3
                // fails and nothing changes.
                if (list.size() > currentindex + 1) {
                    this.currentindex = currentindex + 1;
                    FillData(this.currentindex);
                }
            }
        } else {
            if (list != null && list.size() > 0) {
                // Example: at index 1 the index becomes 0 and that year is shown; at 0 the tap is
                // ignored.
                if (this.currentindex > 0) {
                    this.currentindex = currentindex - 1;
                    FillData(this.currentindex);
                }
            }
        }
    }

    /**
     * The argument only decides the arrows' state, while the challans and label read
     * this.currentindex. Every call here passes the field, so both agree.
     */
    private void FillData(int currentindex) {
        if (list != null && list.size() > 0) {
            if (currentindex == 0) {
                ivprevious.setEnabled(false);
                ivprevious.setAlpha(.5f);
            } else {
                ivprevious.setEnabled(true);
                ivprevious.setAlpha(1f);
            }

            // Example: with one year at index 0, back is disabled and, as 1 == 0 + 1, next is
            // disabled too, each at half opacity.
            if (list.size() == currentindex + 1) {
                ivnext.setEnabled(false);
                ivnext.setAlpha(.5f);
            } else {
                ivnext.setAlpha(1f);
                ivnext.setEnabled(true);
            }

            Fill_Adapter(list.get(this.currentindex).getChallanDetail());
            // The label shows the year's academic-year text, or is empty when that year has no
            // academic-year record.
            tvdate.setText(list.get(this.currentindex).getSMAcademicYear() != null ? list.get(this.currentindex).getSMAcademicYear().getStxt() : "");
        }
    }

    /**
     * A new adapter is built for each year shown and set on the list view in place of the previous
     * one, instead of updating the old adapter's data.
     */
    public void Fill_Adapter(List<FeeChallanhdr_Model> list) {
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List list) {
                ViewHolder viewHolder;
                // Views are looked up only when a row is first inflated; a recycled row reuses the
                // holder kept in its tag, so every field below must be set on each bind.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.view_feechallan_acadyear, null);
                    viewHolder.tvchallanno = convertView.findViewById(R.id.tvchallanno);
                    viewHolder.tvduedate = convertView.findViewById(R.id.tvduedate);
                    viewHolder.tvpaiddate = convertView.findViewById(R.id.tvpaiddate);
                    viewHolder.tvamount = convertView.findViewById(R.id.tvamount);
                    viewHolder.tvstatus = convertView.findViewById(R.id.tvstatus);
                    viewHolder.ivstatus = convertView.findViewById(R.id.ivstatus);
                    viewHolder.btnhistory = convertView.findViewById(R.id.btnhistory);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                final FeeChallanhdr_Model listdata = (FeeChallanhdr_Model) list.get(position);

                // Any exception while binding is printed and swallowed, so the row is still
                // returned with only the fields set before the failure.
                try {

                    // The listener is replaced on every bind so a recycled row opens its current
                    // challan. The challan goes into the Intent as an extra, which requires the
                    // model to be Serializable or Parcelable.
                    viewHolder.btnhistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), FeeChallan_History.class).putExtra("data", listdata));
                        }
                    });
                    viewHolder.tvchallanno.setText(listdata.getChallanno());
                    // Removes a trailing ".0" so 1500.0 shows as 1500; 10.05 stays 10.05.
                    viewHolder.tvamount.setText(String.valueOf(listdata.getAmount()).replaceAll("\\.0$", ""));
                    // The due date is parsed as dd-MMM-yyyy and shown as dd-MMM-yy, e.g.
                    // 05-Mar-2020 becomes 05-Mar-20; a missing or unparsable one shows empty.
                    viewHolder.tvduedate.setText(listdata.getDuedate() != null && Helper.ParseDate_new(listdata.getDuedate(), "dd-MMM-yyyy") != null ? Helper.FormatDateToSQL(Helper.ParseDate_new(listdata.getDuedate(), "dd-MMM-yyyy"), "dd-MMM-yy") : "");
                    viewHolder.tvstatus.setText(listdata.getLov() != null ? listdata.getLov().getStxt() : "");
                    // The paid date comes from the linked fee collection record's transaction
                    // date, shown as dd-MMM-yy; without that record or date the text is cleared so
                    // a recycled row shows no old date.
                    if (listdata.getsMFeecollectionhdr() != null) {
                        viewHolder.tvpaiddate.setText(listdata.getsMFeecollectionhdr().getTransdate() != null ? Helper.Retdate(listdata.getsMFeecollectionhdr().getTransdate(), "dd-MMM-yy") : "");
                    } else {
                        viewHolder.tvpaiddate.setText("");
                    }

                    // The status starts with no icon, in the layout's colour, so a recycled row
                    // keeps none of the previous challan's; an id of 0 or one matching no
                    // FeeStatus sets none.
                    viewHolder.ivstatus.setImageDrawable(null);
                    viewHolder.tvstatus.setTextColor(0xFF212121);
                    // The status id is compared with each FeeStatus value's getStatus() in turn,
                    // and the first match sets the icon and text colour.
                    if (listdata.getLov() != null && listdata.getLov().getId() != 0) {
                        if (listdata.getLov().getId() == GenEnum.FeeStatus.Paid.getStatus()) {
                            viewHolder.ivstatus.setImageDrawable(getResources().getDrawable(R.drawable.paid_icon));
                            viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.green));
                        } else if (listdata.getLov().getId() == GenEnum.FeeStatus.PartialPaid.getStatus()) {
                            viewHolder.ivstatus.setImageDrawable(getResources().getDrawable(R.drawable.partial_paid_icon));
                            viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.yellow));
                        } else if (listdata.getLov().getId() == GenEnum.FeeStatus.Unpaid.getStatus()) {
                            viewHolder.ivstatus.setImageDrawable(getResources().getDrawable(R.drawable.unpaid_icon));
                            viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.red));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        }, getActivity(), list);
        lvacadyear_detail.setAdapter(adapter);
    }

    /**
     * Caches one row's child views so getNewView does not search the row on every bind.
     */
    class ViewHolder {
        TextView tvchallanno, tvduedate, tvamount, tvstatus, tvpaiddate;
        Button btnhistory;
        ImageView ivstatus;
    }
}
