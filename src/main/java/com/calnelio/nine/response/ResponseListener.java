package com.calnelio.nine.response;

import com.android.volley.Response;

import java.util.Map;

/**
 * Both Volley listeners of a request whose reply is read into a map.
 */
public interface ResponseListener extends Response.Listener<Map<String, Object>>,
        Response.ErrorListener {
}
