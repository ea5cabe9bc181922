/*
 * Gathers a title, a major and a requirement. When all three are filled, it starts
 * AIFrameResultActivity with them under "title", "major" and "command", plus "userId" from
 * getUserId_2(). If any field is empty, it shows a toast and launches nothing.
 */
package com.calnelio.nine.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnelio.nine.R;
import com.calnelio.nine.ai.airesult.AIFrameResultActivity;
import com.calnelio.nine.base.BaseCreateActivity;
import com.calnelio.nine.util.string.StringUtil;

public class AIFrameActivity extends BaseCreateActivity {
    EditText title;
    EditText major;
    EditText command;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_frame);
        initViews();
    }

    public void initViews() {
        submit = (Button) findViewById(R.id.confirm);
        title = (EditText) findViewById(R.id.title);
        major = (EditText) findViewById(R.id.major);
        // The requirement field is held in command, and its text is sent under the "command" key
        // rather than "requirement".
        command = (EditText) findViewById(R.id.requirement);

        setSubmitText("发布");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent(getBaseContext(), AIFrameResultActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("title", title.getText().toString());
                    bundle.putString("major", major.getText().toString());
                    bundle.putString("command", command.getText().toString());
                    // The user id is added alongside the form values so the result screen receives
                    // it in the same extras.
                    bundle.putString("userId", getUserId_2());

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                else {
                    Toast.makeText(AIFrameActivity.this, "请输入需要降重的论文内容！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * All three Editables are null-checked first so the toString() calls below cannot fail. Then
     * any one empty string, such as a blank major, makes the whole check false.
     */
    private boolean check() {
        if (title.getText() == null || major.getText() == null || command.getText() == null)
            return false;
        String titleString = title.getText().toString();
        String majorString = major.getText().toString();
        String commandString = command.getText().toString();
        if (StringUtil.isEmpty(titleString) || StringUtil.isEmpty(majorString)
                || StringUtil.isEmpty(commandString)) {
            return false;
        }
        return true;
    }

    @Override
    protected String getRequestTag() {
        return AIFrameActivity.class.getName();
    }
}
