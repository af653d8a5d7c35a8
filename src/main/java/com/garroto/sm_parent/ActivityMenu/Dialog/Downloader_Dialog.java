/*
 * Downloads a file through the system DownloadManager and shows its progress in MB in a small
 * dialog. onCreate builds the request from the URL, user agent, content disposition and MIME type
 * given to the constructor, registers a completion receiver, enqueues the download and starts a
 * polling thread. The receiver and the poller both pick out this download by the id returned from
 * enqueue, and the poller posts each progress line to the UI thread. The dialog dismisses itself
 * on completion, or right after a failed setup, and onStop unregisters the receiver.
 */
package com.garroto.sm_parent.ActivityMenu.Dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;

public class Downloader_Dialog extends Dialog {
    public static final String MESSAGE_PROGRESS = "message_progress";

    ProgressBar mProgressBar;
    TextView mProgressText;
    String url, userAgent, contentDisposition, mimeType;
    long contentLength;
    Activity con;
    /**
     * Download id from enqueue; it stays 0 until enqueue returns, which is why setupProgress
     * starts only after it.
     */
    private long enqueue;
    private DownloadManager dm;

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * The dialog is bound to an Activity, not just a Context, because it registers the receiver on
     * it and posts UI updates through runOnUiThread.
     */
    public Downloader_Dialog(@NonNull Activity activity, String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        super(activity);
        this.con = activity;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_);
        mProgressBar = findViewById(R.id.progress);
        mProgressText = findViewById(R.id.progress_text);

try {
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

    request.setMimeType(mimeType);
    // pass the web view's session cookies on to the download
    String cookies = CookieManager.getInstance().getCookie(url);
    request.addRequestHeader("cookie", cookies);
    request.addRequestHeader("User-Agent", userAgent);
    request.setDescription("Downloading File...");
    // The same guessed name serves as the notification title and as the file name in Downloads.
    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
    request.allowScanningByMediaScanner();

    // The receiver is registered before enqueue so the completion broadcast cannot be missed. It
    // hears any download completing and keeps to this one's id.
    con.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    // The file lands in the public Downloads folder, and the notification stays after completion
    // so the user can open it.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition,mimeType));

    dm = (DownloadManager) con.getSystemService(Context.DOWNLOAD_SERVICE);

    enqueue = dm.enqueue(request);

    setupProgress();

    Toast.makeText(con, "Downloading File", Toast.LENGTH_LONG).show();
}
catch (Exception e){
    e.printStackTrace();
    Toast.makeText(con, "Download failed", Toast.LENGTH_SHORT).show();
    // onCreate runs inside show(), so the dismiss waits until the dialog is up
    mProgressText.post(this::dismiss);
}
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // The dialog goes on completion, on failure or when the user leaves it: its receiver goes with it.
    @Override
    protected void onStop() {
        super.onStop();
        try {
            con.unregisterReceiver(onComplete);
        } catch (IllegalArgumentException e) {
            // never registered: the request failed before it
        }
    }

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // A missing id extra yields -1, which no enqueued download has, so the broadcast is
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != enqueue) return;
            Toast.makeText(ctx, "Download Completed", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };

    // polls the download manager and shows the progress until the download ends
    public void setupProgress() {
        // The loop runs on its own thread so repeated DownloadManager queries do not block the UI;
        // only the text update is sent back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean downloading = true;

                while (downloading) {

                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(enqueue);

                    Cursor cursor = dm.query(query);
                    // An empty cursor means the download no longer exists, e.g. it was removed, so
                    // polling stops.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    // Bytes are turned into MB by dividing by 1024 twice: 5,242,880 bytes gives
                    // 5.0.
                    float bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))/1024f/1024f;
                    String byte_downloaded = BaseClass.percentformat.format(bytesDownloaded);
                    float bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))/1024f/1024f;
                    String byte_total = BaseClass.percentformat.format(bytesTotal);
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // The loop ends on success or failure, yet this last pass still updates the
                    // text, so the final size stays on screen.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }

                    final String msg = String.format("Downloaded (%s/%s) MB", byte_downloaded, byte_total);
                    con.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressText.setText(msg);
                        }
                    });

                    // This log line is built from the same MB values as the on-screen text.
                    Log.d("YO!", statusMessage(cursor, bytesDownloaded, bytesTotal));
                    cursor.close();
                }
            }
        }).start();

    }

    /**
     * The parameters are already in MB, as shown.
     */
    private String statusMessage(Cursor c, double bytesSoFar,double totalSize) {
        // Every case, including default, overwrites this initial text.
        String msg = "-------------";
        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_FAILED:
                msg = "Download failed!";
                break;
            case DownloadManager.STATUS_PAUSED:
                msg = "Download paused!";
                break;
            case DownloadManager.STATUS_PENDING:
                msg = "Download pending!";
                break;
            case DownloadManager.STATUS_RUNNING:
                msg = "Download in progress! " + bytesSoFar + " " + totalSize;
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                msg = "Download complete! " + bytesSoFar + " " + totalSize;
                break;
            default:
                msg = "Download is nowhere in sight";
                break;
        }
        return (msg);
    }

}
