/*
 * Collects one block of text and, when it is filled, starts AIPaperResultActivity with it under
 * "content" plus "userId". AIChatActivity and AIPaperActivity start the same target with the same
 * two keys, so the extras alone do not show which form launched it.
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

public class AIIntroductionActivity extends BaseCreateActivity {

    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_introduction);
        initViews();
    }

    public void initViews() {
        submit = (Button) findViewById(R.id.confirm);
        // The only input is R.id.content inside the ai_introduction layout, which must contain
        // both this id and R.id.confirm.
        content = (EditText) findViewById(R.id.content);

        setSubmitText("发布");

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent(getBaseContext(), AIPaperResultActivity.class);
                    Bundle bundle = new Bundle();

                    // Only the text and the user id are sent; nothing in the bundle marks this as
                    // the introduction form.
                    bundle.putString("content", content.getText().toString());
                    bundle.putString("userId", getUserId_2());

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
                else {
                    Toast.makeText(AIIntroductionActivity.this, "请输入您的问题！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

    }

    /**
     * The null check guards toString(); StringUtil.isEmpty then decides whether the text counts as
     * filled.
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
        return AIIntroductionActivity.class.getName();
    }
}
