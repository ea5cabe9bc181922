/*
 * Takes the original text and a rewrite requirement, and when both are filled starts
 * AIRewriteResultActivity with them under "content" and "command" plus "userId". If either is
 * empty, it shows a toast and stays.
 */
package com.calnelio.nine.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnelio.nine.R;
import com.calnelio.nine.ai.airesult.AIRewriteResultActivity;
import com.calnelio.nine.base.BaseCreateActivity;
import com.calnelio.nine.util.string.StringUtil;

public class AIRewriteActivity extends BaseCreateActivity {

    EditText content;
    EditText command;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_rewrite);
        initViews();
    }

    public void initViews() {
        submit = (Button) findViewById(R.id.confirm);
        // The content field is bound to R.id.orgContent, not R.id.content as in the other forms,
        // so the ai_rewrite layout must use that id.
        content = (EditText) findViewById(R.id.orgContent);
        // The requirement input is held as command and sent under the "command" key.
        command = (EditText) findViewById(R.id.requirement);

        setSubmitText("发布");

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent(getBaseContext(), AIRewriteResultActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("content", content.getText().toString());
                    bundle.putString("command", command.getText().toString());
                    bundle.putString("userId", getUserId_2());

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                else {
                    Toast.makeText(AIRewriteActivity.this, "请正确填写「原文」和续写「要求」！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Both Editables are null-checked before any toString(). Then each string must pass
     * StringUtil.isEmpty; for example, text present but an empty requirement returns false.
     */
    private boolean check() {
        if (content.getText() == null || command.getText() == null)
            return false;

        String contentString = content.getText().toString();
        String commandString = command.getText().toString();

        if (StringUtil.isEmpty(contentString) || StringUtil.isEmpty(commandString)) {
            return false;
        }
        return true;
    }

    @Override
    protected String getRequestTag() {
        return AIRewriteActivity.class.getName();
    }
}
