/*
 * Fetches the fee challan report for the current student and hands its viewer URL to WebActivity.
 * initcontrols starts the FinancePolicy request for stdinfo's entity and reads the challan from
 * the intent. A policy with id 568 leads, through its report code, to a Finance_Report lookup
 * whose route placeholders Get_Json and Replace_Value fill. Generate_Url loads the filled route in
 * this screen's WebView, starts WebActivity with the full viewer URL, and finishes. Downloads from
 * the WebView first ask for storage permission, then save under the challan-based file name.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Fee_Challan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.WebActivity;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.FeeChallanhdr_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.ReportModel;
import com.garroto.sm_parent.Model.SMFINPolicyModel;
import com.garroto.sm_parent.Model.UtreportdtlsModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.CShowProgress;
import com.garroto.sm_parent.Utils.Download_File.DownloadTask;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Preference_class;
import com.garroto.sm_parent.Utils.RequestPermissionHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity form of the GenerateClass flow. It loads the challan passed as the "data" extra and
 * fetches the policy and the report, then forwards to WebActivity and finishes itself.
 */
public class Generate_fee_report extends Base_Activity {

    WebView webView;
    CShowProgress cShowProgress;
    FeeChallanhdr_Model feeheader;
    ApiGeneric apiGeneric;
    RequestPermissionHandler mRequestPermissionHandler;
    /**
     * The challan number plus ".pdf", or "unknown.pdf" when the intent carries no challan. This is
     * the name given to files downloaded from the WebView.
     */
    String filename;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen's layout goes into the existing content_frame view rather than replacing the
        // whole content.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_generate_fee_report, contentFrameLayout);
        header(this, "Fee Challans", true, true, false);

        initcontrols();
    }

    private void initcontrols() {

        mRequestPermissionHandler = new RequestPermissionHandler();
        webView = findViewById(R.id.webView);

        // Get_Policy starts before feeheader is read from the intent. Set_Value sees the challan
        // only if the responses are delivered after initcontrols returns. Without stdinfo, no
        // request is made.
        if (stdinfo != null)
            Get_Policy(stdinfo.getEntityid());

        feeheader = (FeeChallanhdr_Model) getIntent().getSerializableExtra("data");
        if (feeheader != null) {
            this.filename = feeheader.getChallanno() + ".pdf";
        } else {
            this.filename = "unknown.pdf";
        }
    }


    private void Get_Policy(int entityid) {

        try {

            apiGeneric = new ApiGeneric();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();

            map.put("entityid", String.valueOf(entityid));

            apiGeneric.Get_Data(Api_Call.FinancePolicy, map, false, this, true, new TypeToken<List<SMFINPolicyModel>>() {
            }.getType(), new IApiClient<List<SMFINPolicyModel>>() {
                @Override
                public void GetResponse(JsonConvert_Model<List<SMFINPolicyModel>> myres) {

                    if (myres != null && myres.getData() != null) {
                        List<SMFINPolicyModel> list = myres.getData();
                        if (list != null && list.size() > 0) {
                            // Every policy with id 568 starts its own report request, so several
                            // matches mean several WebActivity launches.
                            for (int i = 0; i < list.size(); i++) {
                                SMFINPolicyModel model = list.get(i);
                                //report for == Fee Challan
                                if (model.getLovreportforid() == 568) {
                                    // The policy's report code names the report.
                                    Get_Report(model.getReportcode());
                                }

                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Get_Report(String code) {
        try {

            apiGeneric = new ApiGeneric();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("code", code);

            apiGeneric.Get_Data(Api_Call.Finance_Report, map, false, this, true, new TypeToken<ReportModel>() {
            }.getType(), new IApiClient<ReportModel>() {
                @Override
                public void GetResponse(JsonConvert_Model<ReportModel> myres) {
                    // No error is shown when the report is missing. The screen then stays on
                    // the empty WebView.
                    if (myres != null && myres.getData() != null) {

                        ReportModel reportModel = myres.getData();
                        if (reportModel != null) {

                            Get_Json(reportModel);

                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This reads the inherited stdinfo as it is at call time. Keys keep the order entityid,
     * studentid, challanno, academicyearid, and Replace_Value depends on that order. A missing
     * student or challan drops its keys, and a challan without an academic year gives "0".
     */
    private LinkedHashMap<String, String> Set_Value() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        if (stdinfo != null) {
            map.put("entityid", String.valueOf(stdinfo.getEntityid()));
            map.put("studentid", String.valueOf(stdinfo.getId()));
        }

        if (feeheader != null) {
            map.put("challanno", feeheader.getChallanno());
            map.put("academicyearid", String.valueOf(feeheader.getSMAcademicYear() != null ? feeheader.getSMAcademicYear().getId() : 0));
        }

        return map;

    }

    /**
     * Each detail row rewrites every "{fieldname}" in the route URL. For example, a row for
     * academicyearid turns "{academicyearid}" into "0" when the challan has no academic year.
     * Unmatched placeholders are left as they are.
     */
    private void Get_Json(ReportModel reportModel) {
        if (reportModel != null) {

            String routeurl = reportModel.getRouteurl();

            if (reportModel.getUtreportdtls() != null) {
                List<UtreportdtlsModel> detaillist = reportModel.getUtreportdtls();
                if (detaillist != null && detaillist.size() > 0) {
                    for (int l = 0; l < detaillist.size(); l++) {
                        UtreportdtlsModel model = detaillist.get(l);

                        String value = Replace_Value(model.getFieldname());
                        routeurl = routeurl.replace("{" + model.getFieldname() + "}", value);
                    }
                }
            }

            Generate_Url(reportModel.getReportname(), reportModel.getStxt(), routeurl);

        }
    }

    /**
     * This returns the value of the first key found anywhere inside fieldname, so "studentid"
     * gives the student id and "parententityid" would give the entity id. With no match, the text
     * "null" is returned and placed in the URL.
     */
    private String Replace_Value(String fieldname) {
        String result = "null";
        LinkedHashMap<String, String> fparmas = Set_Value();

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
     * The filename parameter is the report name; the activity's filename field is not used here.
     * The viewer URL is the base URL with "api/" replaced by the viewer page, followed by
     * "&&"-joined report name, route, entity id (the text "null" without stdinfo), report text,
     * token, "[]" and "1".
     */
    private void Generate_Url(String filename, String devexreport, String jsonencoderes) {
        // The access token falls back to an empty string when no preference is stored.
        String strURL = BaseClass.smurl.replace("api/", "WebForms/DevExReportViewer.aspx?") + filename + "&&" + jsonencoderes + "&&" + (stdinfo != null ? String.valueOf(stdinfo.getEntityid()) : null) + "&&" + devexreport + "&&" + Preference_class.getPref(this).getString("accessToken", "") + "&&[]&&1";
        Toast.makeText(this, strURL, Toast.LENGTH_SHORT).show();


        // The local WebView gets the filled route URL, not the viewer URL. Because finish()
        // follows startActivity, this screen leaves the back stack right after the load begins.
        WebView_Setting(jsonencoderes);


        Intent i = new Intent(this, WebActivity.class);
        i.putExtra("url", strURL);
        i.putExtra("desktop", true);
        i.putExtra("filename", (feeheader != null ? (feeheader.getChallanno() + ".pdf") : ""));
        startActivity(i);
        this.finish();
    }

    private void WebView_Setting(final String jsonencoderes) {


        // onPageStarted hides any dialog left from an earlier load before showing a new one, so
        // redirects and reloads never stack dialogs. onPageFinished hides it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (cShowProgress != null) {
                    cShowProgress.hideProgress();
                }
                cShowProgress = new CShowProgress(Generate_fee_report.this);
                cShowProgress.showProgress(Generate_fee_report.this);
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {

                if (cShowProgress != null) {
                    cShowProgress.hideProgress();
                }

                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // setDesktopMode runs after this load, and its closing reload fetches the page again with
        // the desktop user agent.
        webView.loadUrl(jsonencoderes);

        setDesktopMode(webView, true);


        // Page downloads go through GetPermission. Of the listener's arguments, only the URL
        // reaches DownloadTask.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentlenght) {


                GetPermission(url, userAgent, contentDisposition, mimetype, contentlenght);

            }
        });
    }


    /**
     * When enabled, the first "(...)" part of the user agent is replaced by a fixed desktop
     * string, and wide viewport and overview mode are turned on. If the agent has no "(",
     * substring throws, the exception is caught, and the agent stays unchanged. When disabled, a
     * null agent makes WebSettings use its default.
     */
    public void setDesktopMode(WebView webView, boolean enabled) {
        String newUserAgent = webView.getSettings().getUserAgentString();
        if (enabled) {

            try {
                // replace the platform part "(...)" of the user agent with a desktop one
                String ua = webView.getSettings().getUserAgentString();
                String androidOSString = webView.getSettings().getUserAgentString().substring(ua.indexOf("("), ua.indexOf(")") + 1);
                newUserAgent = webView.getSettings().getUserAgentString().replace(androidOSString, "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            newUserAgent = null;
        }

        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);
        webView.reload();
    }

    /**
     * Request code 123 marks this storage-permission request. A grant downloads the file, and a
     * refusal only shows a toast.
     */
    private void GetPermission(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentlenght) {
        mRequestPermissionHandler.requestPermission(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE

        }, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {

                DownloadFile(url, userAgent, contentDisposition, mimetype, contentlenght, filename);


            }

            @Override
            public void onFailed() {
                Toast.makeText(Generate_fee_report.this, "request permission failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * DownloadTask receives only the URL, the external file-server id from GenEnum and the
     * challan-based name. The user agent, disposition, MIME type and length go unused.
     */
    private void DownloadFile(String strurl, String useragent, String disposition, String mimetype, long length, String filename) {
        new DownloadTask(Generate_fee_report.this, strurl, GenEnum.FileServer.external.getId(), filename);
    }
}
