// Stand-in for LiteHttp's listener: the answer's body, on the main thread.
package com.litesuits.http.listener;

import com.litesuits.http.response.Response;

public abstract class HttpListener<Data> {
    public void onSuccess(Data data, Response<Data> response) {
    }
}
