/*
 * Requests a continuation of the user's text. init reads the content and wordNum extras, starts
 * the simulated progress, and sends both with the user id to the continue endpoint through the
 * inherited publishForPost. The two tip methods supply the waiting text and the result header that
 * the base class shows.
 */
package com.calnelio.nine.ai.airesult;

import android.content.Context;

import com.calnelio.nine.util.Constant;

import java.util.HashMap;

/**
 * 续写
 */
public class AIContinueResultActivity extends AIBaseResultActivity {

    @Override
    public void init() {
        bundle = getIntent().getExtras();
        String content = bundle.getString("content");
        String wordNum = bundle.getString("wordNum");

        // The bar starts before the request is queued, so it is already moving while the request
        // is in flight.
        simulateProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("wordNum", wordNum);
        // getUserId_2 comes from the base activity, and its value goes into the body unchanged.
        params.put("userId", getUserId_2());

        publishForPost(params);

    }

    @Override
    public String getUrl() {
        return Constant.URL_AI_BASE + "/aigc/continue";
    }

    @Override
    public String getRequestTag() {
        return AIContinueResultActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String initTips() {
        return "正在续写，请等待...";
    }

    @Override
    public String resultTips() {
        return "续写结果如下：";
    }
}
