/*
 * Sends files to the school API in one multipart POST while reporting progress. uploadFiles sums
 * the file sizes, adds a JSON "data" part and then one counting part per file, and enqueues the
 * request; as each part streams, CountingFileBody passes every chunk to written, which turns the
 * shared byte counters into percentages posted to the main thread.
 */
package com.garroto.sm_parent.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMAttachmentModel;
import com.garroto.sm_parent.Utils.App_Baseclass;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Preference_class;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import retrofit2.Response;

/**
 * Uploads files as one multipart request (a part per file under the given key, and the attachment
 * model as a JSON part named "data") to the school API with the session token, reporting progress
 * as the file bytes are written. Every callback runs on the main thread.
 */
public class FileUploader<T> {

    /**
     * Called on the main thread: onProgressUpdate any number of times, then either onFinish or
     * onError.
     */
    public interface FileUploaderCallback {
        void onError(Throwable e);

        void onFinish(Response responses);

        void onProgressUpdate(int currentpercent, int totalpercent, int filenumber, String percent);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These counters are never reset, so percentages start from zero only on a fresh FileUploader.
     */
    private long totalBytes;
    private long totalWritten;
    /**
     * Starts at -1 so the first chunk, even at 0%, produces an update.
     */
    private int lastTotalPercent = -1;

    public void uploadFiles(String url, String fileKey, File[] files, SMAttachmentModel model, Type type, final FileUploaderCallback callback) {
        final Gson gson = new Gson();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The model is sent as a form field named "data" with no file name, ahead of the files.
        body.addFormDataPart("data", null, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(model)));
        for (File file : files) {
            totalBytes += file.length();
        }
        for (int i = 0; i < files.length; i++) {
            // File numbers are 1-based, so the second file reports filenumber 2.
            body.addFormDataPart(fileKey, files[i].getName(), new CountingFileBody(files[i], i + 1, callback));
        }

        String token = Preference_class.getPref(App_Baseclass.getInstance()).getString("accessToken", "");
        // With a mainurl ending in /api/, a path such as UploadAttachment resolves to
        // .../api/UploadAttachment.
        Request request = new Request.Builder()
                .url(HttpUrl.parse(BaseClass.mainurl).resolve(url))
                .header("Authorization", "Bearer " + token)
                .post(body.build())
                .build();

        // Builds JsonConvert_Model<type> so Gson fills the data field with the caller's type.
        final Type modelType = TypeToken.getParameterized(JsonConvert_Model.class, type).getType();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                final Response response;
                // The body is read once and closed here, so an error body is rebuilt from the
                // saved text.
                try (ResponseBody responseBody = raw.body()) {
                    String text = responseBody.string();
                    if (raw.isSuccessful()) {
                        JsonConvert_Model<T> result = gson.fromJson(text, modelType);
                        response = Response.success(result, raw);
                    } else {
                        response = Response.error(ResponseBody.create(responseBody.contentType(), text), raw);
                    }
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(e));
                    // Returning keeps onFinish from also running after a parse failure.
                    return;
                }
                mainHandler.post(() -> callback.onFinish(response));
            }
        });
    }

    /** Reports progress when the overall percentage changes. Runs on OkHttp's thread. */
    private void written(long bytes, long fileWritten, long fileLength, int filenumber, FileUploaderCallback callback) {
        totalWritten += bytes;
        // Files of 120000 and 80000 bytes give totalBytes 200000, and after 50000 bytes total is
        // 25; a zero total reports 100 instead of dividing by zero.
        int total = totalBytes == 0 ? 100 : (int) (totalWritten * 100 / totalBytes);
        // Only changes in the overall percentage are posted, so some per-file percentages never
        // appear.
        if (total == lastTotalPercent) {
            return;
        }
        lastTotalPercent = total;
        int current = fileLength == 0 ? 100 : (int) (fileWritten * 100 / fileLength);
        mainHandler.post(() -> callback.onProgressUpdate(current, total, filenumber, total + "%"));
    }

    /** A file part that counts the bytes it writes. */
    private class CountingFileBody extends RequestBody {
        private final File file;
        private final int filenumber;
        private final FileUploaderCallback callback;

        CountingFileBody(File file, int filenumber, FileUploaderCallback callback) {
            this.file = file;
            this.filenumber = filenumber;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            return MediaType.parse(mime != null ? mime : "application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long fileWritten = 0;
            try (Source source = Okio.source(file)) {
                Buffer buffer = new Buffer();
                // Each read moves up to 8192 bytes into the buffer, and sink.write drains exactly
                // those before they are counted.
                for (long read; (read = source.read(buffer, 8192)) != -1; ) {
                    sink.write(buffer, read);
                    fileWritten += read;
                    written(read, fileWritten, file.length(), filenumber, callback);
                }
            }
        }
    }
}
