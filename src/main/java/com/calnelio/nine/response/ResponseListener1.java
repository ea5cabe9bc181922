/*
 * Handles the replies of list requests. On status "1" it stores the parsed rows in dataList for
 * subclasses to read after calling super. Any other status shows the reply's data as a tip, and a
 * network failure shows a fixed tip.
 */
package com.calnelio.nine.response;

import android.content.Context;

import com.android.volley.VolleyError;
import com.calnelio.nine.util.CommonUtil;
import com.calnelio.nine.util.RequestUtil;

import java.util.List;
import java.util.Map;

/**
 * Reads a list reply into dataList; a refused reply or a failed request is shown as a tip.
 */
public class ResponseListener1 implements ResponseListener {

    protected Context context;
    /**
     * Null until a status-"1" reply arrives, so subclasses must check it before use.
     */
    protected List<Map<String, Object>> dataList;

    public ResponseListener1(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Map<String, Object> response) {
        // Comparing via toString makes a JSON number 1 and the string "1" both count as success.
        if (response.get("status") != null && "1".equals(response.get("status").toString())) {
            dataList = RequestUtil.parseResponseForDatas(response);
        } else {
            // String.valueOf turns a missing data field into the text "null" rather than throwing.
            CommonUtil.showTips(String.valueOf(response.get("data")), context);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtil.showTips("网络请求失败，请稍后重试！", context);
    }
}
