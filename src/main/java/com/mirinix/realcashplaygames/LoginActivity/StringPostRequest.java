/*
 * Multipart POST whose reply body is decoded as UTF-8 and passed to a single listener.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/**
 * A backend POST whose reply is handed to the listener as a string.
 */
public class StringPostRequest extends PostRequest {

    public final Response.Listener<String> listener;

    public StringPostRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // UTF-8 is used whatever charset the reply's headers name. The cache entry comes from the
        // response headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this on its delivery thread, which is the main thread by default, so the
        // listener may touch views.
        listener.onResponse(response);
    }
}
