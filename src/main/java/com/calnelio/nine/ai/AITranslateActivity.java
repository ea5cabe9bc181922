/*
 * Takes the text to translate and a target language typed as free text. When both are filled, it
 * starts AITranslateResultActivity with them under "content" and "language" plus "userId"; if
 * either is empty, it shows a toast.
 */
package com.calnelio.nine.ai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnelio.nine.R;
import com.calnelio.nine.ai.airesult.AITranslateResultActivity;
import com.calnelio.nine.base.BaseCreateActivity;
import com.calnelio.nine.util.string.StringUtil;

public class AITranslateActivity extends BaseCreateActivity {
    EditText content;
    EditText language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_translate);
        initViews();
    }

    public void initViews() {
        submit = (Button) findViewById(R.id.confirm);
        content = (EditText) findViewById(R.id.content);
        // The language is free text, not chosen from a list, so any non-empty string passes
        // check().
        language = (EditText) findViewById(R.id.language);

        setSubmitText("发布");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent(getBaseContext(), AITranslateResultActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("content", content.getText().toString());
                    // The language string is sent exactly as typed, so the receiver sees whatever
                    // spelling the user entered.
                    bundle.putString("language", language.getText().toString());
                    bundle.putString("userId", getUserId_2());

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                else {
                    Toast.makeText(AITranslateActivity.this, "请正确填写「翻译原文」和「目标语言」！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Null Editables are rejected first to keep toString() safe from null. Then both strings must
     * pass StringUtil.isEmpty; for example, text with an empty language returns false.
     */
    private boolean check() {
        if (content.getText() == null || language.getText() == null)
            return false;
        String contentString = content.getText().toString();
        String languageString = language.getText().toString();
        if (StringUtil.isEmpty(contentString) || StringUtil.isEmpty(languageString)) {
            return false;
        }
        return true;
    }

    @Override
    protected String getRequestTag() {
        return AITranslateActivity.class.getName();
    }
}
