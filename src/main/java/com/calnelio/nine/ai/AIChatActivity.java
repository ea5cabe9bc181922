/*
 * Collects one free-text question. On submit, it checks that the question is filled and starts
 * AIPaperResultActivity with the text under "content" and the getUserId_2() value under "userId";
 * otherwise it shows a toast and stays on the form. The submit field and setSubmitText come from
 * BaseCreateActivity, so initViews assigns submit before labelling it and attaching the listener.
 */
package com.calnelio.nine.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnelio.nine.R;
import com.calnelio.nine.ai.airesult.AIPaperResultActivity;
import com.calnelio.nine.base.BaseCreateActivity;
import com.calnelio.nine.util.string.StringUtil;

public class AIChatActivity extends BaseCreateActivity {

    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_chat);
        // Views are looked up only after the layout is set; reversing these calls would leave the
        // fields null.
        initViews();
    }

    public void initViews() {
        submit = (Button) findViewById(R.id.confirm);
        content = (EditText) findViewById(R.id.content);

        setSubmitText("发布");

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent(getBaseContext(), AIPaperResultActivity.class);
                    Bundle bundle = new Bundle();

                    // These keys must match the ones read by the receiving activity; renaming one
                    // breaks the hand-off without a compile error.
                    bundle.putString("content", content.getText().toString());
                    bundle.putString("userId", getUserId_2());

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                else {
                    Toast.makeText(AIChatActivity.this, "请输入您的问题！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Returns false when the field has no Editable or its text fails StringUtil.isEmpty. The null
     * test comes first so toString() is never called on null.
     */
    private boolean check() {
        if (content.getText() == null)
            return false;
        if (StringUtil.isEmpty(content.getText().toString())) {
            return false;
        }
        return true;
    }

    @Override
    protected String getRequestTag() {
        return AIChatActivity.class.getName();
    }
}
