/*
 * Base Volley request that builds its own multipart body from an ordered map of named parts, each
 * with a content type and a value. Subclasses supply parsing and delivery. Callers fill params,
 * for example through AdHelper.putParam, before the request is queued.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A POST to the backend whose parts are sent as a multipart/form-data body, each part a form
 * field. params and headers are one map under two names.
 */
public abstract class PostRequest extends Request<String> {

    public static class ContentType {
        public final String type;
        public final String value;

        public ContentType(String type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * LinkedHashMap keeps the parts in the order they were put, and putting a name twice replaces
     * the earlier value in place.
     */
    public final Map<String, ContentType> params = new LinkedHashMap<>();
    public final Map<String, ContentType> headers = params;
    /**
     * A new boundary is made for each request. getBodyContentType and getBody must use this same
     * string, or the server can't split the parts.
     */
    public final String boundary = "volley-" + UUID.randomUUID();

    public PostRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, ContentType> part : params.entrySet()) {
            body.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(part.getKey()).append("\"\r\n")
                    .append("Content-Type: ").append(part.getValue().type).append("; charset=utf-8\r\n\r\n")
                    .append(part.getValue().value).append("\r\n");
        }
        // Closing delimiter. With boundary B, one part name → (text/plain, Ann) gives --B, the
        // disposition and type lines, a blank line, Ann, then --B--. An empty map gives only the
        // closing line.
        body.append("--").append(boundary).append("--\r\n");
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
