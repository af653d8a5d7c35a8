/*
 * Builds the fee challan report URL for the current student and opens it in WebActivity.
 * GenerateChallan stores the challan and, only when Base_Activity.stdinfo is set, asks the
 * FinancePolicy API for that entity's policies. A policy whose report-for id is 568 leads to a
 * Finance_Report lookup. Get_Json and Replace_Value fill the {field} placeholders in that report's
 * route URL from the shared stdinfo and feeheader fields. Generate_Url then wraps the filled route
 * in the report viewer URL.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Fee_Challan;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.WebActivity;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.FeeChallanhdr_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.ReportModel;
import com.garroto.sm_parent.Model.SMFINPolicyModel;
import com.garroto.sm_parent.Model.SMStudentinfo_Model;
import com.garroto.sm_parent.Model.UtreportdtlsModel;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Preference_class;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GenerateClass {

    Context context;
    FeeChallanhdr_Model feeheader;
    SMStudentinfo_Model stdinfo=null;
    ApiGeneric apiGeneric;
    /**
     * Set by GenerateChallan to the challan number plus ".pdf", or "unknown.pdf". Generate_Url
     * builds its own file name from feeheader and does not read this field.
     */
    String filename="";

    public GenerateClass(Context context){
        this.context=context;
    }


    /**
     * feeheader is stored before Get_Policy runs, so placeholder filling can read the challan
     * number and academic year. When stdinfo is null, nothing beyond the file name happens.
     */
    public void GenerateChallan(FeeChallanhdr_Model chanllan)
    {
        this.feeheader=chanllan;
        this.stdinfo=Base_Activity.stdinfo;

        if(stdinfo!=null)
            Get_Policy(stdinfo.getEntityid());

        if(feeheader!=null)
            filename=feeheader.getChallanno()+".pdf";
        else
            filename="unknown.pdf";
    }


    private void Get_Policy(int entityid){

        try {

            apiGeneric = new ApiGeneric();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();

            map.put("entityid", String.valueOf(entityid));

            apiGeneric.Get_Data(Api_Call.FinancePolicy, map, false,context, true, new TypeToken<List<SMFINPolicyModel>>() {
            }.getType(), new IApiClient<List<SMFINPolicyModel>>() {
                @Override
                public void GetResponse(JsonConvert_Model<List<SMFINPolicyModel>> myres) {

                    if(myres!=null && myres.getData()!=null)
                    {
                        List<SMFINPolicyModel> list=myres.getData();
                        if(list!=null && list.size()>0)
                        {
                            // Each policy with id 568 starts its own report request, so two such
                            // policies open the viewer twice. An empty list does nothing and shows
                            // no message.
                            for (int i=0;i<list.size();i++)
                            {
                                SMFINPolicyModel model=list.get(i);
                                //report for == Fee Challan
                                if(model.getLovreportforid()==568){
                                    // The policy's mobile code names the report.
                                    Get_Report(model.getMobilecode());
                                }

                            }
                        }
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void Get_Report(String code)
    {
        try {

            apiGeneric=new ApiGeneric();
            LinkedHashMap<String,String> map=new LinkedHashMap<>();
            map.put("code",code);

            apiGeneric.Get_Data(Api_Call.Finance_Report, map, false,context, true, new TypeToken<ReportModel>() {
            }.getType(), new IApiClient<ReportModel>() {
                @Override
                public void GetResponse(JsonConvert_Model<ReportModel> myres) {
                    if (myres!=null && myres.getData()!=null)
                    {

                        ReportModel reportModel=myres.getData();
                        if(reportModel!=null) {

                            Get_Json(reportModel);

                        }

                    }else
                    {
                        BaseClass.showError(context,"Contact to Account Department");
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keys are added in the order entityid, studentid, challanno, academicyearid, and
     * Replace_Value takes the first one that matches. A null student or challan drops its keys,
     * and a challan without an academic year gives "0".
     */
    private LinkedHashMap<String, String> Set_Value() {
        LinkedHashMap<String,String> map =new LinkedHashMap<>();
        this.stdinfo=Base_Activity.stdinfo;

        if(stdinfo!=null)
        {
            map.put("entityid",String.valueOf(stdinfo.getEntityid()));
            map.put("studentid", String.valueOf(stdinfo.getId()));
        }

        if (feeheader != null) {
            map.put("challanno", feeheader.getChallanno());
            map.put("academicyearid", String.valueOf(feeheader.getSMAcademicYear() != null ? feeheader.getSMAcademicYear().getId() : 0));
        }

        return map;

    }

    /**
     * Each detail row replaces every "{fieldname}" in the route URL, so a row named challanno puts
     * the challan number wherever "{challanno}" appears. Placeholders with no detail row stay as
     * written.
     */
    private void Get_Json(ReportModel reportModel) {
        if(reportModel!=null){

            String routeurl=reportModel.getRouteurl();

            if(reportModel.getUtreportdtls() !=null)
            {
                List<UtreportdtlsModel> detaillist= reportModel.getUtreportdtls();
                if(detaillist!=null && detaillist.size()>0)
                {
                    for(int l=0;l<detaillist.size();l++)
                    {
                        UtreportdtlsModel model=detaillist.get(l);

                        String value=Replace_Value(model.getFieldname());
                        routeurl=routeurl.replace("{"+model.getFieldname()+"}",value);
                    }
                }
            }

            Generate_Url(reportModel.getReportname(),reportModel.getStxt(),routeurl);

        }
    }

    /**
     * Matching is by substring in map order: "studentid" yields the student id, but a name such as
     * "parententityid" would also pick the entity id. When no key matches, the literal text "null"
     * goes into the URL.
     */
    private String Replace_Value(String fieldname) {
        String result="null";
        LinkedHashMap<String, String> fparmas=Set_Value();

        for (Map.Entry<String, String> amap : fparmas.entrySet()) {
            String key = amap.getKey();
            String value = amap.getValue();

            if (fieldname.contains(key)) {
                result = value;
                break;
            }
        }
        return result;
    }

    /**
     * The filename parameter holds the report name. After "api/" in the base URL is swapped for
     * the viewer page, the parts are joined with "&&": report name, route, entity id, report text,
     * token, "[]" and "1". The entity id is the text "null" when stdinfo is null.
     */
    private void Generate_Url(String filename, String devexreport, String jsonencoderes)
    {
        String strURL=BaseClass.smurl.replace("api/", "WebForms/DevExReportViewer.aspx?")+filename+"&&"+jsonencoderes+"&&"+(stdinfo!=null?String.valueOf(stdinfo.getEntityid()):null)+"&&"+devexreport+"&&"+ Preference_class.getPref(context).getString("accessToken","") +"&&[]&&1";

        Intent i=new Intent(context,WebActivity.class);
        i.putExtra("url",strURL);
        i.putExtra("desktop",true);
        i.putExtra("filename",(feeheader!=null?(feeheader.getChallanno()+".pdf"):""));
        context.startActivity(i);
    }

}
