/*
 * Keeps the running Application as a static singleton, set in onCreate, and owns one Volley
 * request queue created on first use; addToRequestQueue tags each request with the class's simple
 * name before queuing it.
 */
package com.valnoren.tnoapp;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyApplication extends Application {

    public static final String logTag = MyApplication.class.getSimpleName();
    public static MyApplication instance;
    public static synchronized MyApplication getInstance() {
        return instance;
    }
    public RequestQueue requestQueue;

    public <T> void addToRequestQueue(Request<T> request) {
        request.setTag(logTag);
        getRequestQueue().add(request);
    }

    /**
     * Built from the application context, so the queue holds no activity.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
