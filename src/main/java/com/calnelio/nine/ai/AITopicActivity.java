/*
 * Collects a word count, a major and a selection requirement. When all three are filled, it starts
 * AITopicResultActivity with them under "wordNum", "major" and "command" plus "userId"; otherwise
 * it shows a toast. This form sends no "content" key, unlike most siblings.
 */
package com.calnelio.nine.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnelio.nine.R;
import com.calnelio.nine.ai.airesult.AITopicResultActivity;
import com.calnelio.nine.base.BaseCreateActivity;
import com.calnelio.nine.util.string.StringUtil;

public class AITopicActivity extends BaseCreateActivity {

    EditText wordNum;
    EditText major;
    EditText requirement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_topic);
        initViews();
    }

    public void initViews() {
        submit = (Button) findViewById(R.id.confirm);
        major = (EditText) findViewById(R.id.major);
        requirement = (EditText) findViewById(R.id.requirement);
        // The fields are looked up in a different order than they are declared, which does not
        // matter because each is found by its own id.
        wordNum = (EditText) findViewById(R.id.wordNum);

        setSubmitText("发布");
        
        submit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent(getBaseContext(), AITopicResultActivity.class);
                    Bundle bundle = new Bundle();
                    
                    // wordNum goes as the typed string, so a value like "ten" is passed through
                    // unparsed.
                    bundle.putString("wordNum", wordNum.getText().toString());
                    bundle.putString("major", major.getText().toString());
                    // The requirement field's text is sent under "command", matching the key name
                    // used by the frame and rewrite forms.
                    bundle.putString("command", requirement.getText().toString());
                    bundle.putString("userId", getUserId_2());

                    intent.putExtras(bundle);
                    
                    startActivity(intent);
                    }
                else {
                    Toast.makeText(AITopicActivity.this, "请正确填写题目字数、论文专业、选题要求!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * All three Editables must be non-null before toString() is called. Any single empty value,
     * for example wordNum "", returns false, even though only major and requirement are held in
     * locals.
     */
    private boolean check() {
        if (major.getText() == null || wordNum.getText() == null || requirement.getText() == null)
            return false;
        String majorString = major.getText().toString();
        String commandString = requirement.getText().toString();
        if (StringUtil.isEmpty(wordNum.getText().toString()) || StringUtil.isEmpty(commandString)
                || StringUtil.isEmpty(majorString)) {
            return false;
        }
        return true;
    }

    @Override
    protected String getRequestTag() {
        return AITopicActivity.class.getName();
    }
}
