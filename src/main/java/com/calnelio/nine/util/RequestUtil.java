/*
 * Builds GET requests on the shared base URL, adds the app name and version as query parameters,
 * and queues them through Volley under a tag. The static parse helpers take a parsed response map
 * and pull out the "data" envelope's "list", the whole data map, or its paging flag.
 */
package com.calnelio.nine.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.volley.Request;
import com.calnelio.nine.response.ResponseListener;
import com.calnelio.nine.util.request.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestUtil {

    public static void requestForGet(String url, Map<String, String> params, ResponseListener responseListener,
                                     String tag, Context context) {

        StringBuilder s_url = new StringBuilder(Constant.URL_BASE + url + "?");

        // The appName and versionName parameters are added only when a map is passed, and they are
        // written into the caller's map; with null params the URL ends in a bare "?".
        if (params != null) {

            params.put("appName", "nine");
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                params.put("versionName", packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            for (Map.Entry<String, String> item : params.entrySet()) {
                // Only values are URI-encoded, and a trailing "&" is left, giving for example
                // "...?appName=nine&page=2&".
                s_url.append(item.getKey()).append("=").append(Uri.encode(item.getValue())).append("&");
            }
        }

        CommonUtil.localLog(s_url.toString());

        CustomRequest customRequest = new CustomRequest(
                context,
                responseListener,
                responseListener,
                null,
                s_url.toString(),
                Request.Method.GET);

        customRequest.setTag(tag);
        VolleyUtils.getRequestQueue(context).add(customRequest);
    }

    /**
     * Null data yields an empty list, but a data map without "list" returns null.
     */
    public static List<Map<String, Object>> parseResponseForDatas(Map<String, Object> result) {
        Map<String, Object> resData = (Map<String, Object>) result.get("data");
        return resData == null ? new ArrayList<>()
                : (List<Map<String, Object>>) resData.get("list");
    }

    public static Map<String, Object> parseResponseForDataMap(Map<String, Object> result) {
        Map<String, Object> resData = (Map<String, Object>) result.get("data");
        return resData == null ? new HashMap<>() : resData;
    }

    public static boolean hasNextPageByDatas(Map<String, Object> result) {
        Map<String, Object> data = (Map<String, Object>) result.get("data");

        // A missing data map or hasNextPage flag ends in a NullPointerException.
        return (Boolean) data.get("hasNextPage");
    }
}
