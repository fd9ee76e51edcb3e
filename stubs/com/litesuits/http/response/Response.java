// Stand-in for LiteHttp's response: the status and body of one request.
package com.litesuits.http.response;

import android.util.Log;

public class Response<T> {
    private final String url;
    private final int code;
    private final T result;

    public Response(String url, int code, T result) {
        this.url = url;
        this.code = code;
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public void printInfo() {
        Log.i("Response", code + " " + url + " " + result);
    }
}
