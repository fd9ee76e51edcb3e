// Stand-in for LiteHttp's GET request whose answer is read as a string.
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;

public class StringRequest {
    private final String url;
    private HttpListener<String> listener;

    public StringRequest(String url) {
        this.url = url;
    }

    public StringRequest setHttpListener(HttpListener<String> listener) {
        this.listener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HttpListener<String> getHttpListener() {
        return listener;
    }
}
