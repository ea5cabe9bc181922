/*
 * Requests a translation of the content extra into the language given by the language extra. init
 * starts the simulated progress, then posts both with the user id to the translate endpoint via
 * publishForPost. The base class shows the text returned by the tip methods.
 */
package com.calnelio.nine.ai.airesult;

import android.content.Context;

import com.calnelio.nine.util.Constant;

import java.util.HashMap;

/**
 * 翻译
 */
public class AITranslateResultActivity extends AIBaseResultActivity {
    @Override
    public void init() {
        // Unlike the other subclasses, this starts the progress before reading the extras; the
        // request is the same either way.
        simulateProgress();

        bundle=getIntent().getExtras();
        String content=bundle.getString("content");
        String language=bundle.getString("language");
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("language", language);
        params.put("userId", getUserId_2());

        publishForPost(params);

    }

    @Override
    public String getUrl() {
        return Constant.URL_AI_BASE + "/aigc/translate";
    }

    @Override
    public String getRequestTag() {
        return AITranslateResultActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String initTips() {
        return "正在翻译，请等待...";
    }

    @Override
    public String resultTips() {
        return "翻译结果：";
    }


}
