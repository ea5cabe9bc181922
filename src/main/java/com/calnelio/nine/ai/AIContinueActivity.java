/*
 * Takes a source text and a word count. When both are filled, it starts AIContinueResultActivity
 * with them under "content" and "wordNum" plus "userId"; otherwise it shows a toast. The word
 * count travels as the raw typed string, and this class never parses it.
 */
package com.calnelio.nine.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnelio.nine.R;
import com.calnelio.nine.ai.airesult.AIContinueResultActivity;
import com.calnelio.nine.base.BaseCreateActivity;
import com.calnelio.nine.util.string.StringUtil;

public class AIContinueActivity extends BaseCreateActivity {
    EditText content;
    EditText wordNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_continue);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void initViews() {
        submit = (Button) findViewById(R.id.confirm);
        content = (EditText) findViewById(R.id.content);
        // wordNum is read only as text, so a value like "abc" still passes check() as long as it
        // is non-empty.
        wordNum = (EditText) findViewById(R.id.wordNum);

        setSubmitText("发布");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent(getBaseContext(), AIContinueResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content.getText().toString());
                    // The count is passed as a String, not an int, so the receiver must read it
                    // with getString.
                    bundle.putString("wordNum", wordNum.getText().toString());
                    bundle.putString("userId", getUserId_2());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else {
                    Toast.makeText(AIContinueActivity.this, "请正确填写「字数」和续写「原文」", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Both fields must pass. For example, content "hello" with wordNum "" returns false at the
     * isEmpty test, and the || short-circuit makes the order of the two tests irrelevant to the
     * result.
     */
    private boolean check() {
        if (content.getText() == null || wordNum.getText() == null)
            return false;
        String contentString = content.getText().toString();
        String wordNumString = wordNum.getText().toString();
        if (StringUtil.isEmpty(contentString) || StringUtil.isEmpty(wordNumString)) {
            return false;
        }
        return true;
    }

    @Override
    protected String getRequestTag() {
        return AIContinueActivity.class.getName();
    }
}
