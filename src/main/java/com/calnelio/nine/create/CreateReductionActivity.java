/*
 * Lets the user fill in a request form and publish it to the server. onCreate inflates the layout,
 * and initViews then binds the views, sizes three hints, fills the shown wechat value and attaches
 * the submit listener. Tapping submit runs check over five required fields, showing inputHints in
 * tips if any is empty. Otherwise five field values plus the user id go into a map, and publish
 * posts that map through Volley while disabling the button.
 */
package com.calnelio.nine.create;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.calnelio.nine.R;
import com.calnelio.nine.base.BaseCreateActivity;
import com.calnelio.nine.util.CommonUtil;
import com.calnelio.nine.util.Constant;
import com.calnelio.nine.util.VolleyUtils;
import com.calnelio.nine.util.request.CustomRequest;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class CreateReductionActivity extends BaseCreateActivity {

    ImageView wechatIV;

    TextView major;
    TextView userWechat;
    TextView wordsNum;
    TextView repetition;
    TextView title;
    TextView wechat;

    TextView tips;

    Button copy;
    String inputHints = new String("内容填写不全");
    /**
     * The fields check requires to be filled; it is built in initViews, so calling check before
     * initViews throws a NullPointerException on the null array.
     */
    TextView[] textViews;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_reduction);
        initViews();
    }

    /**
     * Only the hint's size changes: a 14 dip span covers the whole hint string, so hints stay
     * small even if the view's own text size is larger.
     */
    public void initTextView(TextView textView, String hint) {
        SpannableString ss = new SpannableString(hint);//定义hint的值
        ss.setSpan(new AbsoluteSizeSpan(14,true), 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小 true表示前面的字体大小 单位dip
        textView.setHint(new SpannedString(ss));


    }

    public void initViews() {
        copy = findViewById(R.id.copy);
        CommonUtil.copy(copy , this , getWechat());
        major = findViewById(R.id.major);
        wordsNum = findViewById(R.id.wordsNum);
        repetition = findViewById(R.id.repetition);
        wechatIV = findViewById(R.id.imageView);
        userWechat = findViewById(R.id.userWechat);
        title = findViewById(R.id.title);
        initWechatImageView(wechatIV);

        wechat = findViewById(R.id.wechat);
        wechat.setText(getWechat());


        initTextView(major,"您的专业");
        initTextView(wordsNum,"请填写字数");
        initTextView(repetition,"请填写你的查重要求，如30%");
        tips = findViewById(R.id.tips);
        // userWechat and title are required here although they get no sized hint above.
        textViews = new TextView[]{major,wordsNum,repetition,userWechat,title};

        submit = (Button) findViewById(R.id.question_ok_btn);
        setSubmitText("发布");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a field is empty nothing is sent and the button stays enabled, so the user
                // can correct the form and tap again.
                if (check()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("wordsNum", wordsNum.getText().toString());
                    params.put("major", major.getText().toString());
                    params.put("repetition", repetition.getText().toString());
                    // userId is the only parameter not read from the form; it comes from the base
                    // class.
                    params.put("userId", getUserId_2());
                    params.put("title",title.getText().toString());
                    params.put("wechat",userWechat.getText().toString());
                    publish(params);
                }
            }
        });
    }

    public void publish(HashMap<String, String> params) {
        ResponseListenerWithActivity response = new ResponseListenerWithActivity();
        String url = Constant.URL_BASE + "v3/article/reduction/create";

        CustomRequest request = new CustomRequest(this, response, response,
                params, url, Request.Method.POST);
        // The tag ties this request to the screen's getRequestTag value, so the Volley queue can
        // find or cancel it by that tag.
        request.setTag(getRequestTag());
        // The button is disabled before the request is queued, so repeated taps while it is in
        // flight send no second post.
        submit.setEnabled(false);
        submit.setText("正在全力发布");
        submit.setTextColor(Color.GRAY);
        VolleyUtils.getRequestQueue(this).add(request);
        CommonUtil.localLog("降重|润色");
    }

    private boolean check() {

        for (int i = 0; i < textViews.length; i++) {
            // The null check runs first so that toString is never called on null text. isEmpty
            // only tests for zero length, so a field holding a single space passes.
            if (textViews[i].getText() == null || StringUtils.isEmpty(textViews[i].getText().toString())) {
                tips.setText(inputHints);
                return false;
            }
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected String getRequestTag() {
        return "CreateQuestionActivity";
    }


}
