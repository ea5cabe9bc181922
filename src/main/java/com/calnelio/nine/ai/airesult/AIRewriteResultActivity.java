/*
 * Requests a rewrite of the content extra according to the command extra. init starts the
 * simulated progress and posts both with the user id to the rewrite endpoint via publishForPost.
 * The base class shows initTips while waiting and resultTips above the rewritten text.
 */
package com.calnelio.nine.ai.airesult;

import android.content.Context;

import com.calnelio.nine.util.Constant;

import java.util.HashMap;

/**
 * 文本改写
 */
public class AIRewriteResultActivity extends AIBaseResultActivity {

    @Override
    public void init() {
        bundle=getIntent().getExtras();
        String content = bundle.getString("content");
        String command = bundle.getString("command");
        simulateProgress();
        HashMap<String, String> params = new HashMap<>();
        // Key order in the HashMap does not fix the field order in the JSON body.
        params.put("command", command);
        params.put("content", content);
        params.put("userId", getUserId_2());
        publishForPost(params);

    }

    @Override
    public String getUrl() {
        return Constant.URL_AI_BASE + "/aigc/rewrite";
    }

    @Override
    public String getRequestTag() {
        return AIRewriteResultActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String initTips() {
        return "正在改写，请等待...";
    }

    @Override
    public String resultTips() {
        return "改写结果如下：";
    }
}
