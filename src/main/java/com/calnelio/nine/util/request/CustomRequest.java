/*
 * Defines a Volley request. It sends the given params as its form fields using the HTTP method
 * passed in, and turns the JSON object reply into plain Java maps and lists. Parsing runs off the
 * main thread in parseNetworkResponse. Volley then passes the finished map to deliverResponse,
 * which hands it to the listener. A reply that cannot be decoded or parsed goes to the error
 * listener as a ParseError.
 */
package com.calnelio.nine.util.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends params as the form body of a POST and reads the JSON reply into maps and lists.
 */
public class CustomRequest extends Request<Map<String, Object>> {

    private final Response.Listener<Map<String, Object>> listener;
    private final Map<String, String> params;

    public CustomRequest(Context context, Response.Listener<Map<String, Object>> listener,
            Response.ErrorListener errorListener, Map<String, String> params, String url, int method) {
        // method is one of Volley's Request.Method values, and the error listener is kept by the
        // base Request.
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads this when it builds the body of a method that carries one, such as POST,
        // and encodes the map as form fields.
        return params;
    }

    @Override
    protected Response<Map<String, Object>> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header, and UTF-8 when the header names none.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The body must be a JSON object; a top-level array or bad text throws JSONException
            // and ends up as a ParseError.
            return Response.success(toMap(new JSONObject(json)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Map<String, Object> response) {
        // Volley calls this on the main thread, so listeners may update views directly.
        listener.onResponse(response);
    }

    /**
     * Converts every key, and toValue recurses, so no org.json type is left at any depth of the
     * result.
     */
    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    /**
     * {"status":1,"data":[{"id":7}]} becomes a map whose status is Integer 1 and whose data is a
     * list holding one map with id 7.
     */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSON null becomes Java null; strings, numbers and booleans pass through as org.json
        // returned them.
        return value == JSONObject.NULL ? null : value;
    }
}
