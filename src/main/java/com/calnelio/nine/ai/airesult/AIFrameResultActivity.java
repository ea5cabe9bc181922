/*
 * Requests a suggested paper framework. init reads the command, major and title extras, starts the
 * simulated progress, and posts them with the user id to the frame endpoint via publishForPost.
 * The base class shows initTips while waiting and resultTips above the returned suggestions.
 */
package com.calnelio.nine.ai.airesult;

import android.content.Context;

import com.calnelio.nine.util.Constant;

import java.util.HashMap;

/**
 * 框架定制
 */
public class AIFrameResultActivity extends AIBaseResultActivity {

    @Override
    public void init() {
        bundle=getIntent().getExtras();
        // All three extras are read with getString, so one that is absent reaches the map as null.
        String command=bundle.getString("command");
        String major=bundle.getString("major");
        String title=bundle.getString("title");

        simulateProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("major",major);
        params.put("title",title);
        params.put("command",command);
        params.put("userId", getUserId_2());

        publishForPost(params);

    }

    @Override
    public String getUrl() {
        return Constant.URL_AI_BASE + "/aigc/frame";
    }

    @Override
    public String getRequestTag() {
        return AIFrameResultActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String initTips() {
        return "正在定制论文框架，请等待...";
    }

    @Override
    public String resultTips() {
        return "框架建议如下：";
    }
}
