/*
 * Shows the result of one AI text request. onCreate binds the views, puts the subclass's waiting
 * text into tips, wires the copy button, and then calls init. Each subclass's init reads intent
 * extras, starts simulateProgress and hands a parameter map to publishForPost. publishForPost
 * posts that map as JSON to getUrl, and its callbacks replace the progress bar with the result
 * text or an error message. The view fields bound in onCreate are shared by the callbacks and the
 * progress thread, so they must be set before init runs.
 */
package com.calnelio.nine.ai.airesult;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseActivity;
import com.calnelio.nine.util.CommonUtil;
import com.calnelio.nine.util.VolleyUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AI 结果界面基类，子类提供请求地址和参数
 */
public  abstract class AIBaseResultActivity extends BaseActivity {
    /**
     * These views are bound in onCreate before init runs, then read by the request callbacks on
     * the main thread and written by the progress updates posted from simulateProgress.
     */
    TextView result,tips;
    ProgressBar progressBar;
    Button copy;
    /**
     * Subclasses assign this from the intent extras in init; the base class itself never reads it.
     */
    Bundle bundle;
    LinearLayout footLL;


    /**
     * Replaces the system clipboard text with content and then shows a confirmation tip. The copy
     * button passes whatever result currently shows, so a copy made before the response arrives
     * takes the layout's initial text.
     */
    public void copy(String content) {
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.setText(content);
        CommonUtil.showTips("已复制粘贴板!", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_result);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);

        tips=(TextView)findViewById(R.id.tips);
        // initTips is called before init, so a subclass must not make it depend on anything init
        // sets up.
        tips.setText(initTips());
        result=(TextView)findViewById(R.id.result);
        footLL=(LinearLayout)findViewById(R.id.footLL);
        copy=(Button)findViewById(R.id.copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AIBaseResultActivity.this.copy(result.getText().toString());
            }
        });

        // init runs last because subclasses start the progress thread and the request there, and
        // both touch the views bound above.
        init();
    }

    /**
     * Each implementation reads its extras, starts simulateProgress, builds the parameter map and
     * calls publishForPost.
     */
    public abstract void init();
    public abstract String initTips();
    /**
     * Header put into tips once a result or a network error arrives.
     */
    public abstract String resultTips();
    public abstract String getUrl();


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.comment, menu);
        return true;
    }


    /**
     * Every map value becomes a JSON string field in the POST body, for example
     * {"content":"...","userId":"..."}. Volley delivers both listeners on the main thread, so they
     * can change the views directly.
     */
    public void publishForPost(final HashMap<String, String> paramsobj) {
        final JSONObject body = new JSONObject(paramsobj);
        final JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Method.POST, getUrl(), body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                try {
                    logLocal("log 响应成功" + response.toString());
                    // A missing or non-integer status throws here and goes to the catch block
                    // instead of either branch.
                    int status = response.getInt("status");
                    // On status 1, data must be an array. Its elements are joined with no
                    // separator, so ["ab","cd"] shows as "abcd", and an empty array shows empty
                    // text under the result header.
                    if (status == 1) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        StringBuffer content = new StringBuffer();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            content.append(jsonArray.getString(i));
                        }

                        result.setVisibility(View.VISIBLE);
                        // Only this branch makes footLL visible, so the other outcomes leave it as
                        // the layout set it.
                        footLL.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        tips.setText(resultTips());
                        result.setText(content.toString());

                    } else {
                        // Any status other than 1 reads data as a single string, shows it as the
                        // result text and hides tips entirely.
                        String content = response.getString("data");
                        result.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        result.setText(content);
                        tips.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A missing or mistyped field ends here and shows the busy message.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    result.setVisibility(View.VISIBLE);
                    result.setText("当前请求人数较多，请过一段时间再尝试!");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                // Network, timeout and HTTP errors end here. tips still switches to the result
                // header, while footLL is left unchanged.
                logLocal("log 响应失败" + error.getMessage());
                tips.setText(resultTips());
                progressBar.setVisibility(View.GONE);
                result.setVisibility(View.VISIBLE);
                result.setText("当前请求人数较多，请过一段时间再尝试!");
            }
        });
        // The tag is the subclass's getRequestTag, so requests in the shared queue can be told
        // apart by activity class.
        jsObjRequest.setTag(getRequestTag());
        // This is a 25 s timeout with one retry. Volley grows the timeout by 25 s × 1.0 for the
        // retry, so the second attempt waits up to 50 s and the error callback can come about 75 s
        // after the first send.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 1, 1.0f));
        VolleyUtils.getRequestQueue(this).add(jsObjRequest);

    }

    /**
     * Moves the bar from 0 to 60, one step every 500 ms (about 30 s), on a background thread,
     * independently of the request; a response does not stop it. An interrupt is only logged, and
     * the loop goes on.
     */
    public void simulateProgress() {
        // 模拟进度加载
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 60; i++) {
                    try {
                        Thread.sleep(500); // 模拟耗时操作
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The loop index is copied into a final local so the UI runnable can capture
                    // it; the update is posted with runOnUiThread because views may only change on
                    // the main thread.
                    final int finalProgress = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(finalProgress);
                        }
                    });
                }
            }
        }).start();
    }
    @Override
    public String getRequestTag() {
        return AIBaseResultActivity.class.getName();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
