/*
 * Holds the one Volley request queue that every screen's requests go through and that their tags
 * cancel against.
 */
package com.calnelio.nine.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyUtils {

    private static RequestQueue requestQueue;

    /**
     * The app's one request queue, made on first use.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Built on the application context, so the queue does not keep the first activity that
            // asked for it alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
