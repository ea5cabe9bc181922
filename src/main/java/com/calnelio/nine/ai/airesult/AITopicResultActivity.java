/*
 * Requests topic suggestions. init reads the command, wordNum and major extras, starts the
 * simulated progress, and posts them with the user id to the topic endpoint via publishForPost.
 * The base class shows the waiting text from initTips and puts resultTips above the returned
 * topics.
 */
package com.calnelio.nine.ai.airesult;

import android.content.Context;

import com.calnelio.nine.util.Constant;

import java.util.HashMap;

/**
 *选题
 */
public class AITopicResultActivity extends AIBaseResultActivity {

    @Override
    public void init() {
        bundle=getIntent().getExtras();
        String command = bundle.getString("command");
        // wordNum is passed on as a string and is not parsed or checked here.
        String wordNum=bundle.getString("wordNum");
        String major=bundle.getString("major");
        simulateProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("wordNum", wordNum);
        params.put("major", major);
        params.put("command", command);
        params.put("userId", getUserId_2());

        publishForPost(params);

    }

    @Override
    public String getUrl() {
        return Constant.URL_AI_BASE + "/aigc/topic";
    }

    @Override
    public String getRequestTag() {
        return AITopicResultActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String initTips() {
        return "正在选题，请等待...";
    }

    @Override
    public String resultTips() {
        return "选题结果如下：";
    }


}
