/*
 * Takes one block of text and, when it is non-empty, starts AIReduceResultActivity with it under
 * "content" plus "userId". The lifecycle and menu overrides only delegate to the superclass.
 * Unlike the sibling forms, check() tests raw length instead of StringUtil.isEmpty.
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
import com.calnelio.nine.ai.airesult.AIReduceResultActivity;
import com.calnelio.nine.base.BaseCreateActivity;

public class AIReduceActivity extends BaseCreateActivity {

    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_reduce);
        initViews();
    }

    @Override
    public void onResume() {
        // Pure delegation; no state is saved or restored here.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void initViews() {
        submit = (Button) findViewById(R.id.confirm);
        content = (EditText) findViewById(R.id.content);

        setSubmitText( "发布");

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent(getBaseContext(), AIReduceResultActivity.class);
                    Bundle bundle = new Bundle();

                    // The text is sent as typed, with no trimming.
                    bundle.putString("content", content.getText().toString());
                    bundle.putString("userId", getUserId_2());

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                else {
                    Toast.makeText(AIReduceActivity.this, "请输入需要降重的论文内容！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Only the length is tested, so any character counts as filled. For example, a single space
     * gives length 1 and returns true, while "" gives length 0 and falls through to false.
     */
    private boolean check() {
        if (content.getText() == null)
            return false;
        if (content.getText().toString().length() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected String getRequestTag() {
        return AIReduceActivity.class.getName();
    }
}
