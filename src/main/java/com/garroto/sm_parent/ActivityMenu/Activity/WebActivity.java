/*
 * Shows the page named by the "url" extra in a WebView, with JavaScript, DOM storage and zoom
 * controls on. When the "desktop" extra is true it also switches to a desktop user agent. A
 * progress indicator covers each page load. A download started by the page first asks for storage
 * permission through RequestPermissionHandler. Once permission is granted, a non-empty "filename"
 * extra makes DownloadTask save the file, offers it to a PDF viewer and finishes the activity;
 * with no filename the download goes to Downloader_Dialog.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garroto.sm_parent.ActivityMenu.Dialog.Downloader_Dialog;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.CShowProgress;
import com.garroto.sm_parent.Utils.Download_File.CheckForSDCard;
import com.garroto.sm_parent.Utils.Download_File.DownloadTask;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.RequestPermissionHandler;

import java.io.File;

public class WebActivity extends Base_Activity {

    WebView web;
    CShowProgress cShowProgress;
    ProgressDialog progressDialog;

    RequestPermissionHandler mRequestPermissionHandler;
    private DownloadManager dm;
    private long enqueue;

    /**
     * Replaced in initcontrols by the "filename" extra, which is null when the extra is absent;
     * DownloadFile checks for both null and empty.
     */
    String filename="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_web, frameLayout);
        header(this, getResources().getString(R.string.Web), true, false, false);
        mRequestPermissionHandler = new RequestPermissionHandler();
        initcontrols();

    }

    private void initcontrols() {
        cShowProgress = CShowProgress.getInstance();
        // Covers the first load; onPageStarted then hides it and shows a new indicator for each
        // page.
        cShowProgress.showProgress(this);
        web = findViewById(R.id.web);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Hiding the current indicator before creating the next one means cShowProgress
                // holds only the latest indicator, so onPageFinished hides the right one.
                if (cShowProgress != null)
                    cShowProgress.hideProgress();
                cShowProgress = new CShowProgress(WebActivity.this);
                cShowProgress.showProgress(WebActivity.this);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (cShowProgress != null)
                    cShowProgress.hideProgress();

                super.onPageFinished(view, url);
            }
        });
        web.setWebChromeClient(new WebChromeClient());
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.setWebChromeClient(new WebChromeClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDisplayZoomControls(true);
        web.getSettings().setBuiltInZoomControls(true);

        String st = getIntent().getStringExtra("url");
        filename = getIntent().getStringExtra("filename");
        // The page starts loading with the default agent; if desktop mode is on, setDesktopMode
        // changes the agent and reloads.
        web.loadUrl(st);

        boolean desktop = getIntent().getBooleanExtra("desktop", false);
        if (desktop) {
            setDesktopMode(web, true);
        }

        web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download details wait in the permission callbacks until the user answers.
                GetPermission(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    /**
     * When enabled, this swaps the agent and turns on wide viewport and overview mode; when
     * disabled, it passes a null agent, which WebSettings takes as the default. Both paths reload
     * the page so the change takes effect.
     */
    public void setDesktopMode(WebView webView, boolean enabled) {
        String newUserAgent = webView.getSettings().getUserAgentString();
        if (enabled) {
            try {
                // swap the platform part "(...)" of the user agent for a desktop one
                String ua = webView.getSettings().getUserAgentString();
                // If the agent has no parentheses, indexOf returns -1 and substring throws; the
                // catch then keeps the agent unchanged.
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

    // The user's answer to the storage permission goes to the handler, which then starts the download.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void GetPermission(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        // Request code 123 ties this request to the answer that onRequestPermissionsResult passes
        // back to the handler.
        mRequestPermissionHandler.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                DownloadFile(url, userAgent, contentDisposition, mimetype, contentLength);
            }

            @Override
            public void onFailed() {
                Toast.makeText(WebActivity.this, "request permission failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void DownloadFile(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        // A named file is saved and opened by the app itself; otherwise the dialog handles the
        // download with the details the WebView supplied.
        if (filename != null && !filename.equals("")) {
            new DownloadTask(WebActivity.this, url, GenEnum.FileServer.external.getId(), filename, new IReturnAdapter<Boolean>() {
                @Override
                public void GetData(Boolean response) {
                    File f = null;
                    try {
                        CheckForSDCard isSDPresent = new CheckForSDCard();
                        if (isSDPresent.isSDCardPresent()) {
                            // The file to open is looked up as filename inside a fixed folder
                            // under the external storage root, and the folder is created if it is
                            // missing.
                            f = new File(Environment.getExternalStorageDirectory() + "/SM Assignment");
                        } else
                            Toast.makeText(WebActivity.this, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();

                        // If no SD card is found, f stays null and this throws; the download
                        // has already failed and said so, and the activity still finishes.
                        if (!f.exists()) {
                            f.mkdir();
                        }

                        File file = new File(f, filename);
                        // A content URI from the FileProvider with a read grant lets the chosen
                        // viewer read the file; the authority must match the provider declared for
                        // the app.
                        Uri uri = FileProvider.getUriForFile(WebActivity.this, "com.garroto.sm_parent.alhikmah.provider", file);
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(uri, "application/pdf");
                        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent intent = Intent.createChooser(target, "Choose Application");
                        // only a saved file opens; a failed download was told by DownloadTask's toast
                        if (response)
                            startActivity(intent);
                    } catch (Exception ex) {
                        // a saved file that cannot be handed to a viewer
                        if (response)
                            Toast.makeText(WebActivity.this, "The file could not be opened", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every outcome, so the web screen closes once each named download
                    // has finished, whether it succeeded or failed.
                    finish();
                }

                @Override
                public void GetData(Boolean response, int oprid) {

                }
            });
        } else
            new Downloader_Dialog(this, url, userAgent, contentDisposition, mimetype, contentLength).show();
    }
}
