/*
 * Requests a reduced-duplication rewrite of the content extra. init starts the simulated progress
 * and posts the content with the user id to the reduce endpoint through publishForPost. The two
 * tip methods give the waiting text and the result header that the base class shows.
 */
package com.calnelio.nine.ai.airesult;

import android.content.Context;

import com.calnelio.nine.util.Constant;

import java.util.HashMap;

/**
 * 论文降重
 */
public class AIReduceResultActivity extends AIBaseResultActivity{
    @Override
    public void init() {
        bundle=getIntent().getExtras();
        String content = bundle.getString("content");
        simulateProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        // The body carries only content and userId.
        params.put("userId", getUserId_2());
        publishForPost(params);
    }

    @Override
    public String getUrl() {
        return Constant.URL_AI_BASE + "/aigc/reduce";
    }

    @Override
    public String getRequestTag() {
        return AIReduceResultActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String initTips() {
        return "正在降重，请等待...";
    }

    @Override
    public String resultTips() {
        return "降重结果如下：";
    }
}
