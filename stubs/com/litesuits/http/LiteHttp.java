// Stand-in for LiteHttp, which no registry serves: only what the SDK calls, over HttpURLConnection.
package com.litesuits.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LiteHttp {

    // Runs the GET on its own thread and delivers the body to the listener on the main thread.
    public void executeAsync(final StringRequest request) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                int code = connection.getResponseCode();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    in.transferTo(body);
                }
                final Response<String> response = new Response<>(request.getUrl(), code, body.toString("UTF-8"));
                main.post(() -> request.getHttpListener().onSuccess(response.getResult(), response));
            } catch (IOException e) {
                Log.e("LiteHttp", request.getUrl(), e);
            }
        }).start();
    }
}
