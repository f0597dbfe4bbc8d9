// Stand-in for the UPYun SDK's com.upyun.library.common.UploadEngine: uploads a file to the storage
// of the app's backend. Instead of UPYun's servers it posts a multipart form (the file as part
// "file", params as text parts) to <base_url>upload, base_url being the app's string resource of
// that name (the stand-in server of stubs/server by default). The reply reaches the listener on the
// main thread: success with the reply body on status 200, else failure with the status or error.
package com.upyun.library.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadEngine {
    private static final UploadEngine INSTANCE = new UploadEngine();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UploadEngine getInstance() {
        return INSTANCE;
    }

    /** params may be null. */
    public void formUpload(Context context, File file, Map<String, Object> params, final UpCompleteListener listener) {
        // Unlike UPYun's engine, the address comes from the app's base_url string. With no such
        // resource the id is 0, and the getString below throws Resources.NotFoundException.
        int baseUrl = context.getResources().getIdentifier("base_url", "string", context.getPackageName());
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Values go as plain text through String.valueOf, so a null value is sent as
                // "null"; UPYun's engine signs its params instead.
                body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        Request request = new Request.Builder().url(context.getString(baseUrl) + "upload").post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(listener, false, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response reply = response) {
                    complete(listener, reply.code() == 200,
                            reply.code() == 200 ? reply.body().string() : "HTTP " + reply.code() + " " + reply.message());
                }
            }
        });
    }

    private void complete(final UpCompleteListener listener, final boolean isSuccess, final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(isSuccess, result);
            }
        });
    }
}
